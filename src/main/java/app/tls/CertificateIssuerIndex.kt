/*
 * Indexes CA certificates by subject name and finds a certificate's issuer by matching its issuer
 * name, then checking the signature against each candidate's public key.
 */
package app.tls

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

/** Finds a certificate's issuer among the given CA certificates. */
internal class CertificateIssuerIndex(
    vararg caCerts: X509Certificate
) : IssuerFinder {
    @JvmField
    val issuersByPrincipal: LinkedHashMap<X500Principal, MutableSet<X509Certificate>> =
        LinkedHashMap<X500Principal, MutableSet<X509Certificate>>().apply {
            for (caCert in caCerts) {
                // Several CAs may share a subject, so each name keeps an ordered set; equal
                // duplicates are stored once.
                getOrPut(caCert.subjectX500Principal) { LinkedHashSet() } += caCert
            }
        }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal

        val issuers = issuersByPrincipal[issuer] ?: return null

        // Returns the first candidate whose key verifies the signature; any verify exception
        // counts as no match, and null means none succeeded.
        return issuers.find { issuerCaCert ->
            try {
                cert.verify(issuerCaCert.publicKey)
                true
            } catch (_: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this ||
                other is CertificateIssuerIndex &&
                other.issuersByPrincipal == this.issuersByPrincipal
    }

    override fun hashCode(): Int = this.issuersByPrincipal.hashCode()
}
