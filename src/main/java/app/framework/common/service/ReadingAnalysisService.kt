package app.framework.common.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service the reading-report actions (ActionReportFinish, ActionReportSchedule) are built
 * with; they use no members of it. It binds to nothing.
 */
class ReadingAnalysisService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
