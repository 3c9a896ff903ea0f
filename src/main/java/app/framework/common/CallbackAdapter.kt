/*
 * Implements several unrelated callback interfaces on one class. Each method casts target to the
 * single type that callback works on and then does that callback's work on it. An instance is
 * therefore usable only for the callbacks whose expected type matches its target; any other call
 * throws ClassCastException. No state is kept besides target.
 */
package app.framework.common

import android.database.Cursor
import android.view.MenuItem

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar

import app.framework.common.ui.bookdetail.FolderTextView
import app.framework.common.ui.bookdetail.epoxy_models.DetailCommentItem
import app.framework.common.ui.login.email.LoginEmailFragment

import com.fingerread.app.R
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import group.deny.app.reader.ReaderHost
import group.deny.app.util.KeyboardUtils

import java.util.concurrent.CountDownLatch

class CallbackAdapter(val target : Any) :
    ActivityResultCallback<ActivityResult> ,
    FolderTextView.OnFoldStateChangeListener ,
    Toolbar.OnMenuItemClickListener ,
    r5.q_2.a_2<Cursor , Any?> ,
    Continuation<Void? , Void?> ,
    ReaderHost.Callback {
    // Records every row of the cursor as dropped after reaching the retry limit.
    override fun apply(cursor: Cursor): Any? {
        // Column 0 is read as the dropped count and column 1 as the log source. An empty cursor
        // records nothing and still returns null.
        val store = target as com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            store.recordLogEventDropped(count.toLong() , LogEventDropped.Reason.MAX_RETRIES_REACHED , logSource)
        }
        return null
    }

    override fun onFoldStateChanged(folded: Boolean) {
        DetailCommentItem.setSelectedState(target as DetailCommentItem, folded)
    }

    override fun onActivityResult(result: ActivityResult) {
        // The stored requestCode is passed along with the result and then reset to -1. The
        // fragment therefore holds a code only until one result has been delivered.
        val fragment = target as BaseBindingFragment2<*>
        fragment.onActivityResult(fragment.requestCode , result.resultCode , result.data)
        fragment.requestCode = -1
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as LoginEmailFragment
        // Only login_skip acts: it hides the keyboard for the email field, pops the back stack,
        // and then calls the optional skip callback. Every item returns true, so each click is
        // reported as handled.
        if (item.itemId == R.id.login_skip) {
            KeyboardUtils.setKeyboardVisible(fragment.mBinding.editEmail , false)
            fragment.requireActivity().supportFragmentManager.popBackStack()
            fragment.onSkipCallback?.invoke()
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }

    override fun then(task: Task<Void?>): Void? {
        (target as CountDownLatch).countDown()
        return null
    }
}
