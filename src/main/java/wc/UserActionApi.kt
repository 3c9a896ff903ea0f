/*
 * Retrofit endpoints for the user-action popups. Each endpoint answers once, through an Rx Single.
 */
package wc

import com.elritix.data.useraction.network.model.UserActionDialogDataModel
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The page request sends popPosition as the pop_position query. Its answer maps string keys to
 * popup details.
 */
interface UserActionApi {
    /**
     * 用户行为弹窗配置
     */
    @GET("v1/user_action.dialog")
    fun getUserActionDialogData(): Single<UserActionDialogDataModel>

    /**
     * 某一弹窗位置的弹窗详情
     */
    @GET("v1/user_action.dialog_page")
    fun getUserActionDialogPageData(
        @Query("pop_position") popPosition: String
    ): Single<Map<String, UserActionPopActionDetailModel>>
}
