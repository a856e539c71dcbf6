/*
 * Wraps the platform TimePickerDialog. It opens at the hour and minute given by setTime, and when
 * the user sets a time it stores that time and passes it to the listener.
 */
package app.ui.hitchhike

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The hour and minute of a trip (24-hour clock); the receiver closes it. */
class TimePickerDialogFragment : DialogFragment() {

    private var hour = 0
    private var minute = 0
    private var listener: ((Int, Int) -> Unit)? = null

    fun setTime(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
    }

    fun setListener(listener: (Int, Int) -> Unit) {
        this.listener = listener
    }

    fun setOnTimeSelected(listener: (Int, Int) -> Unit) = setListener(listener)

    /**
     * Sends the stored time without touching the picker, so before any choice it sends what
     * setTime gave, or 0 and 0.
     */
    companion object {
        /** Hands on the time as set (the OK click of ClickHandler kind 7). */
        @JvmStatic
        fun clearCache(fragment: TimePickerDialogFragment) {
            fragment.listener?.invoke(fragment.hour, fragment.minute)
        }
    }

    /**
     * Reads hour and minute only when the dialog is built, so setTime must come before that.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        TimePickerDialog(requireContext(), { _, hourOfDay, minuteOfHour ->
            setTime(hourOfDay, minuteOfHour)
            // The time is stored first, so a later clearCache call or a rebuilt dialog uses the
            // chosen time.
            listener?.invoke(hourOfDay, minuteOfHour)
        }, hour, minute, true)
}
