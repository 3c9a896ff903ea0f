/*
 * One class implements many unrelated callback interfaces, and the constructor's type number picks
 * the behaviour wherever a method serves more than one role. apply is the main switch: types 1 to
 * 3 turn a Throwable into an error Resource, type 10 queries a SQLiteDatabase, and any other type
 * reads one long from a Cursor. fromBundle also branches on type, while span sizing, crash
 * instrumentation setup, analytics filtering and photo serialization ignore it. The argument
 * passed to apply must match the constructed type, or the cast throws ClassCastException.
 */
package app.framework.common.ui.exchange

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import app.framework.common.ui.bookdetail.TypeDispatcher
import com.airbnb.epoxy.EpoxyModel
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.e.h
import com.applovin.exoplayer2.e.l
import com.applovin.exoplayer2.g
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.elritix.common.transform.ResolvedErrors
import com.facebook.FacebookException
import com.facebook.internal.FeatureManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler
import com.facebook.share.model.SharePhoto
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import group.deny.ad.manager.MaxAdManager
import io.reactivex.functions.Function
import org.json.JSONException
import org.json.JSONObject
import r5.q_2
import resource.Resource
import resource.ResourceState

class ExchangeCallbacks(@JvmField val type: Int) : EpoxyModel.SpanSizeOverrideCallback, Function<Any?, Any?>, g.a<g>,
    l, FeatureManager.Callback,
    q_2.a_2<Any, Any?>,
    AppLovinSdk.SdkInitializationListener, SensorsDataTrackEventCallBack {

    /**
     * Delegates to a shared static factory; type is not consulted.
     */
    override fun createExtractors(): Array<h> {
        return com.applovin.exoplayer2.e.j.a.a.createExtractors()
    }

    override fun fromBundle(bundle: Bundle): g {
        // Type 4 builds through an.e; every other type uses the other factory.
        return when (type) {
            4 -> an.e.j.fromBundle(bundle)
            else -> com.applovin.exoplayer2.h.a.a.a.h.fromBundle(bundle)
        }
    }

    override fun getSpanSize(
        index: Int,
        rowCount: Int,
        columnCount: Int
    ): Int {
        // The span size comes entirely from ExchangeController.spanSizeOne using the item index
        // and the grid's row and column counts, whatever type this instance holds.
        return ExchangeController.spanSizeOne(index, rowCount, columnCount)
    }

    // Installs the crash handler and uploads pending crash shield reports
    override fun onCompleted(enabled: Boolean) {
        // When the feature manager reports false, none of the handlers below is enabled.
        if (enabled) {
            // The crash handler is installed once; crash shield reports are sent and the shield
            // is switched on only when that feature is enabled too.
            CrashHandler.enable()
            if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                ExceptionAnalyzer.enable()
                CrashShieldHandler.enable()
            }
            // Thread checking is tested on its own, so it can be turned on even when CrashShield
            // is off.
            if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                ThreadCheckHandler.enable()
            }
        }
    }

    override fun apply(t: Any): Any? {
        when (type) {
            1 -> {
                // Types 1, 2 and 3 build the same value: ResolvedErrors supplies the code and
                // description of the Throwable, and the Resource carries ResourceState.Error with
                // null data.
                val it = t as Throwable
                val code = ResolvedErrors.code(it)
                val desc = ResolvedErrors.desc(it)
                return Resource<Any>(ResourceState.Error(code, desc), null)
            }
            2 -> {
                val it = t as Throwable
                val code = ResolvedErrors.code(it)
                val desc = ResolvedErrors.desc(it)
                return Resource<Any>(ResourceState.Error(code, desc), null)
            }
            3 -> {
                val it = t as Throwable
                val code = ResolvedErrors.code(it)
                val desc = ResolvedErrors.desc(it)
                return Resource<Any>(ResourceState.Error(code, desc), null)
            }
            10 -> {
                val db = t as SQLiteDatabase
                // The join keeps only contexts that at least one event refers to, and distinct
                // turns a context with many events into one row; the query has no placeholders,
                // hence the empty argument array, and the cursor goes with TypeDispatcher(14) to
                // q_2.L, whose result is cast to List.
                return q_2.L(db
                    .rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf()),
                    TypeDispatcher(14)) as List<*>
            }
            else -> {
                val cursor = t as Cursor
                // On a fresh cursor moveToNext lands on the first row, so only column 0 of that
                // row is read; an empty cursor yields null.
                return if (cursor.moveToNext())
                    cursor.getLong(0) else null
            }
        }
    }

    override fun a(uri: Uri, headers: Map<String, List<String>>?): Array<h> {
        return super.a(uri, headers)
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        val debugBuild = MaxAdManager.debug
    }


    // Page views without a usable url are not tracked
    override fun onTrackEvent(
        eventName: String,
        eventProperties: JSONObject
    ): Boolean {
        // The dollar sign is escaped so the literal event name is compared; every other event
        // returns true and is kept.
        if (eventName == "\$AppViewScreen") {
            val pagePath = eventProperties.optString("\$url")
            // optString gives an empty string when the url key is missing, so a page view with no
            // url is rejected just like one whose url contains a dot.
            if (pagePath.isEmpty() || pagePath.contains(".")) {
                return false
            }
        }
        return true
    }

    /**
     * Builds a JSON object with a single url key for the photo; a non-web uri throws before
     * anything is built, and a JSONException is rewrapped, so callers only need to handle
     * FacebookException.
     */
    fun a(photo: SharePhoto): JSONObject {
        val imageUrl = photo.imageUrl
        if (!Utility.isWebUri(imageUrl)) {
            throw FacebookException("Only web images may be used in OG objects shared via the web dialog")
        }
        val params = JSONObject()
        try {
            params.put("url", imageUrl.toString())
        } catch (e2: JSONException) {
            throw FacebookException("Unable to attach images", e2)
        }
        return params
    }
}
