/*
 * Adds signing, language, client identity, profile and location headers to each request this
 * interceptor sees, then passes the request on down the chain. intercept signs only when the
 * stored client key is non-empty, and delegates to sign. sign builds a timestamp from the device
 * clock corrected by the offset from the chat-state provider. The GPS header falls back from the
 * provider's last location, to the location source's last fix, and then to its default location.
 */
package app.network2

import android.util.Base64
import app.client.ClientDataProvider
import location.LocationSource
import state.ChatStateProvider
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.Charset
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SigningInterceptor(
    private val serverClock: ChatStateProvider,
    private val locationSource: LocationSource,
    private val credentials: ClientDataProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // With an empty registration key no Date or Authentication header is sent, but every other
        // header below is still added.
        if (credentials.regKeyClient.isNotEmpty()) {
            val (date, authorization) = sign(
                credentials.regIdClient,
                credentials.regKeyClient,
                request.method,
                request.url.toUri().path,
            )
            requestBuilder.header("Date", date)
            requestBuilder.header("Authentication", authorization)
        }
        // For example, a languageAcronym of "ru" gives "ru,en;q=0.8". That language is preferred,
        // with English weighted lower.
        requestBuilder.header("Accept-Language", "${credentials.languageAcronym},en;q=0.8")
        requestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.76 Safari/537.36")
        requestBuilder.header("Connection", "keep-alive")
        requestBuilder.header("Hive-Profile", "PROFILE_ID_PLACEHOLDER")
        // Three-step fallback. The result of getDefaultLocation is used without a null check.
        var location = serverClock.lastLocation.get()
        if (location == null)
            location = locationSource.getLastLocation()
        if (location == null)
            location = locationSource.getDefaultLocation()
        // Latitude and longitude are separated by a single space.
        requestBuilder.header("X-Hive-GPS-Position", "${location.latitude} ${location.longitude}")
        return chain.proceed(requestBuilder.build())
    }

    // HMAC-SHA256 over method, path, server-adjusted date and a random nonce; returns the Date and Authentication values
    private fun sign(keyId: Long, secretKey: String, method: String, path: String): Pair<String, String> {
        // Flag 0 is Base64.DEFAULT. A key that is not valid Base64 makes decode throw
        // IllegalArgumentException.
        val secret = Base64.decode(secretKey, 0)
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret, "HmacSHA256"))
        // Subtracting timeOffset aligns the signed date with the server's clock. For example, an
        // offset of 5000 ms puts the date 5 seconds behind the device time.
        val time = System.currentTimeMillis() - serverClock.timeOffset
        // Locale.ENGLISH keeps day and month names in English whatever the device locale is.
        val date = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(time)
        // The nonce travels in the Authentication value, so the server can rebuild the exact
        // signed text.
        val salt = Math.abs(SecureRandom().nextLong()).toString()
        // The parts are joined with no separators, in this fixed order.
        val toSign = method + path + date + salt
        val signature = Base64.encodeToString(mac.doFinal(toSign.toByteArray(Charset.forName("UTF-8"))), Base64.NO_WRAP)
        // Produces "hmac <keyId>:<salt>:<signature>", with the Base64 signature unwrapped.
        val auth = String.format("hmac %s:%s:%s", keyId.toString(), salt, signature)
        return Pair(date, auth)
    }

}
