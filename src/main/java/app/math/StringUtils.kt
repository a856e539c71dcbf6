package app.math

/** Text helpers of the screens. */
object StringUtils {
    /** True for null and for "". */
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** A duration in minutes as hours and minutes, e.g. 135 gives "2 h 15 min", 40 gives "40 min". */
    fun formatDuration(minutes: Long): String =
        if (minutes >= 60) "${minutes / 60} h ${minutes % 60} min" else "$minutes min"
}
