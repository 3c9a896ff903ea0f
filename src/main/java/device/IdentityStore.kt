package device

/**
 * Holds the identity read from the IDENTITY file; AppIdentity locks on this class while it reads
 * or writes it.
 */
object IdentityStore {
    @JvmField
    var identity: String? = null
}
