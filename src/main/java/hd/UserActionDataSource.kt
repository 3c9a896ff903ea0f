package hd

import app.useraction.UserActionDialogTime
import app.useraction.UserActionPopActionDetail
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The user-action dialog data a screen reads and the show times it records.
 */
interface UserActionDataSource {
    fun getUserActionDialogPageData(popPosition: String): Single<Map<String, UserActionPopActionDetail>>

    fun getUserActionDialogPageShowTime(id: Int): Flowable<UserActionDialogTime>

    fun saveUserActionDialogPageShowTime(id: Int)
}
