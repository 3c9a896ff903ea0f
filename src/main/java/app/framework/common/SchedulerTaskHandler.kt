package app.framework.common

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.JsonReader
import com.applovin.exoplayer2.ab
import com.applovin.exoplayer2.ax
import com.applovin.exoplayer2.e.b0_2
import com.applovin.exoplayer2.g
import com.applovin.exoplayer2.h.ac
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import l4.x_2
import resource.Resource
import resource.ResourceState
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * As in ReportTaskHandler, the index selects the behaviour, and one instance serves several
 * interfaces.
 */
class SchedulerTaskHandler(val index: Int) : io.reactivex.functions.Function<Any?, Any?>, g_2.a_2<g_2>, com.applovin.exoplayer2.e.l_2,
    FeatureManager.a_2, r5.q_2.a_2<Any?, Any?>, v9.a_2.a_3<Any?>, i5.d_2<Any?, Any?> {
    override fun apply(it: Any): Any? {
        return when (index) {
            0 -> {
                // Handler bound to the main looper
                val mainLooper = Looper.getMainLooper()
                if (mainLooper == null) {
                    throw NullPointerException("looper == null")
                }
                io.reactivex.android.schedulers.AndroidSchedulers.from(mainLooper, true)
            }

            // Indices 1 to 5 map a Throwable to an error Resource with null data. A non-Throwable
            // argument throws ClassCastException.
            1 -> (it as Throwable).let { e ->
                Resource(
                    ResourceState.Error(
                        android.support.v4.media.session.a_2.o(e, "it", e),
                        androidx.activity.q_2.f(e, "desc")
                    ), null
                )
            }

            2 -> (it as Throwable).let { e ->
                Resource(
                    ResourceState.Error(
                        android.support.v4.media.session.a_2.o(e, "it", e),
                        androidx.activity.q_2.f(e, "desc")
                    ), null
                )
            }

            3 -> (it as Throwable).let { e ->
                Resource(
                    ResourceState.Error(
                        android.support.v4.media.session.a_2.o(e, "it", e),
                        androidx.activity.q_2.f(e, "desc")
                    ), null
                )
            }

            4 -> (it as Throwable).let { e ->
                Resource(
                    ResourceState.Error(
                        android.support.v4.media.session.a_2.o(e, "it", e),
                        androidx.activity.q_2.f(e, "desc")
                    ), null
                )
            }

            5 -> (it as Throwable).let { e ->
                Resource(
                    ResourceState.Error(
                        android.support.v4.media.session.a_2.o(e, "it", e),
                        androidx.activity.q_2.f(e, "desc")
                    ), null
                )
            }

            // Index 13 never returns. It always throws, with the argument kept as the cause.
            13 -> throw SynchronizationException(
                "Timed out while trying to open db.",
                it as Throwable
            )

            else -> ByteArrayOutputStream().apply {
                // An IOException is swallowed, so the bytes written before the failure are
                // returned, possibly none.
                try {
                    com.google.firebase.messaging.s_2.a.a(it as ra.a_2, this)
                } catch (ignored: IOException) {

                }
            }.toByteArray()
        }
    }

    override fun a(uri: Uri, map: Map<String, List<String>>?): Array<com.applovin.exoplayer2.e.h_2> = b0_2.a(this, uri, map)

    override fun fromBundle(bundle: Bundle): g = when (index) {
        // Index 6 reads through ab.c and index 7 through ax. Every other index uses ac.
        6 -> ab_2.c_2.a(bundle)
        7 -> ax.b(bundle)
        else -> ac_2.a(bundle)
    }

    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h_2> = com.applovin.exoplayer2.e.g.e_2.a()

    override fun c(z: Boolean) {
        when (index) {
            10 -> {
                if (z) {
                    // The work runs only when c5.a_2.b returns false for the class. A Throwable is
                    // passed to c5.a_2.a with that same class instead of propagating.
                    if (!c5.a_2.b(com.facebook.appevents.k_2::class.java)) {
                        try {
                            FetchedAppSettingsManager.e.add(com.facebook.appevents.j_2())
                            FetchedAppSettingsManager.c()
                        } catch (e: Throwable) {
                            c5.a_2.a(com.facebook.appevents.k_2::class.java, e)
                        }
                    }
                }
            }

            11 -> {
                if (z) {
                    if (!c5.a_2.b(m4.b_2::class.java)) {
                        try {
                            // This catch swallows every Exception from execute, so only Errors
                            // reach the outer handler.
                            try {
                                l4.k_2.c().execute(m4.a_2(0))
                            } catch (e: Exception) {
                            }
                        } catch (e: Throwable) {
                            c5.a_2.a(m4.b_2::class.java, e)
                        }
                    }
                }
            }
            else -> {
                if (z) {
                    val lockClass = a5.c_2::class.java
                    // Holding the class lock keeps the c5.a_2.b check and the guarded start
                    // together for concurrent callers.
                    synchronized(lockClass) {
                        if (!c5.a_2.b(lockClass)) {
                            try {
                                // Only the first call starts the tracking
                                if (!a5.c_2.a.getAndSet(true)) {
                                    if (x_2.b()) {
                                        a5.c_2.a()
                                    }
                                    if (!c5.a_2.b(a5.a_2::class.java)) {
                                        try {
                                            // a5.a_2.d runs immediately and then every 500 ms. If
                                            // scheduling fails, the flag stays set, so later calls
                                            // do not retry.
                                            a5.a_2.b.scheduleAtFixedRate(a5.a_2.d, 0L, 500, TimeUnit.MILLISECONDS)
                                        } catch (e: Throwable) {
                                            c5.a_2.a(a5.a_2::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                c5.a_2.a(lockClass, e)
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
