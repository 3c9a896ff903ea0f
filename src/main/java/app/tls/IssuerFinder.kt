/*
 * Declares a single-method lookup from a certificate to its issuer, or null when none is found.
 */
package app.tls

import java.security.cert.X509Certificate

fun interface IssuerFinder {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
