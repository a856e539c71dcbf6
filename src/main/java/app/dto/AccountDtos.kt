package app.dto

import java.math.BigDecimal

/** A country the service works in: GET 1.0/countries. hint is the phone mask, X for a digit. */
data class CountryDto(val name: String, val isoCode: String, val dialCode: String, val hint: String?)

/** POST 1.0/registration/submit: the phone (+digits) and the referral code it came with. */
data class PhoneRegistrationRequest(val phone: String, val referralCode: String?)

/** The registration started: its id, and the reCAPTCHA to pass first when the server asks one. */
data class PhoneVerificationResult(val id: Long, val recaptcha: RecaptchaInfo?)

/** The reCAPTCHA site key; empty or null when no captcha is asked (inside PhoneVerificationResult). */
data class RecaptchaInfo(val siteKey: String?)

/** POST 1.0/registration/recaptcha/validate. */
data class RecaptchaRequest(val id: Long, val token: String)

/** The credentials that sign later requests: answer of GET 1.0/registration/confirm. */
data class SmsConfirmation(val id: Long, val secret: String)

/** POST 1.0/registration/fcm. */
data class SavedTokenRequest(val fcmToken: String)

/**
 * The client's loyalty program: GET 1.2/loyalty-program. lpType is "basic", "vip", "none" or
 * "unregistered"; link the page of the program when there is none.
 */
data class LoyaltyProgramDto(
    val lpType: String?,
    val bonusBalance: BigDecimal?,
    val referralCode: String?,
    val friendsCount: Int?,
    val link: String?,
    val shareMessage: String?,
    val hasLoyaltyProgram: Boolean
)

/** POST 1.0/loyalty-program: joins the program with a friend's code. */
data class ReferralRequest(val referralCode: String)

/**
 * The bonus balance, and what of it the tariff lets pay: GET 2.1/bonuses?tariffId=. details.type
 * is a BalanceType.capabilityType; history the amounts offered to choose from.
 */
data class AccountDto(val balance: BigDecimal, val details: AccountDetailsDto?)

/** What the balance may pay (inside AccountDto). */
data class AccountDetailsDto(val type: String?, val limit: BigDecimal?, val hold: BigDecimal?, val history: Array<BigDecimal>?)

/** The bonuses of one day ("yyyy-MM-dd"): GET 1.2/loyalty-program/transactions/by-day. */
data class OrderHistoryItem(
    val date: String,
    val bonuses: BigDecimal,
    val extraBonuses: BigDecimal,
    val spentBonuses: BigDecimal,
    val rides: Int
)

/**
 * One bonus transaction, newest first, paged by the last id: GET
 * 1.2/loyalty-program/transactions/seq(-detailed)?oft=. type is a TransactionType code.
 */
data class OrderSummary(val id: Long, val amount: BigDecimal, val type: Int, val date: String?)
