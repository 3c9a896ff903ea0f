/*
 * Shows a rating dialog for one book. newInstance stores the book id, and onCreateView inflates
 * the layout. onViewCreated gives the id and a ScoreViewModel to the score view and wires the
 * buttons, and onStart sizes the window. Submit is enabled only while the score view is visible
 * with a rating above zero. Cancel and submit hand off to DetailClickListener and
 * ActionClickListener with codes 22 and 14.
 */
package app.framework.common.ui.reader.dialog.end

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.DetailClickListener
import app.framework.common.ui.bookdetail.ScoreViewModel
import app.ui.binding.RateBookBinding

import com.fingerread.app.R

class RateDialog : DialogFragment() {

    companion object {
        /**
         * The star rating must exceed this value to enable submit.
         */
        const val DEFAULT_MODE = 0

        /** The book id goes in under the "book_id" key that bookId reads. */
        fun newInstance(bookId: Int) = RateDialog().apply {
            arguments = Bundle().apply { putInt("book_id", bookId) }
        }
    }

    lateinit var mBinding: RateBookBinding
    /**
     * Created on first use in onViewCreated and scoped to this fragment.
     */
    private val scoreViewModel by lazy { ViewModelProvider(this, ScoreViewModel.ScoreViewModelFactory()).get(ScoreViewModel::class.java) }
    /**
     * Falls back to 0 when arguments are missing.
     */
    private val bookId by lazy { arguments?.getInt("book_id") ?: 0 }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a null parent, the root's layout params are ignored, so onStart sets the window
        // size instead.
        @Suppress("DEPRECATION")
        mBinding = RateBookBinding.bind(inflater.inflate(R.layout.end_rate_frag, null, false))
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        val metrics = requireContext().resources.displayMetrics
        // Width is 83% of the screen: 1080 px gives 896 px (896.4 truncated), and height wraps
        // content.
        dialog?.window?.setLayout((metrics.widthPixels * 0.83).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.scoreView.bookId = bookId
        mBinding.scoreView.setViewModel(scoreViewModel)
        // Checked again on each score change: 2.5 truncates to 2 and enables submit, while 0.5
        // truncates to 0 and keeps it disabled.
        mBinding.scoreView.setOnScoreChangeListener { _, _ ->
            mBinding.submitButton.isEnabled = mBinding.scoreView.run { visibility == View.VISIBLE && getStarView().rating.toInt() > DEFAULT_MODE }
        }
        mBinding.cancelButton.setOnClickListener(DetailClickListener(this, 22))
        mBinding.submitButton.setOnClickListener(ActionClickListener(this, 14))
    }
}
