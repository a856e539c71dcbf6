// Backend replacement: the taxi server and the chat host, in-process on localhost (routing, clock, signing).
package stubs.server

import app.dto.ErrorDto
import app.dto.GeoPoint
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The server: `TaxiServer.start()` serves the app's API (GarteBexApi, under /api/client/mobile/),
 * the card-binding and loyalty pages, and the driver chat (web socket) on a free localhost port.
 * Point the app at [url] with the system properties gartebex.baseUrl and gartebex.chatUrl.
 */
class TaxiServer private constructor(val clock: ServerClock, val settings: ServerSettings) {
    private val web = MockWebServer()
    internal val gson = Gson()

    /** The SMS gateway: every confirmation code sent, as a phone would receive it. */
    val outbox = Outbox()

    /** Call-back requests: the dispatcher's (GET 1.0/dispatcher-call) and the driver's. */
    val calls: MutableList<CallRequest> = java.util.Collections.synchronizedList(ArrayList())

    internal val accounts = Accounts(this)
    internal val rides = Rides(this)
    internal val hitchhike = Hitchhike(this)
    val chat = Chat(this)
    private val routes = Routes().also {
        accounts.register(it); rides.register(it); hitchhike.register(it)
    }

    /** http://127.0.0.1:port, without a trailing slash (the app appends paths to it). */
    lateinit var url: String
        private set

    fun shutdown() = web.shutdown()

    private fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        val requestUrl = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = requestUrl.encodedPath
        if (request.getHeader("Upgrade").equals("websocket", ignoreCase = true)) return chat.upgrade(path, requestUrl.queryParameter("token"))
        val body = request.body.readUtf8()
        return try {
            val (route, params) = routes.find(request.method ?: "", path)
                ?: throw ApiError(404, -10404, "No such resource")
            rides.tick()
            val client = accounts.verify(request, requestUrl.toUri().path)
            if (route.signed && client == null) throw ApiError(401, -10401, "A signed request of a registered client is needed")
            respond(route.handler(Call(request, client, params, body, this)))
        } catch (e: ApiError) {
            json(e.status, ErrorDto(e.code, e.message ?: ""))
        } catch (e: RuntimeException) {
            json(400, ErrorDto(-10000, "Bad request: $e"))
        }
    }

    private fun respond(result: Any?): MockResponse = when (result) {
        null, Unit -> MockResponse().setResponseCode(200)
        is MockResponse -> result
        else -> json(200, result)
    }

    private fun json(status: Int, body: Any) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

    /** A plain HTML page (card binding, loyalty). */
    internal fun page(title: String, body: String, status: Int = 200) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>")

    /** The local time of the service's city at the server clock's now. */
    internal fun localNow(): LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(clock.now()), ZONE)

    internal fun isoTime(millis: Long): String = Instant.ofEpochMilli(millis).atZone(ZONE).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    companion object {
        const val API = "/api/client/mobile/"
        val ZONE: ZoneId = ZoneId.of("Europe/Moscow")

        fun start(clock: ServerClock = ServerClock(), settings: ServerSettings = ServerSettings()): TaxiServer {
            val server = TaxiServer(clock, settings)
            server.web.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = server.dispatch(request)
            }
            server.web.start(InetAddress.getByName("127.0.0.1"), 0)
            server.url = "http://127.0.0.1:${server.web.port}"
            return server
        }
    }
}

/** The server's clock: real time plus what a test has advanced it by. */
class ServerClock {
    @Volatile
    private var shift = 0L
    fun now(): Long = System.currentTimeMillis() + shift
    fun advance(duration: Duration) {
        shift += duration.toMillis()
    }
}

/** Per-instance settings of the service; a test may change them before or between calls. */
class ServerSettings {
    /** Map engines, first preferred ("osm", "google"). */
    var maps = listOf("osm")
    /** "simple", "advanced", "simple-advanced" or "advanced-simple". */
    var orderMode = "simple"
    var cashAllowed = true
    /** How the client calls the dispatcher: "via server" (GET 1.0/dispatcher-call) or "direct". */
    var callMode = "via server"
    var dispatcherPhone = "+74950000000"
    /** How the client may call an assigned driver: "direct" (the driver's number) or "via server". */
    var driverCallMode = "direct"
    /** Every phone registration must pass the reCAPTCHA first (else only numbers with 3 unconfirmed submits). */
    var captchaForAll = false
    val recaptchaSiteKey = "taxi-recaptcha-site-key"
    var hitchhikeEnabled = true
    /** Without a loyalty programme the service answers lpType "none" and the programme's page. */
    var loyaltyEnabled = true
}

/** A confirmation code sent to a phone; channel is "sms" or "call". */
data class OutboxMessage(val phone: String, val code: String, val channel: String)

class Outbox {
    private val list = ArrayList<OutboxMessage>()
    val messages: List<OutboxMessage> get() = synchronized(list) { ArrayList(list) }
    fun lastCode(phone: String): String? = messages.lastOrNull { it.phone == phone }?.code
    internal fun send(message: OutboxMessage) = synchronized(list) { list.add(message) }
}

/** kind "dispatcher" (the client's phone to call back) or "driver" (with the order). */
data class CallRequest(val phone: String, val kind: String, val orderId: Long? = null)

/** An error answer: HTTP status and the {code, message} body the app reads. */
class ApiError(val status: Int, val code: Int, message: String) : RuntimeException(message)

/** One request as a handler sees it. */
class Call(
    val request: RecordedRequest,
    val client: Client?,
    private val params: Map<String, String>,
    val body: String,
    private val server: TaxiServer
) {
    val me: Client get() = client ?: throw ApiError(401, -10401, "Not registered")
    fun path(name: String): String = params.getValue(name)
    fun id(name: String = "id"): Long = path(name).toLongOrNull() ?: throw ApiError(400, -10000, "Bad id")
    fun query(name: String): String? = request.requestUrl?.queryParameter(name)
    fun <T> body(type: Class<T>): T = server.gson.fromJson(body, type) ?: throw ApiError(400, -10000, "A body is needed")

    /** X-Hive-GPS-Position: "lat lon"; the city centre when absent. */
    val position: GeoPoint
        get() = request.getHeader("X-Hive-GPS-Position")?.trim()?.split(Regex("\\s+"))
            ?.mapNotNull { it.toDoubleOrNull() }?.takeIf { it.size == 2 }
            ?.let { GeoPoint(it[0], it[1]) } ?: Places.CENTRE
}

class Route(val method: String, template: String, val signed: Boolean, val handler: (Call) -> Any?) {
    val names = Regex("\\{(\\w+)}").findAll(template).map { it.groupValues[1] }.toList()
    val regex = Regex(template.replace(Regex("\\{\\w+}"), "([^/]+)"))
}

class Routes {
    private val list = ArrayList<Route>()

    /** path under /api/client/mobile/ unless it starts with "/"; signed: needs a registered client. */
    fun on(method: String, path: String, signed: Boolean = true, handler: (Call) -> Any?) {
        list.add(Route(method, if (path.startsWith("/")) path else TaxiServer.API + path, signed, handler))
    }

    fun find(method: String, path: String): Pair<Route, Map<String, String>>? {
        for (route in list) {
            if (route.method != method) continue
            val match = route.regex.matchEntire(path) ?: continue
            return route to route.names.zip(match.groupValues.drop(1).map { java.net.URLDecoder.decode(it, "UTF-8") }).toMap()
        }
        return null
    }
}

/** HMAC-SHA256 of what SigningInterceptor signs: METHOD + path + Date + salt, Base64. */
internal fun signature(secret: String, method: String, path: String, date: String, salt: String): String {
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(Base64.getDecoder().decode(secret), "HmacSHA256"))
    return Base64.getEncoder().encodeToString(mac.doFinal((method + path + date + salt).toByteArray(Charsets.UTF_8)))
}

internal fun sameText(a: String, b: String) = MessageDigest.isEqual(a.toByteArray(), b.toByteArray())
