/*
 * Keeps app-wide state in mutable static fields: storage paths, install channel, media source and
 * a persistent device identity. getDeviceId does the lazy setup on its first call. It records the
 * cache path and creates two directories, then loads or creates an IDENTITY file under filesPath
 * that holds a random UUID. The value is cached in IdentityStore.identity and deviceId.
 * setDeviceId overwrites that file and reuses filesPath, so getDeviceId has to run first.
 * setChannel saves the channel to shared preferences and passes it to ApiConfig and the rank
 * repository.
 */
package device

import android.content.Context
import app.framework.common.injection.RepositoryProvider
import com.elritix.common.network.ApiConfig
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.UUID

object AppIdentity {
    @JvmField
    var storagePath: String? = null
    @JvmField
    var filesPath: String? = null
    @JvmField
    var cachePath: String? = null
    @JvmField
    var channel = "1"
    @JvmField
    var mediaSource = ""
    @JvmField
    var deviceId: String? = ""

    @JvmStatic
    fun getDeviceId(context: Context): String? {
        // Only the empty string starts initialisation; if deviceId is null, this is skipped and
        // null is returned.
        if ("" == deviceId) {
            val appFilesDir: File = context.cacheDir
            cachePath = appFilesDir.absolutePath
            val tencentXWalkBuglyDir = File(appFilesDir, "hai/cache")
            if (!tencentXWalkBuglyDir.exists()) {
                tencentXWalkBuglyDir.mkdirs()
            }
            val appFilePath = context.filesDir
            val bookFileDir = File(appFilePath, "FingerRead")
            if (!bookFileDir.exists()) {
                bookFileDir.mkdirs()
            }
            // filesPath has to be set here, before the identity block below and before any
            // setDeviceId call reads it.
            filesPath = bookFileDir.absolutePath
            // Reads the stored identity, creating it from a random UUID on first use.
            val identity = synchronized(IdentityStore::class.java) {
                // If setDeviceId or an earlier call has already filled IdentityStore.identity, the
                // file is not read again.
                if (IdentityStore.identity == null) {
                    val identityDir = File(filesPath)
                    if (!identityDir.exists()) {
                        identityDir.mkdirs()
                    }
                    val identityFile = File(identityDir, "IDENTITY")
                    try {
                        // The UUID is written only when the file is missing, so the same identity
                        // is returned on every launch while the files directory survives.
                        if (!identityFile.exists()) {
                            val uuid = UUID.randomUUID().toString()
                            FileOutputStream(identityFile).use { stream ->
                                stream.write(uuid.toByteArray())
                            }
                        }
                        val reader = RandomAccessFile(identityFile, "r")
                        val bytes = reader.use {
                            // Reads the whole file into a buffer sized to the file length.
                            ByteArray(it.length().toInt()).also { b -> it.readFully(b) }
                        }
                        IdentityStore.identity = String(bytes)
                    } catch (e: Exception) {
                        // I/O failures are rethrown unchecked, so callers get an exception rather
                        // than a null id.
                        throw RuntimeException(e)
                    }
                }
                IdentityStore.identity
            }
            deviceId = identity
        }
        return deviceId
    }

    @JvmStatic
    fun setDeviceId(deviceId: String) {
        // Uses the same lock as getDeviceId, so this write cannot interleave with first-use
        // creation of the file.
        synchronized(IdentityStore::class.java) {
            // If filesPath is still null because getDeviceId has not run, File(String) throws a
            // NullPointerException.
            val identityDir = File(filesPath)
            if (!identityDir.exists()) {
                identityDir.mkdirs()
            }
            val identityFile = File(identityDir, "IDENTITY")
            try {
                FileOutputStream(identityFile).use { stream ->
                    stream.write(deviceId.toByteArray())
                }
                val reader = RandomAccessFile(identityFile, "r")
                val bytes = reader.use {
                    ByteArray(it.length().toInt()).also { b -> it.readFully(b) }
                }
                // Re-reading the file makes the cached identity match exactly what was stored on
                // disk.
                IdentityStore.identity = String(bytes)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
        // Updating the field means later getDeviceId calls return this value directly, because it
        // is no longer empty.
        this.deviceId = deviceId
    }

    @JvmStatic
    fun setChannel(context: Context, channel: String, mediaSource: String) {
        this.channel = channel
        this.mediaSource = mediaSource
        // The values are stored under keys fc and media_source in the "channel" preferences file;
        // apply() writes them asynchronously.
        context
            .getSharedPreferences("channel", Context.MODE_PRIVATE)
            .edit()
            .putString("fc", channel)
            .putString("media_source", mediaSource)
            .apply()
        // Reading the store fails if the repository has not been initialised yet.
        RepositoryProvider.store
        ApiConfig.fc = this.channel
        RepositoryProvider.store
        ApiConfig.mediaSource = this.mediaSource
        // BindAppIdWorker reports the install channel it reads from here.
        RepositoryProvider.getRankRepository().setChannel(channel)
    }
}
