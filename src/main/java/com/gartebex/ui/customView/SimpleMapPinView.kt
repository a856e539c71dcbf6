/*
 * Inflates view_simple_pin into itself and looks up its children through a small id-to-view cache.
 */
package com.gartebex.ui.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.gartebex.client.voyazhustilimsk.R

/** The pin over the "point on the map" screen: a small picture while the map moves, a large one at rest. */
class SimpleMapPinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val views = HashMap<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_simple_pin, this, true)
    }

    /**
     * getOrPut treats a null entry as missing, so an id with no view is searched again on every
     * call, while a found view is searched only once.
     */
    fun findCachedViewById(id: Int): View? = views.getOrPut(id) { findViewById(id) }
}
