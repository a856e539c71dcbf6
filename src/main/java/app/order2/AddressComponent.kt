/*
 * Lists address parts from country through six levels, then street, house number and two alias
 * kinds.
 */
package app.order2

enum class AddressComponent {
    COUNTRY,
    LEVEL_1,
    LEVEL_2,
    LEVEL_3,
    LEVEL_4,
    LEVEL_5,
    LEVEL_6,
    STREET,
    HOUSE_NUMBER,
    ALIAS,
    MY_ADDRESS_ALIAS;

    companion object {
    }
}
