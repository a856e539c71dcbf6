/*
 * Open internal subclass of ComparisonSupport that adds no members of its own.
 */
package util.compare

internal open class ComparisonBase : ComparisonSupport()
