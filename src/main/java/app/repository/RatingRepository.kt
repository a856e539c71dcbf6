/*
 * Every method forwards to the DataRepository unchanged. The stored rating is the same one
 * RideRepository reads, sets through setPage and clears in reset.
 */
package app.repository

import app.data.DataRepository
import app.order2.Feedback
import app.order2.FeedbackQuestion
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The rating of a finished ride and the feedback sent with it. */
class RatingRepository(private val dataSource: DataRepository) {

    /** The questions the server asks about a ride rated so. */
    fun rate(rating: Int): Single<List<FeedbackQuestion>> = dataSource.fetchFeedbackSuggestions(rating)

    /** The rating given on the completion screen; shared with RideApi. */
    fun setRating(rating: Int) = dataSource.setRating(rating)

    fun getRating(): Int? = dataSource.getRating()

    fun sendFeedback(orderId: Long, feedback: Feedback): Completable = dataSource.sendFeedback(orderId, feedback)
}
