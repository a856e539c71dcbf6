/*
 * A code-entry text field that caps its text at ITEM_COUNT characters and passes the whole current
 * text to one optional callback after each edit. The callback from setOnValueChange replaces any
 * earlier one, and edits made before one is set are not reported.
 */
package com.gartebex.ui.customView

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The field of the confirmation code: takes up to [ITEM_COUNT] characters and reports every change
 * of its value.
 */
class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var onValueChange: ((String) -> Unit)? = null

    init {
        // Replaces any input filters from the XML attributes with this one length filter; pasting
        // 6 characters into an empty field keeps the first 4.
        filters = arrayOf(InputFilter.LengthFilter(ITEM_COUNT))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string, so the callback always gets a
                // non-null value, e.g. "12" after two digits.
                onValueChange?.invoke(s?.toString().orEmpty())
            }
        })
    }

    fun setOnValueChange(listener: (String) -> Unit) {
        onValueChange = listener
    }

    companion object {
        /** The length of the codes the server sends. */
        const val ITEM_COUNT = 4
    }
}
