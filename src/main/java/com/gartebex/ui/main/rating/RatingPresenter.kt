/*
 * Drives the rating screen. A rating, from the repository or from saveRating, goes into
 * ratingSubject, is debounced, and is sent with orderRepo.rate; the returned questions become the
 * suggestion list shown to the view. Selection and comment changes mutate that list in place.
 * sendRating turns it and the stored rating into a Feedback, and on success navigateNext resets
 * the rating, posts OrderCompletedEvent and routes away. setOrderInfo must run first, or no
 * feedback is sent.
 */
package com.gartebex.ui.main.rating

import bus.OrderCompletedEvent
import bus.RxBusCommon
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.DepartureMapScreen
import com.gartebex.ui.navigation.OneScreenOrderCreation
import app.order2.Feedback
import app.order2.FeedbackOption
import app.order2.FeedbackQuestion
import moxy.InjectViewState
import rating.RatingView
import app.repository.RatingRepository
import app.repository.SettingsRepository
import ru.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

@InjectViewState
class RatingPresenter (
    private val router: Router,
    private val orderRepo: RatingRepository,
    private val featureFlags: SettingsRepository,
    private val rxBusCommon: RxBusCommon
) : BasePresenter<RatingView>() {

    private var orderId: Long? = null
    /**
     * A PublishSubject keeps no values, so saveRating calls made before onFirstViewAttach
     * subscribes are dropped.
     */
    private val ratingSubject = PublishSubject.create<Int>()
    private var suggestions : List<FeedbackOption> = emptyList()
    /**
     * Seeds the new comment option on each reload, so a typed comment survives a re-rate.
     */
    private var comment = ""
    private var navigationType = "regularNavigation"

    fun onSuggestionsLoaded(suggestions: List<FeedbackQuestion>) {
        // kind 2 marks the free-text comment option
        val commentOption = FeedbackOption(comment, 2)
        if (suggestions.isNotEmpty()) {
            // Only the first question is used, and the comment option is appended to its options.
            // For example, options [A, B] become [A, B, comment]. An empty question list leaves
            // the previous suggestions in place.
            this.suggestions = (suggestions.first().options ?: arrayListOf()).apply { add(commentOption) }
            viewState.showSuggestions(suggestions.first().question,
                this.suggestions)
        }
    }

    fun submitRatingRequest(it: Int) = orderRepo.rate(it).toObservable()

    private fun navigateNext() {
        // The stored rating is reset to 0 before leaving the screen.
        orderRepo.setRating(0)
        rxBusCommon.send(OrderCompletedEvent())
        // "regularNavigation" returns to the chosen screen with backTo; any other type clears the
        // stack with newRootScreen. The one-screen flag picks the screen in both cases.
        if (navigationType == "regularNavigation") {
            if (featureFlags.isOneScreenMode()) {
                router.backTo(OneScreenOrderCreation())
            } else {
                router.backTo(DepartureMapScreen())
            }
        } else {
            if (featureFlags.isOneScreenMode()) {
                router.newRootScreen(OneScreenOrderCreation())
            } else {
                router.newRootScreen(DepartureMapScreen())
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Rating changes within 300 ms collapse into one request for the last value. A failed
        // request is logged and completed, so the chain stays alive for later ratings.
        disposables.add(ratingSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            // The request goes on io; the subject is subscribed at once, so the stored rating below is not lost.
            .flatMap { submitRatingRequest(it).subscribeOn(Schedulers.io())
                .doOnError { e -> timber.log.Timber.e(e) }
                .onErrorComplete() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuggestionsLoaded(it) }, { timber.log.Timber.e(it) }))
        // The view is updated and a request made only when the repository holds a rating.
        orderRepo.getRating()?.toInt()?.let { rating ->
            viewState.setRating(rating)
            ratingSubject.onNext(rating)
        }
    }

    fun sendRating() {
        // Nothing is sent without a stored rating or an orderId. For example, A selected, B not,
        // and comment "late" give suggestions ["A"] and comment "late".
        orderRepo.getRating()?.toInt()?.let {
            // The kind-2 option is never sent as a selected option. The comment typed into it is sent
            // instead.
            val feedback = Feedback(rate = it, suggestions = suggestions.filter { it.kind != 2 && it.selected }
                .map { it.text },
                comment = suggestions.firstOrNull { it.kind == 2 }?.comment)
            orderId?.let {
                // An empty or null comment is cleared instead of being sent; a failed send is only
                // logged, so the screen stays.
                if (feedback.comment.isNullOrEmpty()) {
                    feedback.clearComment()
                }
                subscribeWithErrors(orderRepo.sendFeedback(it, feedback), { navigateNext() }, LogErrorAction)
            }
        }
    }

    /**
     * Options are matched by text, so every option with the same text takes the new state; no
     * match changes nothing.
     */
    fun updateSuggestion(feedbackOption: FeedbackOption) {
        suggestions.forEach {
            if (it.text == feedbackOption.text) {
                it.selected = feedbackOption.selected
            }
        }
    }

    /**
     * this.comment changes only if a kind-2 option exists; before suggestions load, the comment is
     * dropped.
     */
    fun applyComment(comment: String) {
        suggestions.forEach {
            if (it.kind == 2) {
                it.comment = comment
                this.comment = comment
            }
        }
    }

    fun setOrderInfo(orderId: Long?, navigationType: String) {
        this.orderId = orderId
        this.navigationType = navigationType
    }

    /**
     * For example, 3 is stored, emitted, and after the debounce requests suggestions for rating 3.
     */
    fun saveRating(value: Int) {
        orderRepo.setRating(value)
        // The value is always stored. Zero or a negative value calls router.exit() instead of
        // requesting suggestions.
        value.takeIf { it > 0 }?.let { ratingSubject.onNext(it) } ?: router.exit()
    }

    fun close() {
        router.exit()
    }
}
