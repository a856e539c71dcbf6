/*
 * Holds two long identifiers together as one immutable pair.
 */
package app.order2

class IdPair(val first: Long, val second: Long)
