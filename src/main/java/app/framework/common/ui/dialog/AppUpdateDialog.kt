/*
 * A confirm-style dialog fragment for an app update prompt. newInstance packs the title,
 * description, button labels and a dismiss flag into the fragment arguments, and lazy properties
 * read them back once the fragment exists. onCreateView inflates the layout and keeps the binding
 * until onDestroyView clears it. onViewCreated fills in the texts and wires the two buttons to the
 * caller-set onPositive and onNegative callbacks. Several lifecycle overrides call super first,
 * then forward the event to an analytics tracking helper.
 */
package app.framework.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.ui.binding.ConfirmDialogBinding

class AppUpdateDialog : DialogFragment() {

    companion object Factory {
        const val DEFAULT_CODE = 0
        
        /**
         * Values travel in the arguments Bundle so a system-recreated fragment gets them back; a
         * null label is stored as null, and the layout's own text then stays.
         */
        fun newInstance(dismissAble: Boolean, title: String, desc: String, negativeTitle: String?, positiveTitle: String?): AppUpdateDialog {
            val fragment = AppUpdateDialog()
            val args = Bundle()
            args.putString("dia_title", title);
            args.putString("dia_desc", desc);
            args.putString("dia_negative", negativeTitle);
            args.putString("dia_positive", positiveTitle);
            args.putBoolean("dia_dismiss", dismissAble);
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These callbacks are plain fields, not arguments, so they fall back to no-ops if the system
     * recreates the fragment.
     */
    var onPositive: () -> Unit = {}
    var onNegative: () -> Unit = {}

    private var binding: ConfirmDialogBinding? = null

    private val title: String? by lazy {
        arguments?.getString("dia_title")
    }

    private val desc: String? by lazy {
        arguments?.getString("dia_desc")
    }

    private val negativeText: String? by lazy {
        arguments?.getString("dia_negative")
    }

    private val positiveText: String? by lazy {
        arguments?.getString("dia_positive")
    }

    /**
     * The default of true applies only when arguments are null; with arguments but no key,
     * getBoolean reads false.
     */
    val shouldDismiss: Boolean by lazy {
        arguments?.getBoolean("dia_dismiss") ?: true
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val bind = ConfirmDialogBinding.bind(inflater.inflate(R.layout.dia_update_version, container, false))
        binding = bind
        return bind.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // Example: a 1080-pixel-wide screen gives 1080 * 0.83 = 896.4, truncated to 896 pixels
        // wide, while the height wraps the content.
        val metrics = requireContext().resources.displayMetrics;
        dialog?.window?.let {
            it.setLayout((metrics.widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A text is set only when its argument is non-null. The binding is non-null here because
        // onCreateView assigned it.
        title?.let { binding!!.title.text = it };
        desc?.let { binding!!.content.text = it };
        negativeText?.let { binding!!.negative.text = it };
        positiveText?.let { binding!!.positive.text = it };

        // The negative button closes the dialog only when shouldDismiss is true.
        // dismissAllowingStateLoss does not throw if state was already saved.
        binding!!.negative.setOnClickListener {
            onNegative();
            if (shouldDismiss) {
                dismissAllowingStateLoss()
            }
        }

        // The positive button dismisses whatever shouldDismiss says.
        binding!!.positive.setOnClickListener {
            onPositive();
            dismissAllowingStateLoss()
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A touch outside cancels the dialog without calling onNegative.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
            .apply {
                setCanceledOnTouchOutside(true);
            }
    }
}
