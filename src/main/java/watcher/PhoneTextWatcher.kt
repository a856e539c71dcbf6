/*
 * Reformats the field after every edit: only its digits are kept, they are laid into the mask
 * again, and the text is written back only when the result differs. A guard flag keeps that
 * write-back from re-entering the formatting. The same object also serves as the field's focus
 * listener.
 */
package watcher

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Lays the typed digits into the country's mask (X for a digit, e.g. "XXX XXX-XX-XX"): separators
 * are added as the digits reach them, and digits beyond the mask are dropped. On focus the cursor
 * goes to the end.
 */
class PhoneTextWatcher(private val mask: String, private val editText: EditText) :
    TextWatcher, View.OnFocusChangeListener {

    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        // The replace below fires afterTextChanged again; the flag makes that nested call return
        // at once.
        if (formatting) return
        val formatted = format(s.filter { it.isDigit() })
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) editText.setSelection(editText.text.length)
    }

    private fun format(digits: CharSequence): String {
        val out = StringBuilder()
        var next = 0
        for (symbol in mask) {
            // Stops at the first slot after the last digit, so no trailing separator is added:
            // with the mask "XXX XXX", the digits "1234" give "123 4" and "123" gives "123".
            // Digits beyond the mask are lost when the loop ends.
            if (next == digits.length) break
            if (symbol == 'X') out.append(digits[next++]) else out.append(symbol)
        }
        return out.toString()
    }
}
