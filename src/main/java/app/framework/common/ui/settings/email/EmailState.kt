package app.framework.common.ui.settings.email

/**
 * The step an email screen shows: entering the address, the verification code, or the password.
 */
enum class EmailState {
    INPUT_EMAIL,
    VERIFY_CODE,
    SET_PWD
}
