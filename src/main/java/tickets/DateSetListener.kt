/*
 * Forwards the date picked in a DatePickerDialog to the filter fragment's presenter unchanged, so
 * the month stays 0-based: March arrives as 2.
 */
package tickets

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.gartebex.ui.main.hitchhiking.filterScreen.HitchhikingFilterFragment

/** The day picked in the filter's date dialog goes to the presenter (month 0-based). */
class DateSetListener(private val fragment: HitchhikingFilterFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        fragment.presenter.onDateSelected(year, month, dayOfMonth)
    }
}
