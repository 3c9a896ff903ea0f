/*
 * Implements many single-method callback interfaces in one class, with an integer kind fixed per
 * instance; each caller invokes only the method its interface declares, and kind picks the branch
 * inside it. onCompleted, handle and the JsonReader overload of a ignore kind and behave the same
 * for every instance. Inside a method, a kind without its own branch takes the else branch, so it
 * still returns that branch's result. apply casts its argument according to kind, so a mismatched
 * argument throws ClassCastException.
 */
package app.framework.common.ui.bookdetail

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import app.framework.common.ui.home.HomeController
import com.airbnb.epoxy.EpoxyModel
import com.applovin.exoplayer2.aj
import com.applovin.exoplayer2.g
import com.applovin.exoplayer2.e.h
import com.applovin.exoplayer2.e.l
import com.applovin.exoplayer2.e.i.ac
import com.elritix.common.transform.ResolvedErrors
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.Logger
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import java.io.IOException
import com.google.android.datatransport.runtime.TransportContext
import io.reactivex.functions.Function
import org.json.JSONException
import com.google.android.datatransport.runtime.util.PriorityMapping
import resource.Resource
import resource.ResourceState

/**
 * Shared implementation of several single-method interfaces; [kind] selects the behaviour.
 */
class TypeDispatcher(val kind: Int) :
    EpoxyModel.SpanSizeOverrideCallback, Function<Any, Any>, g.a<g>, l, FeatureManager.Callback,
    r5.q_2.a_2<Any, Any>, EventHandler<Any>, v9.a_2.a_3<Any> {
    /**
     * The uri and header map are not consulted; both branches return createExtractors(), so kind
     * alone decides the result.
     */
    override fun a(uri: Uri, map: Map<String, List<String>>): Array<h> {
        when (kind) {
            8 -> {
                return createExtractors()
            }
            else -> {
                return createExtractors()
            }
        }
    }

    override fun apply(arg: Any): Any {
        when (kind) {
            // Kinds 2 to 5 map a Throwable identically into an Error Resource with ResolvedErrors
            // code and description and null data, so a failure becomes an ordinary emitted value.
            2 -> {
                val e = arg as Throwable
                return Resource(ResourceState.Error(ResolvedErrors.code(e), ResolvedErrors.desc(e)), null)
            }
            3 -> {
                val e = arg as Throwable
                return Resource(ResourceState.Error(ResolvedErrors.code(e), ResolvedErrors.desc(e)), null)
            }
            4 -> {
                val e = arg as Throwable
                return Resource(ResourceState.Error(ResolvedErrors.code(e), ResolvedErrors.desc(e)), null)
            }
            5 -> {
                val e = arg as Throwable
                return Resource(ResourceState.Error(ResolvedErrors.code(e), ResolvedErrors.desc(e)), null)
            }
            else -> {
                // Every other kind reads Cursor rows: column 1 is the backend name, column 2 an
                // int passed to PriorityMapping.valueOf, and column 3 optional Base64 extras;
                // column 0 is not read. From the initial position, moveToNext visits each row, and
                // an empty cursor yields an empty list. The cursor is not closed here.
                val c = arg as Cursor
                val list = ArrayList<Any>()
                while (c.moveToNext()) {
                    val builder = TransportContext.builder()
                    builder.setBackendName(c.getString(1))
                    builder.setPriority(PriorityMapping.valueOf(c.getInt(2)))
                    val extras = c.getString(3)
                    // Null extras stay null instead of being decoded; flag 0 is Base64.DEFAULT.
                    builder.setExtras(if (extras == null) null else Base64.decode(extras, 0))
                    list.add(builder.build())
                }
                return list
            }
        }
    }

    override fun onCompleted(enabled: Boolean) {
        // Work happens only when the feature is reported enabled; false leaves everything
        // untouched.
        if (enabled) {
            val tag = AppEventsCAPIManager::class.java.canonicalName
            try {
                // The manager reads the settings response itself (enable() below).
                val callback: GraphRequest.Callback? = null
                // The request object is built so that Logger.log below can print it.
                val settingsRequest = GraphRequest(
                    null,
                    "/cloudbridge_settings" + FacebookSdk.getApplicationId(),
                    null,
                    HttpMethod.GET,
                    callback
                )
                Logger.log(
                    LoggingBehavior.APP_EVENTS,
                    tag as String,
                    " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                    settingsRequest
                )
                AppEventsCAPIManager.enable()
            } catch (e: JSONException) {
                Logger.log(
                    LoggingBehavior.APP_EVENTS,
                    tag as String,
                    " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                    e.stackTraceToString()
                )
            }
        }
    }

    override fun createExtractors(): Array<h> {
        when (kind) {
            // Kind 8 and every other kind each use a different static extractor factory.
            8 -> {
                return com.applovin.exoplayer2.e.b.b.a.createExtractors()
            }
            else -> {
                return ac.a.createExtractors()
            }
        }
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        when (kind) {
            // Kind 0 uses the detail screen's span lookup; every other kind uses the home
            // screen's.
            0 -> {
                return DetailController.resolveSpanSize2(totalSpanCount, position, itemCount)
            }
            else -> {
                return HomeController.spanSize3Lookup(totalSpanCount, position, itemCount)
            }
        }
    }

    override fun handle(message: Event<Any>) {
    }

    override fun fromBundle(bundle: Bundle): g {
        when (kind) {
            // Kinds 6 and 7 each restore from their own static factory; any other kind uses a
            // third.
            6 -> {
                return aj.a.fromBundle(bundle)
            }
            7 -> {
                return com.applovin.exoplayer2.b.d.f.fromBundle(bundle)
            }
            else -> {
                return com.applovin.exoplayer2.p.h.fromBundle(bundle)
            }
        }
    }

    @Throws(IOException::class)
    override fun a(reader: JsonReader): Any {
        // Parses one JSON object into a Crashlytics binary-image record. name is required, size
        // and baseAddress are read as longs, and uuid arrives Base64-encoded and is decoded to
        // UTF-8 text. Unknown keys are skipped so that the reader stays aligned.
        val builder = CrashlyticsReport.Session.Event.Application.Execution.BinaryImage.builder()
        reader.beginObject()
        while (reader.hasNext()) {
            val name: String = reader.nextName()
            if (name == "name") {
                val nextString: String? = reader.nextString()
                if (nextString != null) {
                    builder.setName(nextString)
                } else {
                    throw NullPointerException("Null name")
                }
            } else if (name == "size") {
                builder.setSize(reader.nextLong())
            } else if (name == "uuid") {
                // Flag 2 is Base64.NO_WRAP, so the encoded uuid is expected without line breaks.
                val decoded: ByteArray = Base64.decode(reader.nextString(), 2)
                builder.setUuid(String(decoded, Charsets.UTF_8))
            } else if (name == "baseAddress") {
                builder.setBaseAddress(reader.nextLong())
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return builder.build()
    }
}
