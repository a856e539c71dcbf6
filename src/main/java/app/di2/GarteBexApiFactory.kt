/*
 * Builds a Retrofit implementation of GarteBexApi on every get call. Calls go through an OkHttp
 * client that speaks only HTTP/1.1 and checks host names with AppHostnameVerifier. Each request
 * passes through a SigningInterceptor built from the app state, location and preferences, and
 * travels over TLS sockets whose certificates PlatformTrustManager checks. The RxUtils module is
 * only checked for null.
 */
package app.di2

import app.config.BaseUrls
import com.gartebex.data.network.GarteBexApi
import app.data.AppPreferences
import app.data.ChatUserState
import app.inject.SingletonProvider
import location.LocationSource
import app.network2.SigningInterceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import utils.RxUtils
import java.security.SecureRandom
import java.util.Collections
import java.util.Objects
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

class GarteBexApiFactory(private val module: RxUtils,
    private val appStateProvider: Provider<ChatUserState>,
    private val locationProvider: Provider<LocationSource>,
    private val preferencesProvider: Provider<AppPreferences>) : SingletonProvider<GarteBexApi> {
    override fun get(): GarteBexApi {
        val appState = appStateProvider.get()
        val location = locationProvider.get()
        val preferences = preferencesProvider.get()
        Objects.requireNonNull(module)
        // Gson converts request and response bodies, and the RxJava3 adapter lets API methods
        // return Rx types.
        val builder = Retrofit.Builder().baseUrl(BaseUrls.rest)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        val clientBuilder = OkHttpClient.Builder()
        // Limiting the list to HTTP_1_1 keeps OkHttp from negotiating HTTP/2.
        clientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1))
        clientBuilder.hostnameVerifier(AppHostnameVerifier)
        clientBuilder.addInterceptor(SigningInterceptor(appState, location, preferences))
        // The same trust manager goes into the SSLContext and into sslSocketFactory, because
        // OkHttp needs the one the factory actually uses; the null key manager array means no
        // client certificate is offered.
        val sslContext = SSLContext.getInstance("TLS")
        val trustManager = PlatformTrustManager()
        sslContext.init(null, arrayOf<X509TrustManager>(trustManager), SecureRandom())
        val socketFactory = sslContext.socketFactory
        clientBuilder.sslSocketFactory(socketFactory, trustManager)
        // Each call returns a new API instance with its own client.
        return builder.client(clientBuilder.build()).build().create(GarteBexApi::class.java)
    }
}
