/*
 * Shows a rules dialog with a title, a scrollable description and a confirm button, reading both
 * texts from the arguments Bundle under "rule_title" and "rule_desc". The binding exists only
 * between onCreateView and onDestroyView, and onStart sizes the window once the dialog is shown.
 */
package app.framework.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fingerread.app.R
import app.ui.binding.NormalRulesDialogBinding
import reward.DispatchingClickListener

class NormalRulesDialog : DialogFragment() {

    companion object {
        const val INITIAL_STATE = 0
    }

    private var binding: NormalRulesDialogBinding? = null

    private val title by lazy {
        arguments?.getString("rule_title")
    }

    private val desc by lazy {
        arguments?.getString("rule_desc")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NormalRulesDialogBinding.bind(
            inflater.inflate(
                R.layout.normal_rules_dialog, container,
                false
            )
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = requireContext().resources.displayMetrics
        dialog?.let {
            // Width is 77% of the screen, truncated: 1080 pixels gives 831.6, so 831, with the
            // height wrapping the content.
            it.window?.setLayout((displayMetrics.widthPixels * 0.77).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets a description taller than the view scroll inside the TextView instead of being
        // clipped.
        binding!!.desc.movementMethod = ScrollingMovementMethod.getInstance()
        // Missing arguments leave the layout's default text.
        title?.let {
            binding!!.title.text = it
        }
        desc?.let {
            binding!!.desc.text = it
        }
        binding!!.confirm.setOnClickListener(DispatchingClickListener(this, 4))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Unlike NormalDialog, touch-outside cancelling is not set here, so the platform default
        // applies.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }
}
