package com.gartebex.ui.main.oneScreenOrderCreation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import com.gartebex.client.voyazhustilimsk.R

/**
 * ImageSpan с иконкой-стрелкой ic_next_arrow_client.
 */
class ArrowImageSpan internal constructor(context: Context) :
    ImageSpan(context, R.drawable.ic_next_arrow_client, DynamicDrawableSpan.ALIGN_BOTTOM) {

    /**
     * Draws the arrow so it sits above the line bottom, raised by half the font descent.
     */
    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // Сохраняем состояние Canvas
        canvas.save()

        // Y координата: низ строки минус высота иконки и половина descent шрифта
        val transY = bottom - drawable.bounds.bottom - paint.fontMetricsInt.descent / 2

        // Example: bottom 100, drawable bottom 24, descent 8 gives transY = 100 - 24 - 4 = 72.
        // Integer division turns a descent of 7 into 3.
        canvas.translate(x, transY.toFloat())

        // This draws in the shifted space. The restore below keeps the shift from affecting later
        // text on the same canvas.
        drawable.draw(canvas)

        // Восстанавливаем состояние Canvas
        canvas.restore()
    }
}
