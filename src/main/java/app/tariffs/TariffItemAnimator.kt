/*
 * Turns selection payloads from TariffAdapter into an instant restyle. recordPreLayoutInformation
 * hands back the AnimationState payload as the pre-layout info. animateChange then calls
 * showSelected or showUnselected on the holder. Every other change takes the DefaultItemAnimator
 * path.
 */
package app.tariffs

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class TariffItemAnimator : DefaultItemAnimator() {
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ): Boolean {
        // Only recordPreLayoutInformation below produces AnimationState pre-info; ordinary changes
        // carry a plain ItemHolderInfo and take the default path.
        if (preInfo is AnimationState) {
            if (newHolder is TariffAdapter.TariffViewHolder) {
                when (preInfo) {
                    AnimationState.SelectedState -> newHolder.showSelected()
                    AnimationState.UnselectedState -> newHolder.showUnselected()
                }
            }
            // Returning false schedules no animation, so the selection look is applied
            // immediately; the holder is handed back at once, recyclable again.
            dispatchAnimationFinished(newHolder)
            return false
        }
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
    }

    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int,
        payloads: MutableList<Any>
    ): RecyclerView.ItemAnimator.ItemHolderInfo {
        // Only a pure change qualifies: FLAG_CHANGED combined with any other flag falls back to
        // the default info.
        if (changeFlags == RecyclerView.ItemAnimator.FLAG_CHANGED) {
            val animationState = payloads.find { it is AnimationState }
            if (animationState != null) {
                return animationState as AnimationState
            }
        }
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads)
    }

    /**
     * Reusing the holder makes the old and new holder the same view, so restyling newHolder
     * changes what is on screen without a cross-fade.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }
}
