/*
 * Shows a list of ad offers in a dialog sized to 83% of the screen width. The caller fills adItems
 * and sets adClickListener before the view is created. onViewCreated hands the list to
 * MissionAdsController once, and a tapped ad first dismisses the dialog and then reaches the
 * caller's callback.
 */
package app.framework.common.ui.rewards.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.bookdetail.epoxy_models.SwitchClickListener
import app.framework.common.ui.rewards.MissionAdsController
import app.ui.binding.AdDialogBinding
import com.fingerread.app.R
import app.model.AdConfig

class MissionAdsDialog : DialogFragment() {

    lateinit var mBinding: AdDialogBinding
    lateinit var controller: MissionAdsController
    var adClickListener: ((AdConfig) -> Unit)? = null
    /**
     * This list is read only once, in onViewCreated, so items added after that are not shown.
     */
    val adItems: ArrayList<AdConfig> = ArrayList<AdConfig>()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return AdDialogBinding.bind(inflater.inflate(R.layout.mission_ads_dialog, null, false)).also {
            mBinding = it
        }.root
    }

    override fun onStart() {
        super.onStart()
        val metrics: DisplayMetrics = requireContext().resources.displayMetrics
        // For example, a 1080 px wide screen gives 896 px, since 896.4 is truncated.
        dialog?.window?.setLayout((metrics.widthPixels * 0.83f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new controller is built each time the view is created, so its adapter belongs to this
        // view.
        controller = MissionAdsController()
        mBinding.adRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = controller.adapter
            addItemDecoration(MissionAdsSpacingDecoration())
        }
        controller.setData(adItems)
        // The dialog is dismissed before the ad is forwarded; if adClickListener is null, a tap
        // only closes the dialog.
        controller.adClickedListener = {
            dismiss()
            adClickListener?.invoke(it)
        }

        mBinding.closeButton.setOnClickListener(SwitchClickListener(this, 14))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
