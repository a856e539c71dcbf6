/*
 * Helpers that run payment flows end to end against the test server on a DataLayer rule that has
 * already run. fillCardPage posts the card form the way a user would. bindCard finds that page
 * through the profile's redirect URL. rideIntoDebt pays a drafted ride from the personal account
 * and moves the server clock until the ride is finished.
 */
package app.data

import app.repository.PaymentCardRepository
import app.repository.RideRepository
import app.storage.ProfileRecord
import app.types.OrderState
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Duration

/** Fills in the card-binding page at [pageUrl] as its user would; the card's id (e.g. 411111xxxxxx1111). */
fun DataLayer.fillCardPage(pageUrl: String, number: String = "4111111111111111"): String {
    val form = FormBody.Builder().add("number", number).add("expiry", "12/39").add("cvc", "123").build()
    // Redirects are not followed, so the page's own answer can be checked: a 303 counts as
    // accepted, and any other status fails with its code.
    val answer = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(pageUrl).post(form).build()).execute()
    check(answer.code == 303) { "card refused: ${answer.code}" }
    // The id keeps the first six and last four digits and masks the middle, so 4111111111111111
    // gives 411111xxxxxx1111.
    return number.take(6) + "xxxxxx" + number.takeLast(4)
}

/** Binds a card through the server's page; its id. */
fun DataLayer.bindCard(number: String = "4111111111111111") =
    fillCardPage(PaymentCardRepository(repository).observeProfile().blockingGet().redirectUrl, number)

/** A ride paid from the empty personal account and finished: the account is in debt. */
fun DataLayer.rideIntoDebt() {
    val draft = draft(DataLayer.RED_SQUARE, DataLayer.GORKY_PARK)
    draft.setLocation(ProfileRecord("personalAccount", "Personal account", null, true))
    val id = draft.fetchUserId().blockingGet()
    // Ten minutes on the server's clock carry the ride to its end with no real waiting; the check
    // fails the helper unless the order then reads COMPLETED.
    server.clock.advance(Duration.ofMinutes(10))
    check(RideRepository(repository).getOrderInfo(id).blockingGet().status == OrderState.COMPLETED.stateId)
}
