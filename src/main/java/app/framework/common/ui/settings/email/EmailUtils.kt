/*
 * Provides string helpers for the email screens: splitting an address at its first "@", masking it
 * for display, checking address and password formats, and converting dp to pixels.
 */
package app.framework.common.ui.settings.email

import android.content.res.Resources
import android.util.Patterns
import java.util.regex.Pattern

fun String.getLocalPart(): String {
    val postfixPos = indexOf("@")
    return if (postfixPos == -1) {
        this
    } else {
        subSequence(0, postfixPos).toString()
    }
}

fun String.getDomainPart(): String {
    val postfixPos = indexOf("@")
    return if (postfixPos == -1) {
        this
    } else {
        subSequence(postfixPos, length).toString()
    }
}

fun String.maskEmail(): String {
    val postfixPos = indexOf("@")
    if (postfixPos == -1) {
        return "***"
    }
    val localPart = subSequence(0, postfixPos).toString()
    val domainPart = subSequence(postfixPos, length).toString()
    return when (localPart.length) {
        1 ->"${localPart}***${domainPart}"
        2, 3, 4 -> "${localPart[0]}***${domainPart}"
        5 -> "${localPart[0]}***${localPart[localPart.length - 1]}${domainPart}"
        6 -> "${localPart.substring(0, 2)}***${localPart[localPart.length - 1]}${domainPart}"
        else -> {
            val start = localPart.substring(0, 2)
            val end = localPart.substring(localPart.length - 2)
            "${start}***${end}${domainPart}"
        }
    }
}

fun CharSequence.isValidEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

// 长度 6-16 位，不能包含中文和空白字符，不能是纯字母、纯数字或纯特殊字符
fun String.isValidPassword(): Boolean {
    // For example "abc123" passes, while "abcdef" fails for being letters only.
    val p = Pattern.compile("(?!.*[\\u4E00-\\u9FA5\\s])(?!^[a-zA-Z]+$)(?!^[\\d]+\$)(?!^[^a-zA-Z\\d]+\$)^.{6,16}\$")
    val m = p.matcher(this)
    return m.matches()
}

// 将 DP 转换为像素
fun dpToPx(dp: Float): Float {
    // Uses the system display density, so 8 dp at density 2.75 gives 22 px.
    return dp * Resources.getSystem().displayMetrics.density
}
