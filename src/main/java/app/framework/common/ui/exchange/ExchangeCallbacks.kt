package app.framework.common.ui.exchange

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import androidx.activity.t_2
import app.framework.common.ui.bookdetail.TypeDispatcher
import com.airbnb.epoxy.s_2
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.e.b0_2
import com.applovin.exoplayer2.e.h
import com.applovin.exoplayer2.e.l
import com.applovin.exoplayer2.g
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.j0_2
import com.facebook.internal.k0_2
import com.facebook.share.model.SharePhoto
import com.google.android.material.textfield.TextInputLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import group.deny.ad.manager.MaxAdManager
import java.io.File
import kotlin.text.p_2
import l4.k_2
import l4.n_2
import l4.o_2
import l4.x_2
import io.reactivex.functions.Function
import org.json.JSONException
import org.json.JSONObject
import r5.q_2
import resource.Resource
import resource.ResourceState

/**
 * One instance serves many callback interfaces, and the constructor's type picks the behaviour
 * where a method is shared.
 */
class ExchangeCallbacks(@JvmField val type: Int) : s_2.c_2, Function<Any?, Any?>, g_2.a_2<g_2>,
    com.applovin.exoplayer2.g.e.g_2.a_2, l_2, FeatureManager.a_2,
    com.facebook.share.internal.d_2.a_2, q_2.a_2<Any?, Any?>, TextInputLayout.f_2,
    AppLovinSdk.SdkInitializationListener, SensorsDataTrackEventCallBack {

    override fun createExtractors(): Array<h> {
        return com.applovin.exoplayer2.e.j.a_2.a()
    }

    override fun evaluate(
        loadingCount: Int,
        boundaryPageBefore: Int,
        pageBefore: Int,
        pageAfter: Int,
        boundaryPageAfter: Int
    ): Boolean {
        return com.applovin.exoplayer2.e.f.d_2.b(
            loadingCount,
            boundaryPageBefore,
            pageBefore,
            pageAfter,
            boundaryPageAfter
        )
    }

    override fun fromBundle(bundle: Bundle): g {
        // Type 4 builds through an.e; every other type uses the other factory.
        return when (type) {
            4 -> an.e_2.a(bundle)
            else -> com.applovin.exoplayer2.h.a.a_2.a_3.a(bundle)
        }
    }

    override fun d(
        index: Int,
        rowCount: Int,
        columnCount: Int
    ): Int {
        return ExchangeController.spanSizeOne(index, rowCount, columnCount)
    }

    // Installs the crash handler and uploads pending crash shield reports
    override fun c(enabled: Boolean) {
        if (enabled) {
            // The check and install run under one lock, so concurrent calls cannot install two
            // handlers.
            synchronized(b5.a_2.b) {
                if (x_2.b()) {
                    b5.a_2.a_3.a()
                }
                // The handler is installed only while none is recorded, so repeated calls with
                // true do not wrap it twice. The previous default handler is handed to the new
                // one.
                if (b5.a_2.c == null) {
                    val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                    val handler = b5.a_2(defaultUncaughtExceptionHandler)
                    b5.a_2.c = handler
                    Thread.setDefaultUncaughtExceptionHandler(handler)
                }
            }
            if (FeatureManager.c(FeatureManager.Feature.CrashShield)) {
                t_2.o = true
                if (x_2.b() && !j0_2.x()) {
                    val reportDir = z4.d_2.b()
                    // A missing report directory and a null listFiles result both give an empty
                    // list, and then no request is sent.
                    val files: Array<File> = if (reportDir == null) {
                        arrayOf()
                    } else {
                        reportDir.listFiles(z4.c_2(0)) ?: arrayOf()
                    }
                    val requests = ArrayList<GraphRequest>()
                    for (file in files) {
                        val data = InstrumentData(file)
                        if (data.b()) {
                            val params = JSONObject()
                            try {
                                params.put("crash_shield", data.toString())
                                val path = String.format("%s/instruments", k_2.b())
                                requests.add(GraphRequest.c_2.h(null, path, params, z4.a_2(data, 0)))
                            } catch (e: JSONException) {
                                // Reports that cannot be serialized are skipped
                            }
                        }
                    }
                    // All valid reports go out as one batch, and only when there is at least one.
                    if (requests.isNotEmpty()) {
                        val batch = o_2(requests)
                        k0_2.e(batch)
                        // The batch runs on the executor from k_2.c(), not on the calling thread.
                        n_2(batch).executeOnExecutor(k_2.c())
                    }
                }
                c5.a_2.b = true
            }
            if (FeatureManager.c(FeatureManager.Feature.ThreadCheck)) {
                e5.a_2.a
            }
        }
    }

    /**
     * Types 1 to 3 turn a Throwable into an error Resource with no data. Type 10 expects a
     * SQLiteDatabase. Any other type reads the first column of the cursor's next row as a Long, or
     * returns null when no row is left. Input of the wrong kind throws ClassCastException.
     */
    override fun apply(t: Any): Any? {
        when (type) {
            1 -> {
                val it = t as Throwable
                val code = android.support.v4.media.session.a_2.o(it, "it", it)
                val desc = androidx.activity.q_2.f(it, "desc")
                return Resource<Any>(ResourceState.Error(code, desc), null)
            }
            2 -> {
                val it = t as Throwable
                val code = android.support.v4.media.session.a_2.o(it, "it", it)
                val desc = androidx.activity.q_2.f(it, "desc")
                return Resource<Any>(ResourceState.Error(code, desc), null)
            }
            3 -> {
                val it = t as Throwable
                val code = android.support.v4.media.session.a_2.o(it, "it", it)
                val desc = androidx.activity.q_2.f(it, "desc")
                return Resource<Any>(ResourceState.Error(code, desc), null)
            }
            10 -> {
                val db = t as SQLiteDatabase
                return q_2.L(db
                    .rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf()),
                    TypeDispatcher(14)) as List<*>
            }
            else -> {
                val cursor = t as Cursor
                return if (cursor.moveToNext())
                    cursor.getLong(0) else null
            }
        }
    }

    override fun a(uri: Uri, headers: Map<*, *>): Array<h_2> {
        return b0_2.a(this, uri, headers)
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        val debugBuild = MaxAdManager.debugBuild
    }


    // Page views without a usable url are not tracked
    override fun onTrackEvent(
        eventName: String,
        eventProperties: JSONObject
    ): Boolean {
        if (eventName == "\$AppViewScreen") {
            // optString gives an empty string when $url is absent, so a missing url and an empty
            // url are both dropped.
            val pagePath = eventProperties.optString("\$url")
            if (pagePath.isEmpty() || p_2.s(pagePath, ".")) {
                return false
            }
        }
        return true
    }

    /**
     * The result holds only the photo's url. A failed JSON put is rethrown as FacebookException
     * rather than returned empty.
     */
    override fun a(photo: SharePhoto): JSONObject {
        val imageUrl = photo.c
        if (!j0_2.A(imageUrl)) {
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
