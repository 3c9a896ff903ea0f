/*
 * Shows a confirm-style dialog whose title, description and two button labels come from the
 * arguments Bundle filled by NormalDialogFactory.newInstance. The lazy properties read that Bundle
 * once, on first use in onViewCreated, and a null value leaves the layout's own text in place. The
 * binding lives only from onCreateView to onDestroyView, so every binding!! access must stay
 * inside that span. onResume then sets the window width, and each button passes this fragment and
 * a number to its click listener.
 */
package app.framework.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.MultiClickListener
import com.fingerread.app.R
import app.ui.binding.DialogBinding2

class NormalDialog : DialogFragment() {

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Shows with a null tag, so the fragment cannot later be looked up by tag.
         */
        @JvmStatic
        fun show(dialog: NormalDialog, manager: FragmentManager) {
            dialog.show(manager, null)
        }
    }

    /**
     * Cleared in onDestroyView so the fragment does not keep the old view hierarchy after it is
     * torn down.
     */
    private var binding: DialogBinding2? = null

    var onNegative: () -> Unit = {}

    var onPositive: () -> Unit = {}

    private val title by lazy {
        arguments?.getString("dia_title")
    }

    private val desc by lazy {
        arguments?.getString("dia_desc")
    }

    private val negativeText by lazy {
        arguments?.getString("dia_negative")
    }

    private val positiveText by lazy {
        arguments?.getString("dia_positive")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBinding2.bind(
            inflater.inflate(
                R.layout.dialog_nomal, container,
                false
            )
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics = requireContext().resources.displayMetrics
        dialog?.let {
            // Width is 83% of the screen, truncated: on a 1080-pixel-wide screen 1080 * 0.83 =
            // 896.4 gives 896 pixels, while the height wraps the content.
            it.window?.setLayout((displayMetrics.widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title?.let {
            binding!!.title.text = it
        }
        desc?.let {
            binding!!.content.text = it
        }
        negativeText?.let {
            binding!!.negative.text = it
        }
        positiveText?.let {
            binding!!.positive.text = it
        }
        binding!!.negative.setOnClickListener(ActionClickListener(this, 2))
        binding!!.positive.setOnClickListener(MultiClickListener(this, 3))
    }

    /**
     * Tapping outside the dialog dismisses it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    object NormalDialogFactory {
        @JvmStatic
        fun newInstance(title: String, desc: String, negativeText:String?, positiveText:String?): NormalDialog {
            return NormalDialog().apply {
                arguments = Bundle().apply {
                    putString("dia_title", title)
                    putString("dia_desc", desc)
                    putString("dia_negative", negativeText)
                    putString("dia_positive", positiveText)
                }
            }
        }
    }
}
