/*
 * Keeps a ticket's date and time as five mutable fields and converts them to and from the server's
 * text: time writes them out on each read and parse reads them back. Seconds are always written as
 * 00 and dropped on reading.
 */
package app.order2

import java.util.Locale

/**
 * The date and time of a ride-share ticket; the month is 0-based, as in Calendar. [time] is the text
 * the server takes and gives: ISO local date-time, e.g. 2024-05-01T08:30:00.
 */
class TicketTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
    @set:JvmName("assignYear") var year = year
    @set:JvmName("assignMonth") var month = month
    @set:JvmName("assignDay") var day = day
    @set:JvmName("assignHour") var hour = hour
    @set:JvmName("assignMinute") var minute = minute

    /**
     * Month is shifted to 1-based: year 2024, month 4, day 1, 8:30 gives 2024-05-01T08:30:00.
     */
    val time: String
        get() = String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:00", year, month + 1, day, hour, minute)

    /** The filter screen's name of [time]. */
    val formattedDateTime: String get() = time

    /** Takes the fields from a text as [time] writes it; null or another text changes nothing. */
    fun parse(text: String?) {
        // find matches anywhere in the text, so characters around the date-time are ignored; with
        // no match, it returns before any field changes.
        val match = text?.let { PATTERN.find(it) } ?: return
        val (y, mo, d, h, mi) = match.destructured
        year = y.toInt()
        month = mo.toInt() - 1
        day = d.toInt()
        hour = h.toInt()
        minute = mi.toInt()
    }

    // The create screen's names of the same fields.
    fun year() = year
    fun month() = month
    fun day() = day
    fun hour() = hour
    fun minute() = minute
    fun setYear(value: Int) { year = value }
    fun setMonth(value: Int) { month = value }
    fun setDay(value: Int) { day = value }
    fun setHour(value: Int) { hour = value }
    fun setMinute(value: Int) { minute = value }
    fun setTimeText(text: String) = parse(text)
    fun toText() = time

    private companion object {
        val PATTERN = Regex("""(\d{4})-(\d{2})-(\d{2})T(\d{2}):(\d{2})""")
    }
}
