/*
 * Shows a dialog that announces a reward amount, with one button that dismisses it. The amount
 * travels in the fragment arguments and is read lazily once the view exists. The window is sized
 * in onStart, because the dialog has a window by then.
 */
package app.framework.common.ui.rewards

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ui.binding.RewardsBinding
import com.fingerread.app.R

class RewardsDialogFragment() : DialogFragment() {

    /** The reward goes in the arguments, so the fragment manager can make this dialog again. */
    constructor(rewards: String, desc: String) : this() {
        arguments = bundleOf("rewards" to rewards)
    }

    /**
     * Read on first use. A missing key gives an empty string, so the label shows only "+".
     */
    private val rewards: String by lazy { requireArguments().getString("rewards") ?: "" }
    private lateinit var mBinding: RewardsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = RewardsBinding.bind(inflater.inflate(R.layout.vip_rewards_dialog, container, false))
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        val metrics = resources.displayMetrics
        val screenWidth = metrics.widthPixels
        // The width is 67% of the screen, truncated: a 1080 px wide screen gives 723 px. The
        // height follows the content. The transparent background lets the layout's own shape show
        // through.
        dialog?.window?.setLayout(
            (screenWidth * (0.67f)).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For rewards "50" this shows "+50".
        mBinding.tvRewards.text = "+$rewards"
        mBinding.getIt.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog with the app's VipDialogTheme style instead of the default dialog
        // style.
        return Dialog(requireContext(), R.style.VipDialogTheme)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
