/*
 * Holds Retrofit's implementation of PreferenceApi, made through the ApiClient. Each endpoint
 * posts its model as the request body and answers once, as a Single.
 */
package mc

import com.elritix.common.network.ApiClient
import com.elritix.common.network.model.MessageModel
import com.elritix.data.preference.network.model.PrefersModel
import com.elritix.data.preference.network.model.ReadPrefersModel
import com.elritix.data.preference.network.model.ReadingPrefersModel
import com.elritix.data.preference.network.model.SectionsModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reading-preference calls of the API.
 */
class PreferenceRemote(val apiClient: ApiClient) {
    /**
     * Created once, when this remote is built.
     */
    val api: PreferenceApi = apiClient.create(PreferenceApi::class.java)
}

/**
 * Paths are relative, so they resolve against the ApiClient's base url.
 */
interface PreferenceApi {
    /**
     * 保存用户偏好标签
     */
    @POST("v1/user.save_prefers")
    fun saveUserPrefers(@Body body: PrefersModel): Single<MessageModel>

    /**
     * 获取阅读偏好分类
     */
    @POST("v1/user.reading_prefers")
    fun getUserReadingPrefers(@Body body: SectionsModel): Single<ReadingPrefersModel>

    /**
     * 保存阅读偏好分类
     */
    @POST("v1/user.save_reading_prefers")
    fun saveUserReadingPrefers(@Body body: ReadPrefersModel): Single<MessageModel>
}
