/*
 * Wraps a single boolean value in an object.
 */
package app.order2

class Flag(val value: Boolean)
