/*
 * RecyclerView decoration that draws section titles above chosen rows. The titles map links an
 * adapter position to its title text. getItemOffsets reserves space above those rows and onDraw
 * paints into that space, so the offsets and drawing positions must match. Position 0 gets a title
 * only, while later titled rows also get a divider line above the title.
 */
package orders.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.listeners.dpToPx
import com.gartebex.client.voyazhustilimsk.R

class TicketDecoration(
    private val titles: HashMap<Int, String>
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)

        // A view without an adapter position gets no extra top space.
        if (pos == RecyclerView.NO_POSITION) return

        // Only an entry whose key equals pos has any effect. At position 0 the gap is 56 dp, and
        // elsewhere it is 80 dp, which leaves room for the divider 56 dp above the row and for the
        // title below the divider.
        titles.forEach { entry ->
            if (entry.key == pos && pos == 0)
                outRect.top = view.resources.dpToPx(56f)

            else if (entry.key == pos && pos != 0)
                outRect.top = view.resources.dpToPx(80f)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val dividerPaint = Paint()
        val titlePaint = Paint()

        titlePaint.textAlign = Paint.Align.CENTER
        val context = parent.context

        // The title size and both colors are read from resources here; without a context the
        // paints keep their default size and color.
        context?.let {
            titlePaint.textSize = it.resources.dpToPx(21f).toFloat()
            titlePaint.color = ContextCompat.getColor(it, R.color.colorPrimary)
            dividerPaint.color = ContextCompat.getColor(it, R.color.colorSeparatorBottom)
            dividerPaint.strokeWidth = it.resources.dpToPx(1f).toFloat()
        }

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Positions are read for each visible child, so only titled rows currently on screen
            // are drawn.
            val pos = parent.getChildAdapterPosition(child)
            titles.forEach { entry ->

                if (entry.key == pos && pos == 0)
                    // The title is centered horizontally, with its baseline 8 dp plus the font
                    // descent above the row top. For example, a row at y = 56 dp gets a baseline
                    // near 48 dp minus the descent, inside its 56 dp gap.
                    canvas.drawText(
                        entry.value,
                        canvas.width / 2f,
                        child.y - child.resources.dpToPx(8f) - titlePaint.fontMetrics.descent,
                        titlePaint
                    )

                else if (entry.key == pos && pos != 0) {
                    // The divider runs from 16 dp to 16 dp short of the row's right edge, 56 dp
                    // above the row, which is 24 dp below the top of the 80 dp gap.
                    canvas.drawLine(
                        child.resources.dpToPx(16f).toFloat(),
                        child.y - child.resources.dpToPx(56f),
                        child.width.toFloat() - child.resources.dpToPx(16f),
                        child.y - child.resources.dpToPx(56f),
                        dividerPaint
                    )

                    // For these rows the title baseline sits 16 dp plus the descent above the row,
                    // so the text falls between the divider and the card.
                    canvas.drawText(
                        entry.value,
                        canvas.width / 2f,
                        child.y - child.resources.dpToPx(16f) - titlePaint.fontMetrics.descent,
                        titlePaint
                    )
                }
            }
        }
    }
}
