package sc

import com.elritix.data.useraction.database.entity.UserActionDialogTimeEntity

class UserActionLocalSource(val factory: UserActionDatabaseFactory) {
    /**
     * A zero time only makes sure the row exists; any other time replaces the stored one.
     */
    fun saveUserActionDialogPageShowTime(id: Int, showTime: Int) {
        val dao = factory.database.userActionDao()
        if (dao.insert(UserActionDialogTimeEntity(id, showTime)) == -1L && showTime != 0) {
            dao.updateShowTime(id, showTime)
        }
    }
}
