// Backend replacement: registration by phone, signed clients, payment methods and cards, account, promo codes, loyalty.
package stubs.server

import app.dto.AccountDetailsDto
import app.dto.AccountDto
import app.dto.CreditCard
import app.dto.LoyaltyProgramDto
import app.dto.OrderHistoryItem
import app.dto.OrderSummary
import app.dto.PaymentMethodDto
import app.dto.PersonalAccountDto
import app.dto.PhoneRegistrationRequest
import app.dto.PhoneVerificationResult
import app.dto.PromoCodeRequest
import app.dto.PromoResult
import app.dto.RecaptchaInfo
import app.dto.RecaptchaRequest
import app.dto.ReferralRequest
import app.dto.SavedTokenRequest
import app.dto.SmsConfirmation
import app.dto.FirstScreenInfo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.YearMonth
import java.util.Base64

/** A registered client: the HMAC key id is [id], the key [secret]. */
class Client(val id: Long, val phone: String, var secret: String) {
    var fcmToken: String? = null
    var firstScreenShown = false
    val cards = LinkedHashMap<String, PaymentMethodDto>()
    /** The personal account; below zero it is a debt. */
    var account: BigDecimal = BigDecimal.ZERO
    val promoCodes = HashSet<String>()
    /** "basic" or "vip" once in the loyalty programme. */
    var loyalty: String? = null
    var referrerId: Long? = null
    var friends = 0
    var bonus: BigDecimal = BigDecimal.ZERO
    val bonusLog = ArrayList<BonusEntry>()
    val accountId get() = "PA-$id"
    val referralCode get() = "FR%04d".format(id)
}

/** A bonus transaction; type is the app's TransactionType code (11 ride, 13 friend's ride, 23 spent, 24 gift). */
class BonusEntry(val id: Long, val amount: BigDecimal, val type: Int, val time: Long)

class Registration(val id: Long, val phone: String, val referral: String?, var captchaPending: Boolean) {
    var code: String? = null
}

class Accounts(private val server: TaxiServer) {
    private val random = SecureRandom()
    private val registrations = HashMap<Long, Registration>()
    private val unconfirmed = HashMap<String, Int>()
    val clients = LinkedHashMap<Long, Client>()
    private val bindings = HashMap<String, Long>()
    private var nextRegistration = 5001L
    private var nextClient = 1L
    private var nextBonus = 1L

    /** The client whose Authentication header verifies, else null. */
    fun verify(request: RecordedRequest, path: String): Client? {
        val auth = Regex("hmac (\\d+):([^:]+):(\\S+)").matchEntire(request.getHeader("Authentication")?.trim() ?: return null) ?: return null
        val client = clients[auth.groupValues[1].toLong()] ?: return null
        val date = request.getHeader("Date") ?: return null
        val expected = signature(client.secret, request.method ?: "", path, date, auth.groupValues[2])
        return client.takeIf { sameText(expected, auth.groupValues[3]) }
    }

    fun register(r: Routes) {
        r.on("GET", "1.0/countries", signed = false) { Places.countries }
        r.on("GET", "1.0/time", signed = false) { server.isoTime(server.clock.now()) }
        r.on("POST", "1.0/registration/submit", signed = false) { submit(it.body(PhoneRegistrationRequest::class.java)) }
        r.on("POST", "1.0/registration/recaptcha/validate", signed = false) { c ->
            val request = c.body(RecaptchaRequest::class.java)
            val reg = registration(request.id)
            if (request.token != "recaptcha:" + server.settings.recaptchaSiteKey) throw ApiError(400, -10003, "The captcha was not passed")
            reg.captchaPending = false
            sendCode(reg, "sms")
        }
        r.on("GET", "1.0/registration/resubmit", signed = false) { c ->
            val reg = registration(c.query("id")?.toLongOrNull())
            if (reg.captchaPending) throw ApiError(400, -10003, "The captcha was not passed")
            sendCode(reg, if (c.query("confirmationType").orEmpty().contains("call", ignoreCase = true)) "call" else "sms")
        }
        r.on("GET", "1.0/registration/confirm", signed = false) { c -> confirm(registration(c.query("id")?.toLongOrNull()), c.query("code")) }
        r.on("DELETE", "1.0/registration") { c -> clients.remove(c.me.id); Unit }
        r.on("POST", "1.0/registration/fcm") { c -> c.me.fcmToken = c.body(SavedTokenRequest::class.java).fcmToken; Unit }
        r.on("GET", "1.0/first-screen-shown") { c -> FirstScreenInfo(c.me.firstScreenShown).also { c.me.firstScreenShown = true } }

        r.on("GET", "2.0/payment-methods") { methods(it.me) }
        r.on("POST", "1.0/payment-methods") { c ->
            val id = (1..16).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("")
            bindings[id] = c.me.id
            CreditCard(id, "${server.url}/card-binding/$id")
        }
        r.on("DELETE", "1.0/payment-methods/{card_id}") { c -> card(c.me, c.path("card_id")); c.me.cards.remove(c.path("card_id")); Unit }
        r.on("GET", "1.0/account") { c -> PersonalAccountDto(c.me.account.toPlainString(), c.me.accountId) }
        r.on("GET", "1.0/debt-paid") { c ->
            card(c.me, c.query("cardId").orEmpty())
            if (c.me.account.signum() < 0) c.me.account = BigDecimal.ZERO
            Unit
        }
        r.on("POST", "1.0/promo-code-activations") { c ->
            val code = c.body(PromoCodeRequest::class.java).value.trim().uppercase()
            val amount = PROMO_CODES[code] ?: throw ApiError(400, -30001, "Unknown promo code")
            if (!c.me.promoCodes.add(code)) throw ApiError(409, -30002, "This promo code was already activated")
            c.me.account = c.me.account.add(amount)
            PromoResult(amount)
        }

        r.on("GET", "1.2/loyalty-program") { c -> loyaltyProgram(c) }
        r.on("POST", "1.0/loyalty-program") { c -> join(c.me, c.body(ReferralRequest::class.java).referralCode); Unit }
        r.on("GET", "2.1/bonuses") { c -> bonuses(c.me, c.query("tariffId")?.toLongOrNull()) }
        r.on("GET", "1.2/loyalty-program/transactions/by-day") { c -> byDay(c.me) }
        val transactions: (Call) -> Any? = { c ->
            val before = c.query("oft")?.toLongOrNull() ?: Long.MAX_VALUE
            ArrayList(c.me.bonusLog.filter { it.id < before }.sortedByDescending { it.id }.take(20)
                .map { OrderSummary(it.id, it.amount, it.type, server.isoTime(it.time)) })
        }
        r.on("GET", "1.2/loyalty-program/transactions/seq", handler = transactions)
        r.on("GET", "1.2/loyalty-program/transactions/seq-detailed", handler = transactions)

        r.on("GET", "/card-binding/success", signed = false) { server.page("Card added", "<p>The card is bound. Go back to the app.</p>") }
        r.on("GET", "/card-binding/{id}", signed = false) { c -> bindingForm(c.path("id"), null) }
        r.on("POST", "/card-binding/{id}", signed = false) { c -> bindCard(c.path("id"), c.body) }
        r.on("GET", "/loyalty", signed = false) {
            server.page("Loyalty programme", "<p>Join with a friend's code (VIP: you and your friend get bonuses for rides) " +
                "or with the code $PROGRAMME_CODE (basic). Rides earn ${BASIC_PERCENT}% (basic) or ${VIP_PERCENT}% (VIP) in bonuses.</p>")
        }
        r.on("GET", "/ref/{code}", signed = false) { c -> server.page("Invitation", "<p>Enter the code ${c.path("code")} in the app's bonus section.</p>") }
    }

    private fun registration(id: Long?) = registrations[id] ?: throw ApiError(404, -10002, "No such registration")

    /** Phone: "+", a country's dial code and as many digits as its mask has X. */
    private fun submit(request: PhoneRegistrationRequest): PhoneVerificationResult {
        val phone = request.phone
        val valid = phone.startsWith("+") && Places.countries.any {
            phone.startsWith("+" + it.dialCode) && phone.length == 1 + it.dialCode.length + it.hint!!.count { ch -> ch == 'X' } &&
                phone.drop(1).all(Char::isDigit)
        }
        if (!valid) throw ApiError(400, -10001, "Invalid phone number")
        val submits = (unconfirmed[phone] ?: 0) + 1
        unconfirmed[phone] = submits
        val captcha = server.settings.captchaForAll || submits > 3
        val reg = Registration(nextRegistration++, phone, request.referralCode, captcha)
        registrations[reg.id] = reg
        if (!captcha) sendCode(reg, "sms")
        return PhoneVerificationResult(reg.id, if (captcha) RecaptchaInfo(server.settings.recaptchaSiteKey) else null)
    }

    /** A new 4-digit code replaces the last one. */
    private fun sendCode(reg: Registration, channel: String) {
        val code = "%04d".format(random.nextInt(10_000))
        reg.code = code
        server.outbox.send(OutboxMessage(reg.phone, code, channel))
    }

    private fun confirm(reg: Registration, code: String?): SmsConfirmation {
        if (reg.captchaPending || code == null || code != reg.code) throw ApiError(400, -10008, "Incorrect confirmation code.")
        registrations.remove(reg.id)
        unconfirmed.remove(reg.phone)
        val secret = Base64.getEncoder().encodeToString(ByteArray(32).also(random::nextBytes))
        val client = clients.values.firstOrNull { it.phone == reg.phone }?.also { it.secret = secret }
            ?: Client(nextClient++, reg.phone, secret).also { clients[it.id] = it }
        // A valid referral code given with the phone joins the programme; anything else is ignored.
        reg.referral?.let { runCatching { join(client, it) } }
        return SmsConfirmation(client.id, secret)
    }

    fun methods(c: Client): List<PaymentMethodDto> = buildList {
        if (server.settings.cashAllowed) add(PaymentMethodDto("cash", null, "Cash", true))
        add(PaymentMethodDto("personalAccount", c.accountId, "Personal account", c.account.signum() >= 0))
        addAll(c.cards.values)
    }

    private fun card(c: Client, id: String) = c.cards[id] ?: throw ApiError(404, -10404, "No such card")

    private fun bindingForm(id: String, error: String?): MockResponse {
        if (id !in bindings) return server.page("Card binding", "<p>This link has expired.</p>", 404)
        return server.page(
            "Add a card",
            (error?.let { "<p style=\"color:#C62828\">$it</p>" } ?: "") +
                "<form method=\"post\" action=\"/card-binding/$id\">" +
                "<p><label>Card number <input name=\"number\" inputmode=\"numeric\" autocomplete=\"cc-number\"></label></p>" +
                "<p><label>Valid thru (MM/YY) <input name=\"expiry\" autocomplete=\"cc-exp\"></label></p>" +
                "<p><label>CVC <input name=\"cvc\" type=\"password\" inputmode=\"numeric\"></label></p>" +
                "<p><button type=\"submit\">Add card</button></p></form>",
            if (error == null) 200 else 400
        )
    }

    /** The form's submit: a Luhn-valid number, a future expiry and a 3-digit CVC add the card. */
    private fun bindCard(id: String, body: String): MockResponse {
        val client = clients[bindings[id]] ?: return bindingForm(id, null)
        val form = body.split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8").trim()
        }
        val number = form["number"].orEmpty().filter(Char::isDigit)
        val expiry = Regex("(\\d{2})/(\\d{2})").matchEntire(form["expiry"].orEmpty())
            ?.let { runCatching { YearMonth.of(2000 + it.groupValues[2].toInt(), it.groupValues[1].toInt()) }.getOrNull() }
        val error = when {
            number.length !in 13..19 || !luhn(number) -> "The card number is not valid."
            expiry == null || expiry < YearMonth.from(server.localNow()) -> "The card has expired or the date is not valid."
            !Regex("\\d{3}").matches(form["cvc"].orEmpty()) -> "The CVC is 3 digits."
            else -> null
        }
        if (error != null) return bindingForm(id, error)
        val cardId = number.take(6) + "xxxxxx" + number.takeLast(4)
        val brand = when (number[0]) { '4' -> "Visa"; '2' -> "Mir"; '5' -> "Mastercard"; '6' -> "Maestro"; else -> "Card" }
        client.cards[cardId] = PaymentMethodDto("credit_card", cardId, "$brand •••• ${number.takeLast(4)}", true)
        bindings.remove(id)
        return MockResponse().setResponseCode(303).setHeader("Location", "${server.url}/card-binding/success")
    }

    private fun luhn(number: String) = number.reversed().mapIndexed { i, ch ->
        val d = ch - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

    /** Whether the client may pay with the method (a bound card, the account without debt, cash when allowed). */
    fun owns(c: Client, method: PaymentMethodDto) = when (method.type) {
        "cash" -> server.settings.cashAllowed
        "personalAccount" -> true
        "credit_card" -> method.id in c.cards
        else -> false
    }

    private fun loyaltyProgram(c: Call): LoyaltyProgramDto {
        if (!server.settings.loyaltyEnabled) return LoyaltyProgramDto("none", null, null, null, "${server.url}/loyalty", null, false)
        if (!Places.inZone(c.position)) throw ApiError(403, -41308, "The service does not work here")
        val me = c.me
        val type = me.loyalty ?: throw ApiError(404, -60009, "Not registered in the loyalty programme")
        val link = "${server.url}/ref/${me.referralCode}"
        return LoyaltyProgramDto(
            type, me.bonus, me.referralCode, me.friends, "${server.url}/loyalty",
            "Ride with me and get $WELCOME_BONUS bonuses: $link (code ${me.referralCode})", true
        )
    }

    /** A friend's code (or the share link naming it) makes a VIP member (the friend gets a bonus), the programme's code a basic one. */
    private fun join(c: Client, code: String) {
        if (c.loyalty != null) throw ApiError(409, -60010, "Already in the loyalty programme")
        val key = code.trim().removePrefix("${server.url}/ref/").uppercase()
        if (key == PROGRAMME_CODE) {
            c.loyalty = "basic"
        } else {
            val friend = clients.values.firstOrNull { it !== c && it.loyalty != null && it.referralCode == key }
                ?: throw ApiError(400, -60011, "Unknown referral code")
            c.loyalty = "vip"
            c.referrerId = friend.id
            friend.friends++
            addBonus(friend, BigDecimal(WELCOME_BONUS), 13)
        }
        addBonus(c, BigDecimal(WELCOME_BONUS), 24)
    }

    private fun addBonus(c: Client, amount: BigDecimal, type: Int) {
        if (amount.signum() == 0) return
        c.bonus = c.bonus.add(amount)
        c.bonusLog.add(BonusEntry(nextBonus++, amount, type, server.clock.now()))
    }

    /**
     * Comfort and Business take bonuses in fixed amounts; the others any amount from the limit up.
     * hold is the most an order may take: the balance less what unfinished orders hold.
     */
    fun bonuses(c: Client, tariffId: Long?): AccountDto {
        if (c.loyalty == null) return AccountDto(BigDecimal.ZERO, null)
        val hold = c.bonus.subtract(server.rides.heldBonuses(c.id))
        val details = if (tariffId == 2L || tariffId == 3L) AccountDetailsDto("options", null, hold, BONUS_OPTIONS)
        else AccountDetailsDto("voluntary", BONUS_LIMIT, hold, null)
        return AccountDto(c.bonus, details)
    }

    /** Bonuses the order may pay, else -10070. */
    fun checkBonusPayment(c: Client, tariffId: Long, amount: BigDecimal) {
        if (amount.signum() == 0) return
        val account = bonuses(c, tariffId)
        val details = account.details
        val fits = details != null && amount.signum() > 0 && amount <= (details.hold ?: account.balance) &&
            (details.history?.any { it.compareTo(amount) == 0 } ?: (amount >= (details.limit ?: BigDecimal.ZERO)))
        if (!fits) throw ApiError(400, -10070, "The bonus amount is no longer valid")
    }

    /** At the end of a ride: spent bonuses go, members earn a share of what was paid, and so does their referrer. */
    fun settleRide(c: Client, usedBonuses: BigDecimal, paid: BigDecimal) {
        if (usedBonuses.signum() > 0) addBonus(c, usedBonuses.negate(), 23)
        val type = c.loyalty ?: return
        addBonus(c, percent(paid, if (type == "vip") VIP_PERCENT else BASIC_PERCENT), 11)
        clients[c.referrerId]?.takeIf { it.loyalty != null }?.let { addBonus(it, percent(paid, FRIEND_PERCENT), 13) }
    }

    private fun percent(v: BigDecimal, p: Int) = v.multiply(BigDecimal(p)).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)

    private fun byDay(c: Client): ArrayList<OrderHistoryItem> {
        val days = c.bonusLog.groupBy { Instant.ofEpochMilli(it.time).atZone(TaxiServer.ZONE).toLocalDate() }.toSortedMap()
        return ArrayList(days.map { (day, list) ->
            fun sum(vararg types: Int) = list.filter { it.type in types }.fold(BigDecimal.ZERO) { a, e -> a.add(e.amount.abs()) }
            OrderHistoryItem(day.toString(), sum(11), sum(13, 24), sum(23, 25, 26), list.count { it.type == 11 })
        })
    }

    companion object {
        /** Promo codes and the money they put on the personal account (once per client). */
        val PROMO_CODES = mapOf("WELCOME100" to BigDecimal(100), "RIDE250" to BigDecimal(250), "GIFT500" to BigDecimal(500))
        /** The programme's own code: joins as a basic member. */
        const val PROGRAMME_CODE = "WELCOME"
        const val WELCOME_BONUS = 50
        const val BASIC_PERCENT = 5
        const val VIP_PERCENT = 10
        const val FRIEND_PERCENT = 2
        val BONUS_LIMIT = BigDecimal(50)
        val BONUS_OPTIONS = arrayOf(BigDecimal(50), BigDecimal(100), BigDecimal(200), BigDecimal(500))
    }
}
