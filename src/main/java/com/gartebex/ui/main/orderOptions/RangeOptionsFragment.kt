/*
 * Shows a checklist of order options and a comment field, sends each user change to
 * RangeOptionsPresenter, and draws what the presenter's view state tells it. Option checks reach
 * setOptionEnabled through the adapter callback, and comment edits go to onCommentChanged. The
 * toolbar back action and consumeBackPress both end in onSubmitClicked, so leaving the screen is
 * what saves the choices.
 */
package com.gartebex.ui.main.orderOptions

import android.os.Bundle
import android.view.View
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.addTextChangeListener
import app.listeners.hideKeyboard
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show
import app.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_range_options.*
import app.order2.OptionItem
import moxy.presenter.InjectPresenter
import app.order.RangeOptionsAdapter
import app.order.RangeOptionsView

class RangeOptionsFragment : BaseFragment(), RangeOptionsView {

    @InjectPresenter
    lateinit var presenter: RangeOptionsPresenter

    override val layoutResId = R.layout.fragment_range_options


    override fun showOptions(optionsOrder: List<OptionItem>, sign: String) {
        val optionsAdapter =
                RangeOptionsAdapter(
                    optionsOrder,
                    sign
                ) { optionId, isChecked ->
                    presenter.setOptionEnabled(optionId, isChecked)
                }
        // Nested scrolling is off so the list scrolls with its parent. The view cache is sized to
        // the item count, so rows that scroll off keep their views instead of being rebound.
        contOptionRecyclerView.run {
            isNestedScrollingEnabled = false
            
            adapter = optionsAdapter
            setHasFixedSize(true)
            setItemViewCacheSize(optionsAdapter.itemCount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The clear button goes through the presenter's view state, not straight to the field.
        rangeOptionsEditCloseImageView.setOnClickAction { presenter.viewState.clearComment() }

        rangeOptionsEditText.addTextChangeListener {
            presenter.onCommentChanged(it)
        }
        setupToolbar(toolbar) { consumeBackPress() }
    }

    override fun hideCloseButton() {
        rangeOptionsEditCloseImageView.setHiddenState(true)
    }

    override fun showCloseButton() {
        rangeOptionsEditCloseImageView.show()
    }

    override fun setComment(commentOrder: String) {
        rangeOptionsEditText.setText(commentOrder)
    }

    override fun clearComment() {
        rangeOptionsEditText.text.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun consumeBackPress(): Boolean {
        // Returning true marks the back press as handled, because the router's back step happens
        // inside onSubmitClicked.
        presenter.onSubmitClicked()
        return true
    }

    override fun hideKeyboard() {
        rangeOptionsEditText.hideKeyboard()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
