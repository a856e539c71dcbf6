/*
 * A rating with optional chosen suggestions and a comment that clearComment can drop. The comment
 * takes part in equals and hashCode, so clearing it changes both results.
 */
package app.order2

class Feedback(val rate: Int, val suggestions: List<String>?, var comment: String?) {
    fun clearComment() {
        comment = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Feedback) return false

        if (rate != other.rate) return false
        if (suggestions != other.suggestions) return false
        if (comment != other.comment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rate
        result = 31 * result + (suggestions?.hashCode() ?: 0)
        // Null suggestions or a null comment add 0 to the hash.
        result = 31 * result + (comment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Feedback(rate=$rate, suggestions=$suggestions, comment=$comment)"
    }
}
