/*
 * Shows a dialog where the user describes a problem with a web page and can attach a screenshot
 * before submitting. The page URL and screenshot path come from the fragment arguments. The text
 * box shows a live character count and is cut down to 500 characters. The checkbox both shows the
 * screenshot preview and decides whether the file is sent with the report. Submit passes the
 * report to the view model, whose reportSubject result either closes the dialog on success or
 * shows a toast, and every subscription is added to disposables.
 */
package app.framework.common.ui.web

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseBindingFragment
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fingerread.app.R
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import app.ui.binding.WebReportErrorBinding
import imageloader.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.io.File
import resource.ResourceState
import device.ToastUtil

class WebReportDialog : BaseBindingFragment<WebReportErrorBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * An empty string when the argument is missing.
     */
    private val webUrl: String by lazy {
        arguments?.getString("web_url").orEmpty()
    }

    /**
     * An empty string when missing, in which case submit sends no file even with the checkbox
     * ticked.
     */
    private val photoFilePath: String by lazy {
        arguments?.getString("photo_file").orEmpty()
    }

    private val mViewModel by lazy {
        ViewModelProvider(
            this,
            ReportWebViewViewModel.ViewModelFactory()
        ).get(ReportWebViewViewModel::class.java)
    }

    override fun initViews() {
        // Shows the character count and cuts the input down to 500 characters
        mBinding!!.reportErrorEditInput.afterTextChangeEvents().doOnNext {
            val length = it.editable?.length ?: 0
            val countText = "%s/500".format(length)
            // The span covers only the number, from 0 to length minus the four characters of
            // "/500"; for example "123/500" has length 7, so characters 0 to 3 ("123") are
            // coloured.
            SpannableStringBuilder(countText).apply {
                if (length > 0) {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorAccent
                            )
                        ), 0,
                        countText.length - 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                mBinding!!.reportErrorCount.setText(this)
            }
        }.filter {
            (it.editable?.length ?: 0) > 500
        }.doOnNext {
            // This delete triggers another afterTextChange event, which redraws the count as 500
            // and then stops at the filter.
            it.editable?.delete(500, it.editable?.length ?: 0)
        }.subscribe().addTo(disposables)

        // Both caches are skipped, so the file at this path is always read again instead of a
        // stale image being shown.
        ImageLoader.with(mBinding!!.webReportScreenshot)
            .load(photoFilePath)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(mBinding!!.webReportScreenshot)

        mBinding!!.webReportErrorCb.clicks().subscribe {
            mBinding!!.webReportScreenshot.visibility =
                if (mBinding!!.webReportErrorCb.isChecked) View.VISIBLE else View.GONE
        }.addTo(disposables)

        mBinding!!.reportClose.clicks().subscribe { closeDialog() }.addTo(disposables)
        mBinding!!.submit.clicks().subscribe {
            val content = mBinding!!.reportErrorEditInput.text.toString().trim()
            // A file is attached only when the box is checked and the path is not blank.
            if (mBinding!!.webReportErrorCb.isChecked) {
                mViewModel.reportChapterIssues(
                    content, webUrl, if (
                        photoFilePath.isNotBlank()
                    )
                        File(photoFilePath)
                    else
                        null
                )
            } else {
                mViewModel.reportChapterIssues(content, webUrl, null)
            }
        }.addTo(disposables)
        // Switched to the main thread because dismissing and showing toasts touch the UI.
        mViewModel.reportSubject.observeOn(AndroidSchedulers.mainThread()).doOnNext {
            if (it.state == ResourceState.Success) {
                closeDialog()
            } else if (it.data?.desc != null && it.data?.desc.orEmpty().isNotEmpty()) {
                ToastUtil.showToast(
                    requireContext(),
                    it.data?.desc
                )
            } else {
                ToastUtil.showToast(
                    requireContext(),
                    getString(R.string.error_hint_text_common)
                )
            }
        }.subscribe().addTo(disposables)
    }

    private fun closeDialog() {
        dismiss()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebReportErrorBinding =
        WebReportErrorBinding.bind(
            inflater.inflate(R.layout.dialog_web_report_error, container, false)
        )

    override fun onResume() {
        super.onResume()
        val displayMetrics = requireContext().resources.displayMetrics
        // The width is 83% of the screen, for example 1080 px gives 896 px, and the height wraps
        // its content.
        dialog?.window?.setLayout(
            (displayMetrics.widthPixels * 0.83).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
