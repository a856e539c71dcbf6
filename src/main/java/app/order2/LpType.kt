/*
 * Maps program names to constants.
 */
package app.order2

/** The client's loyalty program, as TariffsResponse.lpType and LoyaltyProgramInfo.lpType name it. */
enum class LpType(val lpType: String) {
    BASIC("basic"),
    VIP("vip"),
    NONE("none"),
    UNREGISTERED("unregistered"),
    UNDEFINE("undefined");

    companion object {
        /**
         * Any unmatched or null name, such as "gold", maps to UNDEFINE.
         */
        fun fromLpType(lpType: String?) = values().firstOrNull { it.lpType == lpType } ?: UNDEFINE
    }
}
