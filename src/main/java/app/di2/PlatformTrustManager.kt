/*
 * Forwards every trust check to the platform's default X509 trust manager, so client and server
 * chains are judged exactly as the default store judges them.
 */
package app.di2

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Validates certificates against the platform's default trust store.
 */
internal class PlatformTrustManager : X509TrustManager {
    /**
     * Initialising the factory with a null KeyStore loads the system default store; first() throws
     * NoSuchElementException if no X509TrustManager comes back.
     */
    private val delegate: X509TrustManager = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()

    override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, authType: String) {
        delegate.checkClientTrusted(x509Certificates, authType)
    }
    /**
     * A rejected chain reaches the TLS handshake as the delegate's CertificateException.
     */
    override fun checkServerTrusted(x509Certificates: Array<X509Certificate>, authType: String) {
        delegate.checkServerTrusted(x509Certificates, authType)
    }
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return delegate.acceptedIssuers
    }
}
