/*
 * Reads and writes cached app data as strings, numbers and flags. Scalar values and small JSON
 * lists go through the shared CacheTimestamps instance. Chapter details, comment maps and catalogs
 * live in the per-book MMKV stores from CacheClient. Models are encoded with adapters built on
 * client.moshi() on each call. Many keys carry the current language as a prefix and a user id as a
 * suffix, which keeps the same data apart for each language and user.
 */
package com.elritix.data.cache

import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationListModelJsonAdapter
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.UserVipOwnerModelJsonAdapter
import app.json.fromJsonList
import app.json.toJsonList
import org.json.JSONObject
import preferences.CacheTimestamps

class CacheStore(val client: CacheClient) {

    fun getUserVipOwner(key: String): UserVipOwnerModel? {
        // A missing key reads as an empty string, and the method then returns null instead of
        // parsing.
        val json: String = getString(key, "")

        val adapter = UserVipOwnerModelJsonAdapter(client.moshi())
        return if (!json.isBlank()) adapter.fromJson(json) else null
    }

    fun getShieldedChapters(bookId: Int): List<Int> {
        val json = getString("shield_chapters:$bookId", "")
        return if (json.isBlank()) {
            listOf()
        } else {
            // javaObjectType gives the boxed Integer class that Moshi needs for list elements. A
            // null parse also yields an empty list.
            client.moshi().fromJsonList(Int::class.javaObjectType, json)?.map { it } ?: listOf()
        }
    }

    fun saveShieldedChapters(bookId: Int, data: List<Int>) {
        val json = client.moshi().toJsonList(Int::class.javaObjectType, data.map { it })
        putString("shield_chapters:$bookId", json)
    }

    /**
     * The map goes into the book's paragraph store under the chapter id, where all users share it.
     * Its time is kept per user; for example, book 5, chapter 9 and uid 3 write
     * book:5:chapter:9:comments_time:3.
     */
    fun saveChapterComments(bookId: Int, id: Int, data: Map<String, Int>, time: Long, uid: Int) {
        val jobj = JSONObject(data)
        val store = CacheClient.getParagraphStore(bookId)
        store.encode("$id", jobj.toString())
        putLong(time, "book:$bookId:chapter:$id:comments_time:$uid")
    }

    fun getChapterDetail(bookId: Int, id: Int): ChapterDetailModel? {
        val store = CacheClient.getChapterStore(bookId)
        val jString = store.decodeString("$id")
        if (jString == null) {
            return null
        }

        val adapter = ChapterDetailModelJsonAdapter(client.moshi())
        return adapter.fromJson(jString)
    }

    /**
     * The key is chapterDetail.id, the same key that getChapterDetail looks up.
     */
    fun saveChapterDetail(bookId: Int, chapterDetail: ChapterDetailModel) {
        val adapter = ChapterDetailModelJsonAdapter(client.moshi())
        val store = CacheClient.getChapterStore(bookId)
        store.encode("${chapterDetail.id}", adapter.toJson(chapterDetail))
    }

    fun getSection(): Int {
        return getInt("section", -1)
    }

    /**
     * The book's catalog store holds one entry keyed by the book id. A null result means nothing
     * was saved, and BookFetchCallable then fetches from the network.
     */
    fun getChapterCatalog(bookId: Int): List<SimpleChapterModel>? {
        val catalog = CacheClient.getCatalogStore(bookId)
        val jString = catalog.decodeString("$bookId")
        if (jString == null) {
            return null
        }
        val adapter = SimpleBookCatalogModelJsonAdapter(client.moshi())
        val data = adapter.fromJson(jString)
        return data?.data
    }

    fun resetUserMigration(userId: Int) {
        putBoolean("save_user_migrationData:$userId", false)
    }

    /**
     * A user with no stored flag counts as migrated, and only resetUserMigration writes false.
     */
    fun isUserMigrated(userId: Int): Boolean {
        return getBoolean("save_user_migrationData:$userId", true)
    }

    /**
     * An unset language gives an empty prefix, so keys that use it start with a colon.
     */
    fun getLanguage(): String {
        return getString("system:lang", "")
    }

    fun saveActOperations(
        lastOperationTime: Long,
        actId: Int,
        uid: Int,
        data: ActOperationListModel
    ) {
        val lang = getLanguage()
        val adapter = ActOperationListModelJsonAdapter(client.moshi())
        val json = adapter.toJson(data)
        putLong(lastOperationTime, "$lang:$actId-$uid:act_operation_time")
        putString("$lang:$actId-$uid:act_operation", json)
    }

    // Same keys as StoreDataRepository.getRecommendByKeyword: the time and the list are written
    // as a pair under the language, section, channel and user.
    fun saveExclusiveRecommend(channelId: String, section: Int, userId: String, data: SubRecommendModel) {
        val lang = getLanguage()
        val json = client.moshi().toJsonList(StoreRecommendModel::class.java, data.recommends)
        // The time key has no underscore before the section. With lang en, section 2, channel a
        // and user 7, the time goes under en:exclusive_recommend_time2_a_7 and the list under
        // en:exclusive_recommend_2_a_7.
        putLong(System.currentTimeMillis(), "$lang:exclusive_recommend_time${section}_${channelId}_$userId")
        putString("$lang:exclusive_recommend_${section}_${channelId}_$userId", json)
    }

    // Same keys as StoreDataRepository.getRecommendFeed.
    fun saveNewTypeStoreRecommend(section: Int, userId: String, data: List<StoreRecommendModel>) {
        val lang = getLanguage()
        val json = client.moshi().toJsonList(StoreRecommendModel::class.java, data)
        putLong(System.currentTimeMillis(), "$lang:store_recommend_new_type_time${section}_$userId")
        putString("$lang:store_recommend_new_type${section}_$userId", json)
    }

    fun getString(key: String, defaultValue: String): String {
        return CacheTimestamps.getInstance().getString(key, defaultValue) ?: defaultValue
    }

    fun putString(key: String, data: String) {
        CacheTimestamps.getInstance().putString(key, data)
    }

    private fun getInt(key: String, defaultValue: Int): Int {
        // CacheTimestamps.getInt takes the default before the key, unlike getString and
        // getBoolean.
        return CacheTimestamps.getInstance().getInt(defaultValue, key)
    }


    fun getLong(key: String): Long {
        return CacheTimestamps.getInstance().getLong(key)
    }

    /**
     * The value comes before the key, matching CacheTimestamps.putLong.
     */
    fun putLong(value: Long, key: String) {
        CacheTimestamps.getInstance().putLong(value, key)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return CacheTimestamps.getInstance().getBoolean(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        CacheTimestamps.getInstance().putBoolean(key, value)
    }

}
