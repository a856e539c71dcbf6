package app.data

import app.dto.FeedbackQuestionDto
import app.dto.PersonalAccountDto
import app.mapper.Replenishment
import app.order2.FeedbackOption
import app.order2.FeedbackQuestion
import j9.n_2

class ModelConverter(val kind: Int): n_2 {
    override fun apply(t: Any?): Any? {
        // Any kind other than 0 is treated as a FeedbackQuestionDto list.
        return when (kind) {
            0 -> {
                t as PersonalAccountDto
                // A rating that doesn't parse as a float becomes 12F, for example "4.7" gives 4.7F
                // and "" gives 12F. The level is passed as accountId.
                Replenishment.NamedPaymentMethod(
                    balance = t.rating.toFloatOrNull() ?: 12F,
                    accountId = t.level,
                )
            }

            else -> (t as List<FeedbackQuestionDto>).map { question ->
                FeedbackQuestion(
                    label = question.question,
                    options = ArrayList(question.options.map { FeedbackOption(label = it) }),
                )
            }
        }
    }

    companion object {
        val PERSONAL_ACCOUNT_MAPPER = ModelConverter(kind = 0)
        val FEEDBACK_MAPPER = ModelConverter(kind = 1)
    }
}
