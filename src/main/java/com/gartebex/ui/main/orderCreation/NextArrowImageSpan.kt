/*
 * Image span for the ic_next_arrow_client drawable that places the drawable's bottom half the font
 * descent above the line bottom.
 */
package com.gartebex.ui.main.orderCreation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import com.gartebex.client.voyazhustilimsk.R

internal class NextArrowImageSpan(context: Context) :
    ImageSpan(context, R.drawable.ic_next_arrow_client) {

    public override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        canvas.save()
        val descent = paint.fontMetricsInt.descent
        // E.g. bottom 100, drawable bottom 40, descent 8: offset is 56, so the drawable ends at
        // 96.
        val offset = bottom - drawable.bounds.bottom - descent / 2
        canvas.translate(x, offset.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
