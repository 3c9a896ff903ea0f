/*
 * A bottom-anchored share sheet that reads its title, description, image URL and link from its
 * arguments and offers two ways to share. The Facebook button shows the loading dialog and has
 * Glide load the image into a ShareImageTarget, which closes both dialogs and posts the photo. The
 * other button shares the title and link through ShareManager, but only after PermissionUtil
 * reports that permission is granted. Back presses and outside touches cannot cancel the sheet, so
 * it closes only through explicit dismiss calls.
 */
package app.framework.common.ui.share

import android.app.ActionBar
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.ShareDialogBinding
import com.bumptech.glide.Glide
import com.fingerread.app.R

class ShareDialogFragment : DialogFragment() {

    private var binding: ShareDialogBinding? = null
    /**
     * Built lazily on first use; because onDestroyView dismisses it, the dialog is also built then
     * if it was never shown.
     */
    val loadingDialog by lazy { LoadingDialog(requireContext()) }
    /**
     * Missing arguments give an empty title and link, while desc and imgUrl stay null; a null
     * imgUrl is passed straight to Glide.
     */
    val title: String by lazy { arguments?.getString("title") ?: "" }
    val desc: String? by lazy { arguments?.getString("des") }
    val imgUrl by lazy { arguments?.getString("img_url") }
    val link: String by lazy { arguments?.getString("link") ?: "" }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ShareDialogBinding.bind(inflater.inflate(R.layout.dialog_share_layout, container, false))
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT
                )
                window.setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.facebookButton.setOnClickListener { v: View ->
            loadingDialog.show()
            Glide.with(this).asBitmap().load(imgUrl).into(ShareImageTarget(this))
        }
        binding!!.othersButton.setOnClickListener {
            if(PermissionUtil.requestSystemPermission(this)){
                ShareManager.getInstance().shareToOther(requireActivity(), title, link)
            }
        }
        binding!!.cancelButton.setOnClickListener { v: View? -> dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        const val NO_FLAG = 0
    }
}
