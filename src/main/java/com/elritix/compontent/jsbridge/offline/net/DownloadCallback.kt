/*
 * Writes the body of an OkHttp response to the file at filePath and reports the outcome to a
 * FileUtils.DownloadListener. OkHttp calls onResponse or onFailure. onResponse makes sure the
 * AppGlobals.ROOT_DIR_PATH directory exists and rejects non-success codes and missing bodies. It
 * then copies the body in 2 KB chunks, reporting progress after each chunk and calling onSuccess
 * after the final flush. Errors reach the listener through onError instead of being thrown.
 */
package com.elritix.compontent.jsbridge.offline.net

import com.elritix.compontent.jsbridge.offline.util.FileUtils
import app.offline.AppGlobals
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadCallback(
    private val listener: FileUtils.DownloadListener,
    private val filePath: String
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        val downloadResPath = File(AppGlobals.ROOT_DIR_PATH)
        if (!downloadResPath.exists()) {
            downloadResPath.mkdirs()
        }
        val file = File(filePath)
        // Any status outside 200–299 counts as an error. The response is closed before the
        // listener is told.
        if (!response.isSuccessful) {
            response.close()
            listener.onError(IOException("Unexpected response code " + response.code))
            return
        }
        val responseBody = response.body
        if (responseBody != null) {
            val inputStream = responseBody.source().inputStream()
            val contentLength = responseBody.contentLength()
            // createFileIfAbsent returns false when the path is a directory or its parent can't be
            // created, which leads to the error branch below. An existing file passes and is
            // truncated by FileOutputStream.
            if (inputStream != null && FileUtils.createFileIfAbsent(file)) {
                val bytes = ByteArray(2 * 1024)
                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(file)
                    var total = 0L
                    var length: Int
                    while (inputStream.read(bytes).also { length = it } != -1) {
                        fos.write(bytes, 0, length)
                        total += length.toLong()
                        // Gives the percentage of bytes written so far. For example, 1024 of 4096
                        // bytes gives (1024/4096)*100 = 25. It is sent once per chunk, so the same
                        // value can repeat.
                        listener.onProgress(((total * 1f / contentLength) * 100).toInt())
                    }
                    fos.flush()
                    listener.onSuccess()
                } catch (e: Exception) {
                    listener.onError(e)
                } finally {
                    // An IOException thrown while closing is ignored and does not reach the
                    // listener.
                    try {
                        inputStream.close()
                        fos?.close()
                    } catch (e: IOException) {
                    }
                }
            } else {
                file.toString()
                responseBody.close()
                listener.onError(IOException("Cannot create file $file"))
            }
        } else {
            listener.onError(IOException("Response has no body"))
        }

    }

    /**
     * Covers failures before any response, such as a refused connection, a timeout or a
     * cancellation. No directory or file is touched here.
     */
    override fun onFailure(call: Call, e: IOException) {
        listener.onError(e)
    }

}
