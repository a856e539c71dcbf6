/*
 * Two singleton payloads that mark a row as selected or unselected; extending ItemHolderInfo lets
 * TariffItemAnimator return them as pre-layout info.
 */
package app.tariffs

import androidx.recyclerview.widget.RecyclerView

sealed class AnimationState : RecyclerView.ItemAnimator.ItemHolderInfo() {
    object SelectedState : AnimationState()
    object UnselectedState : AnimationState()
}
