/*
 * Screen for sending feedback or a reply to one, made of a text box, up to four picked images and
 * a type label. onCreate reads reply mode, feed id and type from the arguments, and reply mode
 * hides the type section. On submit, the click handler gathers the text and image URIs, shows
 * loadingDialog and sets feedType from the label adapter. It then runs FeedBackSubmitTask on an io
 * thread. Messages pushed into the view model's messageSubject are handled on the main thread:
 * each one dismisses the dialog, and code 200 finishes the activity with RESULT_OK. loadingDialog
 * is created in onViewCreated, so neither path may run before that.
 */
package app.framework.common.ui.feedback.submit

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseBindingFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fingerread.app.R
import app.ui.binding.FeedbackBinding2
import device.ToastUtil
import android.app.ProgressDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents

class SubmitFeedBackFragment : BaseBindingFragment<FeedbackBinding2>() {

    var isReply: Boolean = false
    var feedId: Int = 0
    /**
     * Defaults to 1 when no argument is given; the submit click overwrites it from the selected
     * label.
     */
    var feedType: Int = 1


    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance and its
     * messageSubject survive configuration changes.
     */
    val viewModel: SubmitFeedBackViewModel by lazy {
        ViewModelProvider(this, SubmitFeedBackViewModel.Factory()).get(SubmitFeedBackViewModel::class.java)
    }
    val viewImgAdapter: SubmitFeedBackImgAdapter by lazy {
        SubmitFeedBackImgAdapter()
    }
    private val viewLabelAdapter: SubmitFeedBackLableAdapter by lazy {
        SubmitFeedBackLableAdapter()
    }

    /**
     * Set in onViewCreated, then shown by the submit click and dismissed by the message
     * subscription or a failed submit.
     */
    lateinit var loadingDialog: ProgressDialog


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedbackBinding2 {
        return FeedbackBinding2.bind(inflater.inflate(R.layout.feed_back_frag, container, false))
    }


    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED.
     */
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris ->
        // Picked images go in front of the trailing "add" item
        val free = 4 - viewImgAdapter.data.filterIsInstance<SubmitFeedBackImgAdapter.ItemImg>().size
        // Caps the total at four. With 3 images already present, free is 1 and only the first of
        // three picked URIs is added at index data.size - 1 (3 here). coerceAtLeast keeps take
        // from receiving a negative count, which would throw.
        uris.take(free.coerceAtLeast(0)).forEach { uri ->
            viewImgAdapter.addData(viewImgAdapter.data.size - 1, SubmitFeedBackImgAdapter.ItemImg(uri))
        }
        updateImgCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the field defaults stay: not a reply, feedId 0, feedType 1.
        arguments?.let {
            isReply = it.getBoolean(REPLY, false)
            feedId = it.getInt(FEED_ID, 0)
            feedType = it.getInt(FEED_TYPE, 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hide() exposes the subject only as an Observable, and observeOn moves the toast and
        // finish onto the main thread.
        val callback = viewModel.messageSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { loadingDialog.dismiss() }
            .subscribe {
                // Only code 200 counts as success; any other code shows the message's desc and
                // leaves the screen open for another try.
                if (it.code == 200) {
                    ToastUtil.show(requireContext(), getString(if (isReply) R.string.feed_back_reply_success else R.string.feed_back_success))
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                } else {
                    ToastUtil.show(requireContext(), it.desc)
                }
            }
        // Added to the base fragment's disposables so the subscription is tied to its lifecycle
        // handling.
        disposables.add(callback)

        binding.toolbar.apply {
            title = getString(if (isReply) R.string.feed_back_reply_title else R.string.feed_back_title)
            setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        // The last character of the title (the required mark) is shown in red
        val typeTitle = getString(R.string.feed_back_type_title)
        // Colours only the final character. For a five-character title the span covers index 4 up
        // to 5.
        val spannableString = SpannableStringBuilder(typeTitle).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#D0021B")),
                typeTitle.length - 1,
                typeTitle.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.typeTitle.text = spannableString
        loadingDialog = ProgressDialog(requireContext())
        loadingDialog.setMessage(getString(R.string.feed_back_img_uploading))
        // In reply mode both the type heading and the label grid are hidden.
        binding.typeTitle.isVisible = !isReply
        binding.typeGrid.isVisible = isReply.not()
        binding.imageGrid.apply {
            // Four columns fit the four-image cap plus the add tile on one or two rows.
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = viewImgAdapter
            addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Only the add tile opens the picker, and taps on image tiles are ignored.
                    if (adapter.data[position] is SubmitFeedBackImgAdapter.AddItem) {
                        imagePickerLauncher.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            )
                        )
                    }
                }
            })
        }
        viewImgAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position]
            // Child clicks arrive only from the remove button that the adapter registers for image
            // rows, so the add tile cannot be removed.
            if (view.id == R.id.item_feed_back_img_remove && item is SubmitFeedBackImgAdapter.ItemImg) {
                viewImgAdapter.remove(position)
                updateImgCount()
            }
        }
        binding.submitButton.setOnClickListener {
            val content = binding.inputEdit.text?.toString().orEmpty()
            // Only an empty box blocks submission; whitespace-only text is sent.
            if (content.isEmpty()) {
                return@setOnClickListener
            }
            // Filtering by ItemImg drops the trailing add tile.
            val images = viewImgAdapter.data
                .filterIsInstance<SubmitFeedBackImgAdapter.ItemImg>()
                .map { it.imgUri }
            loadingDialog.show()
            // The selected label (from 0) gives the 1-based feed type; with none tapped the first
            // label is sent, for replies too.
            feedType = viewLabelAdapter.selectedPosition + 1
            // FeedBackSubmitTask compresses the images off the main thread and posts the feed.
            io.reactivex.Completable.fromAction(FeedBackSubmitTask(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { loadingDialog.dismiss() })
        }
        binding.typeGrid.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = viewLabelAdapter
        }
        // Labels come from a string array; selectedPosition starts at 0, so the first label is
        // highlighted before any tap.
        viewLabelAdapter.setNewData(resources.getStringArray(R.array.use_feed_items).toList())
        viewLabelAdapter.setOnItemClickListener { _, _, position ->
            viewLabelAdapter.selectedPosition = position
            // The whole list is rebound so the previously selected label loses its highlight.
            viewLabelAdapter.notifyDataSetChanged()
        }
        // Updates the counter and submit state, and caps the input at 500 characters
        binding.inputEdit.afterTextChangeEvents()
            .doOnNext {
                val length = it.editable?.length ?: 0
                // For 12 characters this builds "12/500", and the span covers 0 to length - 4,
                // colouring just "12".
                val format = "%s/500".format(length)
                val builder = SpannableStringBuilder(format)
                builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)),
                    0,
                    format.length - 4,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.countView.text = builder
                // Dimming is only visual: the button stays clickable, and the empty check in its
                // click handler is what blocks empty text.
                binding.submitButton.alpha = if (length > 0) 1f else 0.4f
            }
            .filter {
                (it.editable?.length ?: 0) > 500
            }
            .doOnNext {
                // Trims to 500 characters. The deletion fires another change event of length 500,
                // which refreshes the counter to 500/500 and then fails the filter, so the loop
                // stops.
                it.editable?.let { text -> text.delete(500, text.length) }
            }
            .subscribe()
    }


    /**
     * Counts only ItemImg entries, so the add tile never counts toward the "n/4" label, e.g. two
     * images show "2/4".
     */
    fun updateImgCount() {
        val size = viewImgAdapter
            .data
            .filterIsInstance<SubmitFeedBackImgAdapter.ItemImg>()
            .size
        if (size > 0) {
            binding.imageCountView.text = "${size}/4"
        } else {
            binding.imageCountView.text = "0/4"
        }
    }

    /**
     * Argument keys read in onCreate.
     */
    companion object {
        const val FEED_ID = "feed_id"
        const val FEED_TYPE = "feed_type"
        const val REPLY = "reply"
    }
}
