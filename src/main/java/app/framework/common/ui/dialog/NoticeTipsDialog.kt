/*
 * Shows a notification reminder dialog with a check box and two buttons. Its view comes from
 * createBinding and is wired in initViews, both overrides of BaseBindingFragment. initViews
 * enlarges the check box's touch area through its parent and attaches listeners to both buttons.
 * On dismissal, onDismiss records a timestamp under "show_push_notice" in the rank repository's
 * cache store, set six days ahead if the box is checked. onStart makes the dialog non-cancelable,
 * so back presses and outside touches do not close it.
 */
package app.framework.common.ui.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.framework.common.BaseBindingFragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.ClickActionListener
import app.framework.common.ui.bookdetail.epoxy_models.SwitchClickListener
import com.fingerread.app.R
import app.ui.binding.NoticeDialogBinding
import androidx.viewbinding.ViewBinding
import touch.CheckBoxPostRunnable
import touch.CheckBoxTouchDelegate

/**
 * 通知提醒弹窗
 */
class NoticeTipsDialog : BaseBindingFragment<NoticeDialogBinding>() {

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun initViews() {
        // Give the check box's parent a touch delegate for it
        (binding!! as NoticeDialogBinding).let {
            it.check.apply {
                parent?.let {
                    if (parent is ViewGroup) {
                        (parent as ViewGroup).run {
                            // Keeps any touch delegate the parent already has instead of replacing
                            // it.
                            if (touchDelegate == null) {
                                touchDelegate = CheckBoxTouchDelegate(this@apply)
                            }
                            // Queues a runnable holding the parent and the check box on the UI
                            // thread, so it runs later instead of right away.
                            this@apply.post(CheckBoxPostRunnable(this, this@apply))
                        }
                    }
                }
            }
        }

        (binding!! as NoticeDialogBinding).leftBtn.setOnClickListener(SwitchClickListener(this, 2))

        (binding!! as NoticeDialogBinding).rightBtn.setOnClickListener(ClickActionListener(this, 2))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NoticeDialogBinding {
        return NoticeDialogBinding.bind(
            inflater.inflate(
                R.layout.notice_tips_dialog, container, false
            )
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The offset is 518,400,000 ms, computed in Int arithmetic, which stays below Int's
        // 2,147,483,647 before it is added to the Long time.
        val currentTimeMillis = System.currentTimeMillis()
        // When checked, the stored time is set six days ahead
        RepositoryProvider.getRankRepository().coreStore.cacheStore.putLong(if(((binding!!) as NoticeDialogBinding).check.isChecked) currentTimeMillis + 6 * 24 * 60 * 60 * 1000 else currentTimeMillis, "show_push_notice")
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val displayMetrics = resources.displayMetrics
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            // Width is 75% of the screen, truncated: 1080 pixels gives 810, and the window is
            // centered.
            it.window?.setLayout((displayMetrics.widthPixels * 0.75f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.window?.setGravity(Gravity.CENTER)
        }
    }
}
