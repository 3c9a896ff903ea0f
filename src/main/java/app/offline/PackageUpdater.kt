/*
 * Checks a remote endpoint for offline packages, downloads the ones newer than the locally saved
 * copies, and records the result in shared preferences. checkUpdate blocks its calling thread on a
 * latch until the list request's callback finishes. That callback in turn blocks on a second latch
 * until every package download reports back. Server items are matched by name against the saved
 * "package_info" list, so only changed or never-saved packages are fetched. Root entries not in
 * the new saved list are then removed, and the file index is rebuilt when the stored
 * "package_enable" flag is 1.
 */
package app.offline

import com.elritix.compontent.jsbridge.offline.net.DownloadCallback
import com.elritix.compontent.jsbridge.offline.net.HttpClient
import com.elritix.compontent.jsbridge.offline.net.HttpClientHolder
import com.elritix.compontent.jsbridge.offline.util.FileUtils
import com.elritix.compontent.jsbridge.offline.util.JsonUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import model.OfflineModel
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class PackageUpdater {

    /**
     * Shared client wrapper; the list request and each package download both go through its
     * httpClient.
     */
    private val api = HttpClientHolder(HttpClient())

    /**
     * Returns parsed items only when "code" is 200, otherwise null. A null string fails at the
     * non-null assertion. A missing "code", "desc", "data", "enable" or "items" key throws
     * JSONException, which checkUpdate catches. The "enable" value is committed synchronously
     * before the items are parsed.
     */
    @Throws(JSONException::class)
    private fun parsePackageList(str: String?): ArrayList<OfflineModel>? { //接口json部分
        val jsonObject = JSONObject(str!!)
        val code = jsonObject.getInt("code")
        jsonObject.getString("desc")

        return if (code == 200) {
            val data = jsonObject.getJSONObject("data")
            val enable = data.getInt("enable")
            val jsonItems = data.getJSONArray("items")
            val editor = JsonUtils.getSharedPreferences().edit()
            editor.putInt("package_enable", enable)
            editor.commit()
            JsonUtils.parseModels(jsonItems, false)
        } else {
            null
        }
    }

    /**
     * Stays set for the whole run, so a call made while one is in progress returns false at once
     * without sending a request.
     */
    private var updating = false //标记是否正在更新
    /**
     * Returns true only when the list request succeeds with code 200 and then either nothing needs
     * downloading or every task leaves the shared flag true; any earlier failure leaves false.
     */
    fun checkUpdate(): Boolean {
        var result = false
        if (!updating) {
            updating = true
            // Counted down once, at the end of onResponse or in onFailure, which releases the
            // await below.
            val latch = CountDownLatch(1) //用于协调任务完成与主线程的执行流程
            val callback: Callback = object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    latch.countDown()
                }

                override fun onResponse(call: Call, response: Response) {
                    // An unsuccessful status only closes the response and leaves result false.
                    if (response.isSuccessful) {
                        response.body?.run {
                            val jsonString: String = string()
                            "response: $jsonString"
                            var items = try {
                                parsePackageList(jsonString)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                null
                            }

                            if (items != null) {
                                // Two items with the same URL but named "a" and "b" leave only
                                // "b".
                                val uniqueItems =
                                    items.associateBy { it.url }.values.toMutableList() //应用 URL 作为键。 如果多个对象有相同的 URL，只有最后一个对象会被保留。 toMutableList()：将结果转换为可变列表。

                                val sharedPreferences =
                                    JsonUtils.getSharedPreferences().getString("package_info", "")
                                // With no saved list, no item has a saved match, so each keeps its
                                // parsed needUpdate value.
                                val localItems = if (sharedPreferences.isNullOrEmpty()) {
                                    ArrayList()
                                } else {
                                    JsonUtils.parseModels(
                                        JSONArray(sharedPreferences), true
                                    )
                                }
                                // Keyed by name, so among saved entries sharing a name the last
                                // one is used.
                                val localItemsMap = localItems.associateBy { it.name }
                                // Example: server updateTime 100 against saved 100 with a filePath
                                // reuses the saved path and skips the download, while server 101
                                // keeps needUpdate as parsed. A saved entry without a filePath
                                // never blocks a download.
                                uniqueItems.forEach { item ->
                                    localItemsMap[item.name]?.let { localItem ->
                                        if (item.updateTime <= localItem.updateTime && !localItem.filePath.isNullOrEmpty()) {
                                            item.needUpdate = false // 服务器更新时间不晚于本地更新时间时从本地获取
                                            item.filePath = localItem.filePath
                                        }
                                    }
                                }
                                // 过滤出来需要更新的实例
                                val tasks = uniqueItems.filter { it.needUpdate }
                                if (tasks.isNotEmpty()) {
                                    // 任一下载失败时置为 false
                                    var downloadSucceeded = AtomicBoolean(true)
                                    // Holds one count per task and is scoped to this block, so the
                                    // countDown at the end of onResponse still targets the outer
                                    // latch.
                                    val latch = CountDownLatch(tasks.size)
                                    // Each package is named by the MD5 of name plus updateTime,
                                    // e.g. "home" with 5 hashes "home5", so a new server time
                                    // gives a new file name.
                                    tasks.forEach { item ->
                                        val fileName = item.name + item.updateTime
                                        val md5FileName = FileUtils.md5(fileName)
                                        // 确定下载的文件路径
                                        val downloadPath = AppGlobals.ROOT_DIR_PATH //包路径
                                        val zipFileName = "$downloadPath/$md5FileName"
                                        val md5FileNameWithZip = "$zipFileName.zip"
                                        "fileName md5: $md5FileName"
                                        // Every task shares the same latch and success flag;
                                        // DownloadCallback is built with this task and the same
                                        // zip path.
                                        var task = PackageDownloadTask(
                                            md5FileNameWithZip,
                                            zipFileName,
                                            item,
                                            latch,
                                            downloadSucceeded
                                        )
                                        val url = item.url // 获取下载链接
                                        "download url: $url"
                                        api.httpClient.get(url, DownloadCallback(
                                            task, md5FileNameWithZip
                                        ))
                                    }

                                    // Runs inside onResponse, so that thread stays blocked until
                                    // every download has counted down.
                                    try {
                                        latch.await()
                                    } catch (e: InterruptedException) {
                                        e.printStackTrace()
                                    }
                                    // If the wait was interrupted, this may reflect only the tasks
                                    // finished so far.
                                    result = downloadSucceeded.get()

                                    // Taken from the full parsed list, not the deduplicated one;
                                    // entries that now carry a filePath become the new saved
                                    // "package_info".
                                    val downloadedModels =
                                        items.filter { !it.filePath.isNullOrEmpty() } //筛选出filePath非空的items

                                    val jsonArray = JSONArray()
                                    downloadedModels.forEach { model ->
                                        val jsonObject = JSONObject()
                                        jsonObject.put("update_time", model.updateTime)
                                        jsonObject.put("name", model.name)
                                        jsonObject.put("url", model.url)
                                        jsonObject.put("filePath", model.filePath)
                                        jsonObject.put("size", model.size)
                                        jsonArray.put(jsonObject)
                                    }
                                    val editor = JsonUtils.getSharedPreferences().edit()
                                    editor.putString("package_info", jsonArray.toString())
                                    editor.commit()
                                    // A null path becomes an empty string; these strings decide
                                    // which root entries survive cleanup.
                                    val filePaths = downloadedModels.map { it.filePath ?: "" }
                                    cleanEmptyDirectories(filePaths)
                                } else {
                                    // Nothing to download, so the saved list and files are left as
                                    // they are.
                                    result = true
                                }

                            }
                        }
                    } else {
                        response.close()
                    }
                    // Also reached when the body or the parsed items are null, so the waiting
                    // caller is released in those cases too.
                    latch.countDown()
                }
            }
            val requestUrl = "${AppGlobals.BASE_URL}v1/offline_package.top_resource"
            "request: --> $requestUrl"
            // Asynchronous; the await below makes checkUpdate wait for the list and all downloads.
            api.httpClient.get(requestUrl, callback)

            try {
                latch.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            // Emptied on every run and refilled only when the stored flag is 1; that flag is the
            // last committed value, so a failed request keeps the previous one.
            OfflineFileIndex.fileIndex.clear()
            if (JsonUtils.getSharedPreferences().getInt("package_enable", 0) == 1) {
                val start = System.currentTimeMillis()
                // 为根目录建立文件索引
                val fileTree = File(AppGlobals.ROOT_DIR_PATH)
                OfflineFileIndex.indexFiles(fileTree)
                "parse file tree spent time: ${System.currentTimeMillis() - start}"
            }
            updating = false

        }
        return result
    }

    /**
     * Deletes each entry directly under the root whose absolute path is not in filePaths, stopping
     * at the first failed deletion. Example: a root holding a.zip and folder b, with b's path
     * listed, loses a.zip and keeps b. The final delete of the root succeeds only if it ended up
     * empty, since File.delete does not remove a non-empty directory.
     */
    private fun cleanEmptyDirectories(filePaths: List<String>) {
        val baseDirPath = AppGlobals.ROOT_DIR_PATH

        // 1. 确认根目录 (Confirm the base directory)
        val baseDir = File(baseDirPath)
        // A missing root, or a plain file at that path, leaves everything untouched.
        if (!baseDir.exists() || !baseDir.isDirectory) {
            return
        }

        // 2. 遍历 (Traverse)
        val files = baseDir.listFiles() ?: emptyArray()
        // listFiles returns null on an I/O error; that case is treated as empty and the root is
        // deleted.
        if (files.isEmpty()) {
            baseDir.delete()
            return
        }
        for (file in files) {
            // Exact string match, so a path written differently from absolutePath does not protect
            // its entry.
            if (filePaths.contains(file.absolutePath)) {
                continue
            }
            // 3. 如果是文件 (If it's a file)
            if (file.isFile) {
                // 3.1 尝试删除 (Try to delete)
                if (!file.delete()) {
                    // 3.2 无法删除时停止 (If it cannot be deleted, stop)
                    return
                }
            }
            // 4. 如果是目录 (If it's a directory)
            else if (file.isDirectory) {
                // 4.1 递归删除目录 (Delete the directory recursively)
                if (!FileUtils.deleteRecursively(file)) {
                    return
                }
            }
        }

        // 5. 删除根目录 (Delete the base directory)
        baseDir.delete()

    }
}
