/*
 * Groups several small callbacks behind one class, with an index fixed at construction choosing
 * the branch in each method. As an Rx mapper it yields a main-thread scheduler, maps a Throwable
 * to an error Resource, rethrows a database timeout, or encodes a messaging event to bytes. As a
 * FeatureManager callback it starts app events, metadata indexing or ANR tracking, each guarded by
 * CrashShieldHandler so that a Throwable goes to handleThrowable instead of propagating. The only
 * state is the index, and callers must pick the index whose branch matches their input type, or a
 * ClassCastException follows.
 */
package app.framework.common

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.JsonReader
import com.applovin.exoplayer2.ab
import com.applovin.exoplayer2.ax
import com.applovin.exoplayer2.g
import com.applovin.exoplayer2.h.ac
import com.elritix.common.transform.ResolvedErrors
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.facebook.appevents.AppEventsManager
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import resource.Resource
import resource.ResourceState
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

class SchedulerTaskHandler(val index: Int) : io.reactivex.functions.Function<Any?, Any?>, g.a<g>, com.applovin.exoplayer2.e.l,
    FeatureManager.Callback, r5.q_2.a_2<Any, Any?>, v9.a_2.a_3<Any?>, com.google.android.datatransport.Transformer<Any, Any?> {
    override fun apply(it: Any): Any? {
        return when (index) {
            // This is the same scheduler as ReportTaskHandler index 0: a null main looper throws,
            // and true marks messages as asynchronous.
            0 -> {
                // Handler bound to the main looper
                val mainLooper = Looper.getMainLooper()
                if (mainLooper == null) {
                    throw NullPointerException("looper == null")
                }
                io.reactivex.android.schedulers.AndroidSchedulers.from(mainLooper, true)
            }

            // Indexes 1 to 5 map a Throwable to an error Resource with null data, and any other
            // input throws ClassCastException.
            1 -> (it as Throwable).let { e ->
                Resource(
                    ResourceState.Error(
                        ResolvedErrors.code(e),
                        ResolvedErrors.desc(e)
                    ), null
                )
            }

            2 -> (it as Throwable).let { e ->
                Resource(
                    ResourceState.Error(
                        ResolvedErrors.code(e),
                        ResolvedErrors.desc(e)
                    ), null
                )
            }

            3 -> (it as Throwable).let { e ->
                Resource(
                    ResourceState.Error(
                        ResolvedErrors.code(e),
                        ResolvedErrors.desc(e)
                    ), null
                )
            }

            4 -> (it as Throwable).let { e ->
                Resource(
                    ResourceState.Error(
                        ResolvedErrors.code(e),
                        ResolvedErrors.desc(e)
                    ), null
                )
            }

            5 -> (it as Throwable).let { e ->
                Resource(
                    ResourceState.Error(
                        ResolvedErrors.code(e),
                        ResolvedErrors.desc(e)
                    ), null
                )
            }

            // Index 13 never returns, because the incoming Throwable becomes the cause of a thrown
            // SynchronizationException.
            13 -> throw SynchronizationException(
                "Timed out while trying to open db.",
                it as Throwable
            )

            else -> ByteArrayOutputStream().apply {
                // Every index not matched above, including 6, 7, 10 and 11, lands here and has its
                // input encoded as a MessagingClientEventExtension into this stream. An
                // IOException is swallowed, so whatever was written before it is returned,
                // possibly an empty array.
                try {
                    com.google.firebase.messaging.ProtoEncoderDoNotUse.encode(it as com.google.firebase.messaging.reporting.MessagingClientEventExtension, this)
                } catch (ignored: IOException) {

                }
            }.toByteArray()
        }
    }

    /**
     * Defers to the interface's default implementation of a.
     */
    override fun a(uri: Uri, map: Map<String, List<String>>?): Array<com.applovin.exoplayer2.e.h> = super.a(uri, map)

    override fun fromBundle(bundle: Bundle): g = when (index) {
        // Index 6 reads through ab.c and index 7 through ax. Every other index uses ac.
        6 -> ab.c.f.fromBundle(bundle)
        7 -> ax.a.fromBundle(bundle)
        else -> ac.b.fromBundle(bundle)
    }

    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h> = com.applovin.exoplayer2.e.g.e.a.createExtractors()

    override fun onCompleted(enabled: Boolean) {
        when (index) {
            10 -> {
                if (enabled) {
                    // The work runs only when isObjectCrashing returns false for the class. A Throwable is
                    // passed to handleThrowable with that same class instead of propagating.
                    if (!CrashShieldHandler.isObjectCrashing(AppEventsManager::class.java)) {
                        try {
                            AppEventsManager.start()
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, AppEventsManager::class.java)
                        }
                    }
                }
            }

            // There are two layers here. An Exception from enable is dropped silently, so only an
            // Error or other non-Exception Throwable reaches handleThrowable.
            11 -> {
                if (enabled) {
                    if (!CrashShieldHandler.isObjectCrashing(MetadataIndexer::class.java)) {
                        try {
                            try {
                                MetadataIndexer.enable()
                            } catch (e: Exception) {
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, MetadataIndexer::class.java)
                        }
                    }
                }
            }
            else -> {
                // Any index other than 10 and 11, including 13, takes this ANR branch.
                if (enabled) {
                    val lockClass = ANRHandler::class.java
                    // Holding the class lock keeps the isObjectCrashing check and the guarded start
                    // together for concurrent callers.
                    synchronized(lockClass) {
                        if (!CrashShieldHandler.isObjectCrashing(lockClass)) {
                            try {
                                // Only the first call starts the tracking: ANRHandler sends the
                                // pending reports and starts the detector every 500 ms.
                                ANRHandler.enable()
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, lockClass)
                            }
                        }
                    }
                }
            }
        }

    }

    @Throws(IOException::class)
    override fun a(reader: JsonReader): Any? {
        return v9.a_2.d(reader)
    }
}
