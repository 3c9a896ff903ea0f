/*
 * Click handler that starts a logout and receives its result on the main thread. Success goes to
 * ViewModelSignalTask with index 2, and failure goes through LogOutErrorHandler wrapped with index
 * 29.
 */
package app.framework.common.ui.profile

import android.view.View
import app.framework.common.Function1Wrapper
import app.framework.common.ui.download.manage.ViewModelSignalTask
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class LogoutClickListener(val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.run {
            mViewModel.run {
                val disposable = authRepository.logout()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ViewModelSignalTask(this, 2),
                        Function1Wrapper(29, LogOutErrorHandler(this))
                    )
                disposables.add(disposable)
            }
        }
        // Tracking runs right after subscribing and before either result handler, because
        // observeOn posts the results to the main thread later.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
