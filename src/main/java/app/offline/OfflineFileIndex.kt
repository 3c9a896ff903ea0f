/*
 * Walks a folder tree depth-first and maps the FileUtils.md5 key of each file's name to its
 * absolute path; files sharing a name share a key, so the one indexed last stays.
 */
package app.offline

import com.elritix.compontent.jsbridge.offline.util.FileUtils
import java.io.File
import java.util.HashMap

object OfflineFileIndex {

    val fileIndex = HashMap<String, String>()

    fun indexFiles(file: File) {
        if (file.exists()) {
            if (file.isDirectory) {
                file.listFiles()?.forEach { file ->
                    indexFiles(file)
                }
            } else if (file.isFile) {
                fileIndex[FileUtils.md5(file.name)] = file.absolutePath
            }
        }
    }

}
