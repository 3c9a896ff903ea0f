/*
 * Shows a full-screen-styled dialog that reports how many vouchers were earned; the count is
 * formatted into a string resource when the dialog is created. Its OK button is wired to
 * DispatchingClickListener type 0, which dismisses it.
 */
package reward

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.ui.binding.RewardDialogBinding
import com.fingerread.app.R
import util.DensityUtil

class RewardSuccessDialog(context: Context, val voucherCount: Int) :
    Dialog(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen) {

    lateinit var mBinding: RewardDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent, so its root gets no parent layout params; the
        // window width is set in onStart instead.
        mBinding = RewardDialogBinding.bind(
            layoutInflater.inflate(
                R.layout.dialog_user_earned_reward,
                null,
                false
            )
        )
        setContentView(mBinding.root)

        mBinding.rewardCoin.text = String.format(context.getString(R.string.reward_success_vouchers), voucherCount)

        mBinding.rewardOk.setOnClickListener(DispatchingClickListener(this, 0))
    }

    override fun onStart() {
        super.onStart()
        // Each time the dialog starts, the window is set to 276 dp wide and as tall as its content
        // needs.
        window?.setLayout(DensityUtil.dpToPx(276), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
