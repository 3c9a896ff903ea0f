package app.offline

import com.elritix.compontent.jsbridge.offline.util.FileUtils
import model.OfflineModel
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipFile

/*
zipFilePath：指定 ZIP 文件的保存路径。
destDirPath：指定解压目标路径。
packageInfo：包信息的引用。
latch：用于同步操作。
downloadSucceeded：下载是否成功的标志。
 */
class PackageDownloadTask(
    private val zipFilePath: String,
    private val destDirPath: String,
    private val packageInfo: OfflineModel,
    private val latch: CountDownLatch,
    private val downloadSucceeded: AtomicBoolean
) :
    FileUtils.DownloadListener {


    override fun onSuccess() {
        "unzipFile: $zipFilePath"
        val zipFile = zipFilePath.takeIf { it.isNotBlank() }?.let { File(it) }
        val destDir = destDirPath.takeIf { it.isNotBlank() }?.let { File(it) }

        zipFile?.takeIf { zip -> destDir != null }?.let { zip ->
            val unzippedFiles = mutableListOf<File>()

            ZipFile(zip).use { zipFileResource ->
                zipFileResource.entries().asSequence().all { entry ->
                    // 确保 ZIP 条目不包含向上导航路径
                    val pathSegment = entry.name.replace("\\", "/")
                    if (pathSegment.contains("../")) {
                        return@all true
                    }

                    val entryDestination = File(destDir, pathSegment)
                    unzippedFiles.add(entryDestination)

                    if (entry.isDirectory) {
                        // 如果 ZIP 条目是目录，检查或创建目标目录
                        if (entryDestination.exists()) {
                            entryDestination.isDirectory
                        } else {
                            entryDestination.mkdirs() // 创建目录（如果不存在）
                        }
                    } else {
                        if (FileUtils.createFileIfAbsent(entryDestination)) {
                            // 写入文件内容
                            BufferedInputStream(zipFileResource.getInputStream(entry)).use { input ->
                                BufferedOutputStream(FileOutputStream(entryDestination)).use { output ->
                                    input.copyTo(output) // 将输入流的数据写入到输出流
                                }
                            }
                            true // 文件写入成功
                        } else {
                            false // 文件创建失败
                        }
                    }
                }
            }

        }

        File(zipFilePath).delete()
        packageInfo.filePath = destDirPath
        latch.countDown()

    }

    override fun onProgress(progress: Int) {
        "onDownloading progress: $progress"
    }

    override fun onError(e: java.lang.Exception) {
        "onDownloadFailed: $e"
        downloadSucceeded.set(false)
        latch.countDown()
    }
}
