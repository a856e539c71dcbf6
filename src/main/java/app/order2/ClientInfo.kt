/*
 * Holds the stored profile and builds a masked copy of it.
 */
package app.order2

import android.net.Uri

/** The client's profile as stored on the device. */
class ClientInfo(
    var name: String? = null,
    var rank: Int? = null,
    var lastName: String? = null,
    var avatarUri: Uri? = null,
    var email: String? = null
) {
    companion object {
        /** The profile as a demo account shows it: every letter of name, last name and e-mail hidden. */
        fun masked(info: ClientInfo) = ClientInfo(info.name?.let(::mask), info.rank, info.lastName?.let(::mask), null, info.email?.let(::mask))

        private fun mask(text: String) = "*".repeat(text.length)
    }
}
