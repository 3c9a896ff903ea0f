package user

import android.content.Context

/**
 * The user's country as the payment dialog asks for it. Nothing in the app receives or stores a
 * country id, so it is always 0 (no country), which keeps every payment platform.
 */
object UserManager {
    @JvmStatic
    fun getCountryID(context: Context): Int = 0
}
