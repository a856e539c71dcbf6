/*
 * Converts network DTOs into app models as an RxJava Function, choosing the conversion by the kind
 * number fixed at construction, so one class serves as the mapper for two response types. The
 * companion holds ready-made instances for use with map. Each input must match its kind: kind 0
 * expects a PersonalAccountDto, and any other kind expects a list of FeedbackQuestionDto.
 */
package app.data

import app.dto.FeedbackQuestionDto
import app.dto.PersonalAccountDto
import app.mapper.Replenishment
import app.order2.FeedbackOption
import app.order2.FeedbackQuestion
import io.reactivex.rxjava3.functions.Function

class ModelConverter<T : Any, R : Any>(val kind: Int): Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        // Only 0 is checked explicitly; any other kind value takes the feedback-list branch.
        return when (kind) {
            0 -> {
                t as PersonalAccountDto
                // A balance that doesn't parse as a float becomes 0F, for example "4.7" gives 4.7F
                // and "" gives 0F.
                Replenishment.NamedPaymentMethod(
                    balance = t.balance.toFloatOrNull() ?: 0F,
                    accountId = t.accountId,
                )
            }

            else -> (t as List<FeedbackQuestionDto>).map { question ->
                FeedbackQuestion(
                    question = question.question,
                    options = ArrayList(question.options.map { FeedbackOption(text = it) }),
                )
            }
        } as R
    }

    companion object {
        /**
         * Shared, stateless instances, so the same object can be passed to map from any number of
         * streams.
         */
        val PERSONAL_ACCOUNT_MAPPER = ModelConverter<PersonalAccountDto, Replenishment.NamedPaymentMethod>(kind = 0)
        val FEEDBACK_MAPPER = ModelConverter<List<FeedbackQuestionDto>, List<FeedbackQuestion>>(kind = 1)
    }
}
