/*
 * Routes URLs within the app. http links to the h5 or h5cdn hosts open in ExternalWebActivity with
 * the host rewritten, and other http links go to any activity that can view them. Custom-scheme
 * links are checked against routeRules and blockedPaths and sent as a navigator deep link to this
 * app's own package. Each entry in routeRules pairs a path pattern with whether a stored user is
 * required. openUrlWithSource adds source query parameters and then calls openUri, while
 * RouteMatcher applies the same rules to decide whether a URL is handled natively.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.web.ExternalWebActivity

object UrlRouter {
    /**
     * Order matters, because matchRule takes the first pattern found anywhere in the path.
     * Patterns are anchored only at the end, so /log/pay already matches the /pay rule.
     */
    val routeRules = listOf(
        "/pay$".toRegex() to true,
        "/novel/read/\\d+(?:/\\d+)?$".toRegex() to false, // 阅读
        "/novel/detail/\\d+$".toRegex() to false, // 详情页
        "/lottery$".toRegex() to false, // 抽卡
        "/actcenter$".toRegex() to false,//  活动中心
        "/act$".toRegex() to false,// H5 活动页
        "/notification$".toRegex() to true, // 通知盒子
        "/notification/.*+$".toRegex() to true,// 通知模块
        "/log/pay$".toRegex() to true,
        "/log/premium$".toRegex() to true,// 会员畅读列表
        "/genre/\\d+$".toRegex() to false,// 分类详情页
        "/genre$".toRegex() to false,// 分类列表
        "/ranking/.*+$".toRegex() to false,// 排行详情页
        "/ranking$".toRegex() to false,// 排行列表
        "/more/\\d+$".toRegex() to false,// 更多
        "/recommend/\\d+$".toRegex() to false,// 推荐
        "/discount/zone/\\d+$".toRegex() to false,// 促销
        "/search$".toRegex() to false,// 搜索
        "/account/link$".toRegex() to false,// 关联账号
        "/settings$".toRegex() to false,// 设置
        "/account/info$".toRegex() to false,// 个人信息
        "/member/payment$".toRegex() to false,// 会员
        "/member/update$".toRegex() to false,
        "/novel/preview/\\d+$".toRegex() to false,// 预览书籍
        "/tagbooks$".toRegex() to false,// 标签书籍列表
        "/channel/\\d+$".toRegex() to false //频道页
    )

    // 命中这些路径且 RepositoryProvider.isMemberUser() 为真时不跳转
    val blockedPaths = listOf<Regex>(
        "/account/info".toRegex()
    )

    object RouteMatcher {
        // Returns the pair (matched, needLogin), or (false, false) when nothing matches. For
        // example, /novel/detail/12 gives (true, false) and /notification gives (true, true).
        fun matchRule(path: String): Pair<Boolean, Boolean> {
            for ((regex, needLogin) in routeRules) {
                if (regex.containsMatchIn(path)) {
                    return true to needLogin
                }
            }
            return false to false
        }

        // An http URL counts as native only when its host is h5, and h5cdn does not count. A
        // custom-scheme URL counts when its path matches a route rule; every other URL does not.
        fun isNativeRoute(uriString: String): Boolean {
            // normalizeScheme lowercases the scheme, so a capitalized custom scheme still compares
            // equal below.
            val uri = Uri.parse(uriString).normalizeScheme()
            if (uriString.startsWith("http")) {
                if (uri.host == "h5") {
                    return true
                }
                return false
            }
            if (uri.scheme == "fingerread") {
                val (isRouteMatch) = matchRule(uri.path ?: "")
                return isRouteMatch
            }
            return false
        }
    }

    fun openUrlWithSource(
        context: Context,
        url: String,
        sourcePage: String = "other",
        source: String = "0",
    ): Boolean {
        var uri = Uri.parse(url.trim())
        // getQueryParameter throws on opaque URIs such as mailto:, so these are rejected first.
        if (uri.isOpaque) return false

        val refer = uri.getQueryParameter("refer")

        // A refer value overrides sourcePage. For example, /act?refer=banner with source 5 becomes
        // /act?refer=banner&source_page=banner&source_book_id=5. Existing parameters are kept, not
        // replaced.
        if (refer != null) {
            uri = uri.buildUpon()
                .appendQueryParameter("source_page", refer)
                .appendQueryParameter("source_book_id", source)
                .build()
        } else {
            uri = uri.buildUpon()
                .appendQueryParameter("source_page", sourcePage)
                .appendQueryParameter("source_book_id", source)
                .build()
        }

        return openUri(context, uri)
    }

    fun openUri(context: Context, uri: Uri): Boolean {
        val url = uri.toString().trim()

        if (url.startsWith("http")) {
            // The h5 and h5cdn hosts are shorthands. The matching https prefix is rewritten to the
            // web address, ignoring case, before the page opens in ExternalWebActivity.
            when (uri.host) {
                "h5" -> {
                    ExternalWebActivity.Navigator.navigate(
                        context, url.replace(
                            "https://h5/",
                            "https://h5.reader.example/v1/", ignoreCase = true
                        )
                    )
                    return true
                }
                "h5cdn" -> {
                    ExternalWebActivity.Navigator.navigate(
                        context, url.replace(
                            "https://h5cdn/",
                            "https://h5.reader.example/v1/", ignoreCase = true
                        )
                    )
                    return true
                }
            }
            try {
                // If no activity can handle the intent, startActivity throws; the exception is
                // only printed, and the method still returns true.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse(url)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (uri.scheme == "fingerread") {
            val path = uri.path ?: ""

            // Member users are refused a blocked path before any other check. /account/info is
            // also in routeRules, so only non-members get through to it.
            for (regex in blockedPaths) {
                if (regex.containsMatchIn(path) && RepositoryProvider.isMemberUser()) {
                    return false
                }
            }

            val (isRouteMatch, needLogin) = RouteMatcher.matchRule(path)
            // The URL is rebuilt under the navigator authority, keeping its query. A path that
            // matches no rule is sent as home instead.
            val deepLink = uri.buildUpon()
                .scheme("fingerread")
                .authority("navigator")
                .path(if (!isRouteMatch) "home" else path)
                .build()
            // Routes that need login return false when getUserCount is zero or less, so no intent
            // is started.
            if (needLogin && RepositoryProvider.getUserCount() <= 0) {
                return false
            }
            try {
                // setPackage limits the navigation intent to this app's own activities.
                val intent = Intent("elritix.intent.action.NAVIGATION").apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = deepLink
                    setPackage(context.packageName)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        // Any other scheme reaches this point and returns true without opening anything.
        return true
    }
}
