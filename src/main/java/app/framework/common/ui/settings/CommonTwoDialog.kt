/*
 * Shows a two-button dialog whose title, message and button labels come from arguments set by
 * newInstance. Missing labels fall back to string resources when they are read lazily. A tap on
 * either button dismisses the dialog and then calls onCancel or onConfirm.
 */
package app.framework.common.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.framework.common.BaseBindingFragment
import com.fingerread.app.R
import app.ui.binding.DialogBinding
import androidx.viewbinding.ViewBinding

class CommonTwoDialog : BaseBindingFragment<ViewBinding>() {

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * Only non-blank texts are stored, so passing "" or null leaves that key absent and the
         * lazy readers fall back to their defaults.
         */
        fun newInstance(
            title: String? = "",
            content: String? = "",
            leftContent: String? = "",
            rightContent: String? = "",
            @DrawableRes leftBtnStyle: Int = R.drawable.bg_stroke_605c64_20,
        ): CommonTwoDialog {
            val dialog = CommonTwoDialog()
            val args = Bundle()
            if (title.isNullOrBlank().not()) {
                args.putString("dialog_title", title)
            }
            if (content.isNullOrBlank().not()) {
                args.putString("dialog_content", content)
            }
            if (leftContent.isNullOrBlank().not()) {
                args.putString("left_content", leftContent)
            }
            if (rightContent.isNullOrBlank().not()) {
                args.putString("right_content", rightContent)
            }
            args.putInt("left_btn_style", leftBtnStyle)
            dialog.arguments = args
            return dialog
        }
    }

    private val mTitle by lazy {
        // When no title was stored, the R.string.tips text is used; if the context is null as
        // well, the fallback is null.
        arguments?.getString("dialog_title", context?.resources?.getString(R.string.tips))
    }

    private val mContent by lazy {
        arguments?.getString("dialog_content", "")
    }

    private val mLeftContent by lazy {
        arguments?.getString("left_content", context?.resources?.getString(R.string.cancel_cap))
    }

    private val mRightContent by lazy {
        arguments?.getString("right_content", context?.resources?.getString(R.string.confirm_cap))
    }

    private val mLeftBtnStyle by lazy {
        arguments?.getInt("left_btn_style", R.drawable.bg_stroke_605c64_20)
    }

    /**
     * newInstance never writes left_text_color, so unless other code adds that key this reads
     * DEFAULT_VALUE and the left text color is left as the layout sets it.
     */
    private val mLeftTextColor by lazy {
        arguments?.getInt("left_text_color", DEFAULT_VALUE)
    }

    /**
     * The callbacks are kept only on this instance and not in the arguments, so they must be set
     * on the same object that is shown.
     */
    var onConfirm: (() -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        val dm = requireContext().resources.displayMetrics
        // The width is 83% of the screen, truncated; for example, 1080 px gives 896 px, while the
        // height wraps the content.
        dialog?.window?.setLayout((dm.widthPixels * 0.83f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog uses a fullscreen loading theme instead of the default dialog style.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return DialogBinding.bind(inflater.inflate(R.layout.dialog_common_two_layout, container, false))
    }

    override fun initViews() {
        (binding as DialogBinding).title.text = mTitle
        (binding as DialogBinding).dialogContent.text = mContent
        (binding as DialogBinding).leftButton.text = mLeftContent
        (binding as DialogBinding).rightButton.text = mRightContent

        mLeftBtnStyle?.let {
            (binding as DialogBinding).leftButton.setBackgroundResource(it)
        }
        // A color of 0 is treated as "not set" and is never applied.
        if (mLeftTextColor != DEFAULT_VALUE) {
            val color = mLeftTextColor
            color?.let {
                (binding as DialogBinding).leftButton.setTextColor(it)
            }
        }
        (binding as DialogBinding).leftButton.setOnClickListener {
            // The dialog is dismissed before the callback runs, so a callback that opens another
            // screen does not leave this dialog on top.
            dismiss()
            onCancel?.invoke()
        }
        (binding as DialogBinding).rightButton.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
    }
}
