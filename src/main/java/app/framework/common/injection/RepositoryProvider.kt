/*
 * Acts as a process-wide service locator: inject(context) runs once, fills the global ApiConfig
 * request fields, builds one ApiClient shared by all stores, restores the saved locale and sets up
 * ads. Each get...Repository() call wraps an existing lateinit store in a new repository object,
 * so all repositories built from store share that one CoreStore. Any get...() method, user check
 * or setDeviceId used before inject throws UninitializedPropertyAccessException from an unset
 * lateinit property. userLocale and languageTag supply the language sent with requests.
 */
package app.framework.common.injection

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import com.elritix.data.network.ApiService
import app.model.User
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.elritix.common.network.ApiClient
import com.elritix.common.network.ApiConfig
import com.elritix.data.AuthDataRepository
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.BookReportDataRepository
import com.elritix.data.CoreStore
import com.elritix.data.ProfileDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.VipDataRepository
import com.elritix.data.BookShelfDataRepository
import com.elritix.data.ActDataRepository
import com.elritix.data.AccountDataRepository
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.SystemLocalDataSource
import com.elritix.data.comment.CommentDataRepository
import com.elritix.data.comment.CommentStore
import com.elritix.data.drawer.cache.CacheClient
import com.elritix.data.preference.PreferenceDataRepository
import com.elritix.data.preference.PreferenceStore
import com.elritix.data.search.SearchDataRepository
import com.elritix.data.search.SearchStore
import com.elritix.data.useraction.UserActionRepository
import com.elritix.data.useraction.UserActionStore
import device.AppIdentity
import group.deny.ad.core.AdsRepositoryImpl
import group.deny.ad.core.AdsStore
import group.deny.ad.manager.MaxAdManager
import group.deny.app.util.LocaleUtils
import preferences.CacheTimestamps
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone

object RepositoryProvider {
    /* Provide repo */

    lateinit var store: CoreStore

    lateinit var commentStore: CommentStore

    lateinit var userActionStore: UserActionStore

    lateinit var searchStore: SearchStore

    lateinit var preferenceStore: PreferenceStore

    lateinit var adsStore: AdsStore

    /**
     * Stays Locale.US until inject replaces it with the cached or normalized locale.
     */
    var userLocale: Locale = Locale.US

    /**
     * Set by inject and never reset, so later inject calls do nothing.
     */
    var initialized = false

    // Indonesian is reported with the "id" code instead of the legacy "in"
    val languageTag: String
        get() {
            // replaceFirst swaps only the first "in" in the tag, e.g. "in-ID" becomes "id-ID".
            return if (userLocale.language == "in") {
                val tag = userLocale.toLanguageTag()
                tag.replaceFirst("in", "id")
            } else
                userLocale.toLanguageTag()
        }

    init {
        with(LocaleUtils) { null.normalizeLocale() }
    }

    fun getSessionRepository(): AccountDataRepository =
        AccountDataRepository(store)

    fun getDeviceRepository(): ActDataRepository =
        ActDataRepository(store)

    fun getStoreProfile(): User? = store.user

    fun getProfileRepository(): ProfileDataRepository =
        ProfileDataRepository(store)

    fun getAuthRepository(): AuthDataRepository =
        AuthDataRepository(store)

    fun getMessageRepository(): PurchaseDataRepository =
        PurchaseDataRepository(store)

    fun getBenefitsRepository(): BenefitsDataRepository =
        BenefitsDataRepository(store)

    fun getBookRepository(): BookDataRepository =
        BookDataRepository(store)

    fun getFeedbackRepository(): RecommendDataRepository =
        RecommendDataRepository(store)

    fun getBookReportRepository(): BookReportDataRepository =
        BookReportDataRepository(store)

    fun getGenreRepository(): BookShelfDataRepository =
        BookShelfDataRepository(store)

    fun getSearchRepository(): SearchDataRepository =
        SearchDataRepository(searchStore)

    fun getStoreRepository(): StoreDataRepository =
        StoreDataRepository(store)

    fun getRankRepository(): SystemLocalDataSource =
        SystemLocalDataSource(store)

    /**
     * A userId of zero or below means no signed-in user is cached.
     */
    fun hasCachedUser(): Boolean = store.userId > 0

    /**
     * Identity 2 counts as VIP and identity 1 as member; a null profile gives false for both.
     */
    fun isVipUser(): Boolean = hasCachedUser() && getStoreProfile()?.userIdentity == 2

    fun isMemberUser(): Boolean = hasCachedUser() && getStoreProfile()?.userIdentity == 1

    fun getUserActionRepository(): UserActionRepository =
        UserActionRepository(userActionStore)

    fun getVipRepository(): VipDataRepository =
        VipDataRepository(store)

    fun getPreferenceRepository(): PreferenceDataRepository =
        PreferenceDataRepository(preferenceStore)

    fun getCommentRepository(): CommentDataRepository =
        CommentDataRepository(commentStore)

    fun getUserRepository(): UserDataRepository =
        UserDataRepository(store)

    fun getUserCount(): Int = store.userId

    fun setDeviceId(deviceId: String) {
        // Fails when inject() has not run yet
        store
        ApiConfig.DEVICE_ID = deviceId
    }

    fun inject(context: Context) {
        // The flag is set before any work, so if a later step throws, the next call returns early
        // and leaves the remaining stores unset.
        if (this.initialized) return
        this.initialized = true
        val packageManager = context.packageManager
        val deviceModel = Build.MODEL
        // The model is URL-encoded, e.g. "Pixel 7" becomes "Pixel+7".
        val userAgent = "FingerRead/Android ${URLEncoder.encode(deviceModel, "utf-8")}"
        val deviceId = AppIdentity.getDeviceId(context) ?: ""
        // This reads languageTag before userLocale is restored from cache, so LANG holds the
        // earlier locale until it is overwritten below.
        val systemLanguage = languageTag
        val timeZoneId = TimeZone.getDefault().id
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Builds five semicolon-terminated fields: SIM operator, network country, SIM country,
        // roaming flag (1 or 0) and the system locale tag.
        val stringBuilder = StringBuilder().apply {
            append("${telephonyManager.simOperator};${telephonyManager.networkCountryIso};${telephonyManager.simCountryIso};")
            append(if (telephonyManager.isNetworkRoaming) 1 else 0).append(";")
            // API 24 and later expose a locale list, whose first entry is used; older versions
            // read the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                append(Resources.getSystem().configuration.locales[0].toLanguageTag())
            } else {
                append(Resources.getSystem().configuration.locale.toLanguageTag())
            }
            append(";")
        }.toString()
        ApiConfig.UA = userAgent
        try {
            // If the package is not found, appVersion keeps its previous value.
            ApiConfig.APP_VERSION = packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        ApiConfig.DEVICE_ID = deviceId
        ApiConfig.LANG = systemLanguage
        ApiConfig.TIMEZONE = timeZoneId
        ApiConfig.OPERATOR_INFO = stringBuilder
        // One ApiClient is passed to every store created here.
        val apiClient = ApiClient()
        // store must exist before cacheStore is read below and before the ads clear callback can
        // reach it.
        store = CoreStore(context, apiClient)
        ApiConfig.buildChannel = "1"
        commentStore = CommentStore(context, apiClient)
        userActionStore = UserActionStore(context, apiClient)
        val apiService = ApiService::class.java
        val create = apiClient.create(apiService)
        val cacheClient = CacheClient(context)
        searchStore = SearchStore(context, apiClient)
        preferenceStore = PreferenceStore(context, apiClient)
        ApiConfig.fc = AppIdentity.channel
        // An empty or missing saved language falls back to normalizeLocale on null; otherwise the
        // saved tag is parsed and normalized.
        val storedLanguage = store.cacheStore.getLanguage()
        userLocale = with(LocaleUtils) { if (storedLanguage.isNullOrEmpty()) null.normalizeLocale()
        else Locale.forLanguageTag(storedLanguage).normalizeLocale() }
        // The chosen locale is written back under "system:lang" and then replaces the LANG set
        // earlier from languageTag.
        store.cacheStore.putString("system:lang", userLocale.toLanguageTag())
        CacheTimestamps.getInstance().put(with(LocaleUtils) { userLocale.getLanguageId() }, "section")
        ApiConfig.LANG = userLocale.toLanguageTag()
        // Any exception from setting the default locale is ignored, so inject goes on to the ads
        // setup.
        try {
            Locale.setDefault(userLocale)
        } catch (e: Exception) {
        }
        // When the ads store calls clearCallback, the balance refresh on the shared CoreStore is
        // cancelled.
        adsStore = AdsStore(context, apiClient).also {
            it.clearCallback = {
                store.cancelBalanceRefresh()
            }
        }
        val build = MaxAdManager.debug
        val configuration = AppLovinSdkSettings(context)
        configuration.setVerboseLogging(false)
        // Selects the "max" mediation provider before initializeSdk, whose completion callback
        // does nothing.
        AppLovinSdk.getInstance(configuration, context).setMediationProvider("max")
        AppLovinSdk.getInstance(configuration, context).initializeSdk {
        }
        val adsRepository = AdsRepositoryImpl(adsStore)
        // MaxAdManager gets its store and repository only after adsStore exists, and debug is
        // always forced to false.
        MaxAdManager.store = adsStore
        MaxAdManager.adsRepository = adsRepository
        MaxAdManager.debug = false
    }
}
