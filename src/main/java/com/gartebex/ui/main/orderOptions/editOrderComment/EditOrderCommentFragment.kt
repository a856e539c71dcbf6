/*
 * Lets the user edit the comment of an existing order and passes each action to
 * EditOrderCommentPresenter. onCreate hands the CommentEditData from the arguments to the
 * presenter, so commentArgs is already set when the presenter first attaches. Text edits, the
 * clear button and the submit label then go to the presenter, and back goes to onBackPressed. The
 * text is 18 dp while the close button is shown and 16 dp when hideCloseButton runs.
 */
package com.gartebex.ui.main.orderOptions.editOrderComment

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.gartebex.client.voyazhustilimsk.R
import editcomment.EditOrderCommentView
import app.listeners.addTextChangeListener
import app.listeners.hideKeyboard
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show
import app.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_edit_order_comment.*
import app.order2.CommentEditData
import moxy.presenter.InjectPresenter

class EditOrderCommentFragment : BaseFragment(), EditOrderCommentView {

    @InjectPresenter
    lateinit var presenter: EditOrderCommentPresenter

    override val layoutResId = R.layout.fragment_edit_order_comment

    override fun showCloseButton() {
        fragmentEditOrderCommentEditCloseImageView.show()
        fragmentEditOrderCommentEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // If the argument is missing or its parcel is null, commentArgs stays null, and the
            // presenter's order-related handlers then do nothing.
            getParcelable<CommentEditData>(ARG_DATA_FOR_CHANGE_COMMENT)?.let { presenter.setCommentArgs(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentEditOrderCommentEditCloseImageView.setOnClickAction { presenter.viewState.clearComment() }
        fragmentEditOrderCommentEditText.addTextChangeListener {
            presenter.onCommentChanged(it)
        }
        fragmentEditOrderCommentSubmitCommentTextView.setOnClickAction {
            presenter.onSubmitClicked()
        }

            // The toolbar's back action uses consumeBackPress, so it behaves the same as the
            // system back press.
            setupToolbar(rangeOptionsToolbarContainerView as Toolbar) { consumeBackPress() }

    }

    override fun hideCloseButton() {
        fragmentEditOrderCommentEditCloseImageView.setHiddenState(false)
        fragmentEditOrderCommentEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
    }

    override fun setComment(commentOrder: String) {
        fragmentEditOrderCommentEditText.setText(commentOrder)
    }

    override fun clearComment() {
        fragmentEditOrderCommentEditText.text.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun consumeBackPress(): Boolean {
        // Returning true marks the press as handled. The presenter replaces this screen only when
        // it has commentArgs.
        presenter.onBackPressed()
        return true
    }

    override fun hideKeyboard() {
        fragmentEditOrderCommentEditText.hideKeyboard()
    }

    /** The comment was sent and the screen leaves for the order: the keyboard goes with it. */
    override fun showCommentView() {
        hideKeyboard()
    }

    companion object {
        /**
         * The key that onCreate reads to get the CommentEditData parcel.
         */
        const val ARG_DATA_FOR_CHANGE_COMMENT = "dataToChangeComment"
    }
}
