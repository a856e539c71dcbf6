/*
 * Delegates to OkHttp's own verifier, so certificate name checks behave exactly as they do with no
 * custom verifier set.
 */
package app.di2

import okhttp3.internal.tls.OkHostnameVerifier
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/** Checks that the server's certificate names the host, as OkHttp does by default. */
object AppHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession): Boolean =
        OkHostnameVerifier.verify(hostname, session)
}
