package app.order2

import java.math.BigDecimal

/**
 * The client's loyalty program: its type (LpType.lpType), bonus balance, referral code and the
 * friends who joined with it, the program page and the message to share the code with.
 */
class LoyaltyProgramInfo(
    val lpType: String?,
    val bonusBalance: BigDecimal?,
    val referralCode: String?,
    val friendsCount: Int?,
    val link: String?,
    val shareMessage: String?,
    val hasLoyaltyProgram: Boolean
)
