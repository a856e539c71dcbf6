/*
 * Mutable request parameters: an offset and a fixed limit for paging, plus origin, destination,
 * desired date-time and tag filters. Each field except limit stays null until a caller sets it,
 * and all six fields decide equality and the hash.
 */
package app.order2

class RequestDriversTicketsParams {
    var offset: Long? = null
    /**
     * The property is a val, so callers cannot change it from 10, and it never tells two instances
     * apart.
     */
    val limit: Int? = 10 //by default limit is 10 items
    var originId: Long? = null
    var destinationId: Long? = null
    var desiredDateTime: String? = null
    var tags: String? = null

    /**
     * Nulls match nulls, so two fresh instances compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestDriversTicketsParams) return false

        if (offset != other.offset) return false
        if (limit != other.limit) return false
        if (originId != other.originId) return false
        if (destinationId != other.destinationId) return false
        if (desiredDateTime != other.desiredDateTime) return false
        if (tags != other.tags) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: for a fresh instance the result runs 0, then 10 after limit, then 310, 9610,
        // 297910 and finally 9235210.
        var result = offset?.hashCode() ?: 0
        result = 31 * result + (limit?.hashCode() ?: 0)
        result = 31 * result + (originId?.hashCode() ?: 0)
        result = 31 * result + (destinationId?.hashCode() ?: 0)
        result = 31 * result + (desiredDateTime?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RequestDriversTicketsParams(offset=$offset, limit=$limit, originId=$originId, destinationId=$destinationId, desiredDateTime=$desiredDateTime, tags=$tags)"
    }
}
