/*
 * Rating screen for one order. It passes the order id and navigation type from its arguments to
 * RatingPresenter, then shows the rating and suggestions the presenter pushes through RatingView.
 * Suggestion changes go back to the presenter, and a comment dialog's text is written into the
 * last list item and also passed to the presenter, which sends everything when the ready button is
 * tapped.
 */
package com.gartebex.ui.main.rating

import android.os.Bundle
import android.view.View
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.animateFadeOutIn
import app.listeners.animateSlideIn
import kotlinx.android.synthetic.main.fragment_rating.*
import app.order2.FeedbackOption
import moxy.presenter.InjectPresenter
import rating.RatingAdapter
import rating.RatingBarListener
import rating.RatingDialog
import rating.RatingView

class RatingFragment : BaseFragment(), RatingView {

    @InjectPresenter lateinit var  presenter: RatingPresenter

    override val layoutResId = R.layout.fragment_rating

    /**
     * One dialog lives as long as the fragment, so its listener and isShowRequested flag carry
     * over between suggestion reloads.
     */
    private val ratingDialog = RatingDialog()

    private var comment: String = ""

    override fun setRating(rating: Int) {
        ratingBar.rating = rating.toFloat()
        // The listener is set after the rating, so this assignment is not reported to the listener
        // made here.
        ratingBar.onRatingBarChangeListener = RatingBarListener(this)
    }
    
    override fun showSuggestions(question: String, suggestions: List<FeedbackOption>) {
        // The first callback sends an option's new state to the presenter; the second asks for the
        // comment dialog.
        val adapter = RatingAdapter(suggestions, {
            presenter.updateSuggestion(it)
        }, {
            showDialogIfNeeded()
        })
        ratingSuggestionsLabelTextView?.animateFadeOutIn {
            ratingSuggestionsLabelTextView.text = question
        }
        ratingSuggestionsRecyclerView?.animateFadeOutIn {
            ratingSuggestionsRecyclerView.adapter = adapter
        }
        // Re-registered on every reload; the text is kept in comment, then copied into the list.
        ratingDialog.setOnCommentListener {
            comment = it
            applyComment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val orderId = it.getLong("orderId")
            // A missing order id reads as 0 and a missing type as "regularNavigation"; with no
            // arguments at all the presenter keeps its own defaults.
            val navigationType = arguments?.getString("navigationType") ?: "regularNavigation"
            presenter.setOrderInfo(orderId, navigationType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(toolbar, R.drawable.ic_arrow_back) {
            presenter.close()
        }
        ratingReadyTextView.setOnClickListener {
            presenter.sendRating()
        }
        ratingNestedScrollView.animateSlideIn()
    }

    private fun showDialogIfNeeded() {
        // isShowRequested blocks a second show while the first show transaction has not yet added
        // the dialog, when isAdded and isVisible are still false.
        if (!ratingDialog.isAdded && !ratingDialog.isVisible
            && !ratingDialog.isShowRequested) {
            ratingDialog.isShowRequested = true
            ratingDialog.show(childFragmentManager, null)
        }
    }

    // The last adapter item is the free-text comment option
    private fun applyComment() {
        // This cast needs showSuggestions to have set a RatingAdapter. With an empty list the
        // comment stays only in the field and the presenter is not told.
        val adapter = ratingSuggestionsRecyclerView.adapter as RatingAdapter
        if (adapter.items.isNotEmpty()) {
            adapter.items[adapter.items.size - 1].comment = comment
            adapter.notifyItemChanged(adapter.items.size - 1)
            presenter.applyComment(comment)
        }
    }

    companion object
}
