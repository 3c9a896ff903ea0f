package app.framework.common.ui.discover

import app.model.PopupAct
import java.util.concurrent.TimeUnit

internal object PopupActViewModelAddActsObserverDisposable2 : (PopupAct) -> Boolean {
    // Keeps acts that are running now and were not shown within the last two hours.
    override fun invoke(act: PopupAct): Boolean {
        // Start and end are compared in seconds; displayTime is also seconds, scaled by 1000 to
        // compare against 7,200,000 ms.
        return (act.startTime < System.currentTimeMillis() / 1000 && System.currentTimeMillis() / 1000 < act.endTime) && System.currentTimeMillis() - act.displayTime * 1000.toLong() >= TimeUnit.HOURS.toMillis(
            2
        )
    }
}
