package app.math

/** Text helpers of the screens. */
object StringUtils {
    /** True for null and for "". */
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
