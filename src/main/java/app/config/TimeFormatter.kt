/*
 * Turns a date-time string into a zero-padded 24-hour "HH:mm" text, or into an empty string when
 * parsing fails.
 */
package app.config

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import timber.log.Timber

object TimeFormatter {
    @SuppressLint("SimpleDateFormat")
    fun formatTime(rawDate: String): String =
        try {
            // A new formatter is built on each call. parse(String) reads only up to the minutes
            // and ignores any trailing seconds or zone text.
            val date =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(rawDate)

            date?.let {
                val calendar = Calendar.getInstance()
                calendar.time = date

                // Single digits are padded, so an input ending in T07:05 gives hour "07" and
                // minutes "05", and the result is "07:05".
                val minutes =
                    if (calendar.get(Calendar.MINUTE) < 10) {
                        "0${calendar.get(Calendar.MINUTE)}"
                    } else {
                        calendar.get(Calendar.MINUTE).toString()
                    }
                val hour =
                    if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
                        "0${calendar.get(Calendar.HOUR_OF_DAY)}"
                    } else {
                        calendar.get(Calendar.HOUR_OF_DAY).toString()
                    }

                "$hour:$minutes"
            }.orEmpty()
        } catch (e: Exception) {
            // Any exception, including one from unparseable input, is logged and turned into an
            // empty result.
            Timber.e(e)
            ""
        }
}
