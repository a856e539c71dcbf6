/*
 * Sets a drawable resource on an image view and lets its colour be changed afterwards. The
 * constructor must run first: setFillColor works on whatever drawable the view holds when it is
 * called.
 */
package app.icons

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Puts the icon on the image view; path() gives the icon's fill, whose colour can be changed before
 * the view's drawable is drawn.
 */
class VectorIconPainter(context: Context, @DrawableRes iconRes: Int, private val imageView: ImageView) {

    init {
        // mutate() gives this view its own drawable state. Without it, the colour filter could
        // also tint other views that show the same resource.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, iconRes)?.mutate())
    }

    fun path() = IconPath()

    inner class IconPath {
        fun setFillColor(color: Int) {
            // SRC_IN keeps the icon's shape and paints it fully in the colour. If the view has no
            // drawable, nothing changes.
            imageView.drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            // Asks the view to redraw so the new colour shows.
            imageView.invalidate()
        }
    }
}
