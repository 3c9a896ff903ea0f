/*
 * Serves as one callback object for several unrelated interfaces, with an index fixed at
 * construction choosing the branch in each. As an Rx mapper it yields a main-thread scheduler,
 * turns a Throwable into an error Resource, or joins cursor BLOBs into one byte array. As a
 * FeatureManager callback, index 13 chains further feature checks, and other indexes gather error
 * report files, sort them, send them, and clear them after a successful reply. The bundle reader
 * and extractor methods only delegate or return fixed values.
 */
package app.framework.common

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.framework.common.ui.exchange.ExchangeCallbacks
import com.applovin.exoplayer2.ab
import com.applovin.exoplayer2.aq
import com.applovin.exoplayer2.g
import com.elritix.common.transform.ResolvedErrors
import com.facebook.internal.FeatureManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import org.json.JSONArray
import resource.Resource
import resource.ResourceState
import java.io.File

class ReportTaskHandler(val index: Int) : io.reactivex.functions.Function<Any?, Any?>, g.a<g>,
    com.applovin.exoplayer2.l.h<Any?>, com.applovin.exoplayer2.d.h.a,
    com.applovin.exoplayer2.e.l, FeatureManager.Callback, com.google.android.datatransport.TransportScheduleCallback, r5.q_2.a_2<Any, Any?> {
    override fun apply(it: Any): Any? {
        return when (index) {
            0 -> {
                // Handler bound to the main looper
                val mainLooper = Looper.getMainLooper()
                // A missing main looper fails here with an explicit NullPointerException instead
                // of reaching the scheduler factory.
                if (mainLooper == null) {
                    throw NullPointerException("looper == null")
                }
                // The true flag marks posted messages as asynchronous, so synchronization barriers
                // on the main thread do not hold them back.
                io.reactivex.android.schedulers.AndroidSchedulers.from(mainLooper, true)
            }
            // Indexes 1 to 7 share this mapping, with ResolvedErrors supplying the code and
            // description and the data left null. Input that is not a Throwable throws
            // ClassCastException.
            1 -> (it as Throwable).let { e -> Resource(ResourceState.Error(ResolvedErrors.code(e), ResolvedErrors.desc(e)), null) }

            2 -> (it as Throwable).let { e -> Resource(ResourceState.Error(ResolvedErrors.code(e), ResolvedErrors.desc(e)), null) }

            3 -> (it as Throwable).let { e -> Resource(ResourceState.Error(ResolvedErrors.code(e), ResolvedErrors.desc(e)), null) }

            4 -> (it as Throwable).let { e -> Resource(ResourceState.Error(ResolvedErrors.code(e), ResolvedErrors.desc(e)), null) }

            5 -> (it as Throwable).let { e -> Resource(ResourceState.Error(ResolvedErrors.code(e), ResolvedErrors.desc(e)), null) }

            6 -> (it as Throwable).let { e -> Resource(ResourceState.Error(ResolvedErrors.code(e), ResolvedErrors.desc(e)), null) }

            7 -> (it as Throwable).let { e -> Resource(ResourceState.Error(ResolvedErrors.code(e), ResolvedErrors.desc(e)), null) }
            else -> {
                // This works in two passes. The first collects each BLOB from column 0 and sums
                // the lengths, and the second copies them end to end into an array of exactly that
                // size. Example: blobs of 3 and 5 bytes give 8 bytes, with the second starting at
                // offset 3. An empty cursor gives an empty array.
                val cursor = it as Cursor
                var size = 0
                val blobs = arrayListOf<ByteArray>()
                while (cursor.moveToNext()) {
                    cursor.getBlob(0).also {
                        blobs.add(it)
                        size += it.size
                    }
                }
                val bytes = ByteArray(size)
                var position = 0
                blobs.forEach {
                    System.arraycopy(it, 0, bytes, position, it.size)
                    position += it.size
                }
                bytes
            }
        }
    }

    /**
     * Any object other than that type throws ClassCastException.
     */
    override fun accept(o: Any?) {
        (o as com.applovin.exoplayer2.d.g_2.a_2).hH()
    }

    override fun onSchedule(exception: Exception?) {
    }

    override fun a(uri: Uri, map: Map<String, List<String>>?): Array<com.applovin.exoplayer2.e.h> {
        return super.a(uri, map)
    }

    override fun fromBundle(bundle: Bundle): g {
        return when (index) {
            // Only index 8 reads through ab. Every other index uses aq.
            8 -> ab.g.fromBundle(bundle)
            else -> aq.b.fromBundle(bundle)
        }
    }

    /**
     * Because the array is empty, this factory supplies no extractor.
     */
    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h> {
        return arrayOf()
    }

    override fun onCompleted(enabled: Boolean) {
        when (index) {
            // When index 13 is enabled and automatic event logging is on, it registers three
            // report features, each with its own handler. ReportTaskHandler(14) lands in the else
            // branch below.
            13 -> {
                if (enabled) {
                    if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                        FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, ExchangeCallbacks(8))

                        FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, ReportTaskHandler(14))

                        FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, SchedulerTaskHandler(12))
                    }
                }
            }
            else -> {
                if (enabled && FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted) {
                    val logDir = InstrumentUtility.getInstrumentReportDir()
                    // Without a report directory the list is empty, and an empty array is still
                    // passed to sendReports.
                    val errorFileList: Array<File> = if (logDir == null) arrayOf() else ErrorReportHandler.listErrorReportFiles()
                    val putContent = arrayListOf<ErrorReportData>().apply {
                        errorFileList.forEach {
                            val errorBean = ErrorReportData(it)
                            // Files that do not parse as a valid report are left out of both the
                            // JSON array and the list.
                            if (errorBean.isValid) {
                                add(errorBean)
                            }
                        }
                    }.also {
                        // The order comes from ErrorReportData.compareTo, and that order decides
                        // which reports fall under the cap below.
                        it.sortWith(
                            { a, b -> a.compareTo(b) }
                        )
                    }
                    JSONArray().also { content ->
                        for (index in 0 until putContent.size) {
                            // Only the first 1000 reports after sorting go into the array. The
                            // callback still receives the full list.
                            if (index >= 1000) break
                            content.put(putContent[index])
                        }
                    }.also {
                        InstrumentUtility.sendReports(
                            "error_reports",
                            it,
                            GraphRequest.Callback { response ->
                                // A successful send clears the reports that were sent.
                                try {
                                    // Success needs no error and a true success field. A missing
                                    // or non-boolean field makes getBoolean throw JSONException,
                                    // which is swallowed and leaves every report uncleared.
                                    if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                                        putContent.forEach { report -> report.clear() }
                                    }
                                } catch (e: org.json.JSONException) {
                                }
                            }
                        )
                    }
                }
            }
        }

    }

    override fun release() {
        // Nothing is held, so there is nothing to release.
    }
}
