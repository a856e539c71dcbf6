/*
 * Whenever the watched view's bottom edge moves, posts a PostRunnable to the RecyclerView carrying
 * oldBottom minus bottom, so a bottom moving from 1800 to 1500 passes 300.
 */
package ui.messages

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LayoutChangeListener(val recyclerView: RecyclerView, val owner: MessagesFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (Math.abs(oldBottom - bottom) > 0)
            recyclerView.post(PostRunnable((oldBottom - bottom), owner, recyclerView))
    }
}
