/*
 * Lets one class serve as several unrelated single-method callbacks: an Epoxy span lookup, an
 * RxJava Function, a Play services task Continuation, a Firebase version extractor, a Facebook
 * feature callback and a JSON parser. The constructor's mode is fixed per instance and changes
 * only apply, onCompleted and fromBundle; every other override ignores it. An instance therefore
 * has to be built with the mode that matches the role it is given. For example, a mode-9 instance
 * used as a Function takes the empty-list branch.
 */
package app.framework.common.ui.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.JsonReader
import com.airbnb.epoxy.EpoxyModel
import com.applovin.exoplayer2.ac
import com.applovin.exoplayer2.j.c
import com.applovin.exoplayer2.i.a as ia
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.g
import com.applovin.exoplayer2.l.p
import com.elritix.common.transform.ResolvedErrors
import com.facebook.appevents.ml.ModelManager
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import json.JsonParsers
import io.reactivex.functions.Function
import metrics.MetricsCollector
import ml.ModelTask
import resource.Resource
import resource.ResourceState
import sdk.BookCover
import com.google.firebase.platforminfo.LibraryVersionComponent

/**
 * Callback shared by several interfaces; [mode] picks the variant where a method has more than one.
 */
class HomeCallbacks(val mode: Int) : EpoxyModel.SpanSizeOverrideCallback, Function<Any, Any>,
    g.a<g>, p.a<Any>, FeatureManager.Callback,
    LibraryVersionComponent.VersionExtractor<Context>, JsonParsers.Parser<Any>, Continuation<Any?, Any> {

    override fun parse(reader: JsonReader): Any = JsonParsers.readValue(reader)

    /**
     * Modes 1 and 2 turn an error into a Resource in the Error state, with its code and
     * description from ResolvedErrors and no data; the input must be a Throwable or the cast
     * throws. Any other mode ignores the input and returns an empty list.
     */
    override fun apply(o: Any): Any {
        return when (mode) {
            1 -> {
                val e = o as Throwable
                val code = ResolvedErrors.code(e)
                val desc = ResolvedErrors.desc(e)
                Resource(ResourceState.Error(code, desc), null)
            }
            2 -> {
                val e = o as Throwable
                val code = ResolvedErrors.code(e)
                val desc = ResolvedErrors.desc(e)
                Resource(ResourceState.Error(code, desc), null)
            }
            else -> emptyList<Any>()
        }
    }

    /**
     * ApplicationInfo.minSdkVersion exists only from API 24, so older devices or a null
     * applicationInfo yield an empty string instead of a level such as "21".
     */
    override fun extract(context: Context): String {
        val applicationInfo = context.applicationInfo
        return if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
            applicationInfo.minSdkVersion.toString()
        } else {
            ""
        }
    }

    /**
     * Mode 8 can only switch BookCover.featureEnabled on, never off. Mode 9 acts only when the
     * flag is enabled. Any other mode copies the flag into MetricsCollector.enabled either way.
     */
    override fun onCompleted(enabled: Boolean) {
        when (mode) {
            8 -> if (enabled) {
                BookCover.featureEnabled = true
            }
            9 -> if (enabled) {
                // While CrashShieldHandler marks ModelManager as crashing, no task is built or
                // scheduled.
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        val task = ModelTask(1)
                        try {
                            // Exceptions thrown while handing the task to the executor are
                            // swallowed. Throwables from building the task go to CrashShieldHandler.
                            FacebookSdk.getExecutor().execute(task)
                        } catch (e: Exception) {
                            // Scheduling failures are ignored.
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ModelManager::class.java)
                    }
                }
            }
            else -> if (enabled) {
                if (!CrashShieldHandler.isObjectCrashing(MetricsCollector::class.java)) {
                    try {
                        MetricsCollector.enabled.set(true)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, MetricsCollector::class.java)
                    }
                }
            } else {
                if (!CrashShieldHandler.isObjectCrashing(MetricsCollector::class.java)) {
                    try {
                        MetricsCollector.enabled.set(false)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, MetricsCollector::class.java)
                    }
                }
            }
        }
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int =
        HomeController.defaultSpanSizeLookup(totalSpanCount, position, itemCount)

    /**
     * Mode 4 and mode 5 each use their own fromBundle; every other mode uses the third.
     */
    override fun fromBundle(bundle: Bundle): g {
        return when (mode) {
            4 -> ac.H.fromBundle(bundle)
            5 -> ia.s.fromBundle(bundle)
            else -> c.e.e.fromBundle(bundle)
        }
    }

    override fun invoke(listener: Any) {
        (listener as an.b).b()
    }

    /**
     * Returns -1 whatever the task's outcome, so a chained task completes with -1 even after a
     * failure.
     */
    override fun then(task: Task<Any?>): Any {
        return -1
    }
}
