package app.order2

import android.net.Uri

/** The client's profile as stored on the device. */
class ClientInfo(
    var name: String? = null,
    var rank: Int? = null,
    var lastName: String? = null,
    var avatarUri: Uri? = null,
    var email: String? = null
)
