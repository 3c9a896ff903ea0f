package app.tls

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException

/** Verifies a chain of certificates presented for a host. */
abstract class CertificateVerifier {

    /**
     * Implementations report an unverifiable chain by throwing SSLPeerUnverifiedException.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun verifyChain(
        hostname: String,
        chain: List<Certificate>
    ): List<Certificate>
}
