/*
 * Prepares and removes files on disk, hashes strings for the offline download code, and defines
 * the listener that DownloadCallback reports to. The helpers keep no state and report expected
 * failures through a Boolean or empty-string result.
 */
package com.elritix.compontent.jsbridge.offline.util

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object FileUtils {

    /**
     * Returns true only if a regular file exists at the path afterwards. An existing file returns
     * true untouched, while an existing directory or a path with no parent returns false. Missing
     * parent directories are created first.
     */
    fun createFileIfAbsent(file: File): Boolean {
        if (file.exists()) {
            return file.isFile()
        }
        val parentFile = file.parentFile
        return if (parentFile != null) {
            val parentExist: Boolean =
                if (parentFile.exists()) {
                    parentFile.isDirectory()
                } else {
                    parentFile.mkdirs()
                }
            if (parentExist) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        } else false
    }

    /**
     * Deletes depth-first and stops at the first child that can't be deleted, so false may leave
     * the tree partly removed. A missing path counts as success, and a regular file is left in
     * place and returns false.
     */
    fun deleteRecursively(dir: File): Boolean {
        if (!dir.exists()) {
            return true
        }
        if (!dir.isDirectory()) {
            return false
        }
        val files: Array<File>? = dir.listFiles()
        // If listFiles returns null, children are skipped and the final delete decides the result.
        if (files != null && files.isNotEmpty()) {
            for (child in files) {
                if (child.isFile()) {
                    if (!child.delete()) {
                        return false
                    }
                } else if (child.isDirectory()) {
                    if (!deleteRecursively(child)) {
                        return false
                    }
                }
            }
        }
        return dir.delete()
    }

    fun md5(s: String): String {
        try {
            val instance = MessageDigest.getInstance("MD5")
            val bytes = s.toByteArray(Charsets.UTF_8)
            instance.update(bytes)
            val hash: ByteArray = instance.digest()
            val hexString = StringBuffer()
            for (b in hash) {
                // Masking keeps each byte in 0..255, so the byte -1 becomes "ff" rather than a
                // sign-extended value.
                hexString.append(Integer.toHexString(b.toInt() and 0xFF))
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Callbacks run on whichever thread performs the download, which for DownloadCallback is an
     * OkHttp thread.
     */
    interface DownloadListener {
        fun onSuccess()

        fun onProgress(progress: Int)

        fun onError(e: Exception)
    }
}
