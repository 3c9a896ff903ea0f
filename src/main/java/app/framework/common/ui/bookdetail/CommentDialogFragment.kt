/*
 * Shows a bottom-anchored, non-cancelable dialog where the reader writes a comment of up to 500
 * characters, either on a quoted chapter paragraph or on a whole book with a star score. The
 * arguments bundle supplies the type, ids and paragraph text. Each submit tap is throttled,
 * checked against RULE_REGEX and then routed one of two ways. If the star score differs from the
 * stored one, ScoreView submits the score first and may then post the comment; otherwise the text
 * goes straight to CommentEditViewModel. Results on resultSubject re-enable the inputs, show a
 * toast and dismiss on success, while updateSubmitState keeps the submit button's enabled state
 * and alpha in step.
 */
package app.framework.common.ui.bookdetail

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.fingerread.app.R
import com.jakewharton.rxbinding3.view.clicks
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.util.KeyboardUtils
import com.jakewharton.rxbinding3.widget.textChangeEvents
import app.ui.binding.ChapterCommentBinding
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import resource.ResourceState
import device.ToastUtil
import errors.ErrorMessages

class CommentDialogFragment : DialogFragment() {

    private val commentViewModel by lazy {
        ViewModelProvider(this, CommentEditViewModel.Factory()).get(CommentEditViewModel::class.java)
    }
    private val scoreViewModel by lazy {
        ViewModelProvider(this, ScoreViewModel.ScoreViewModelFactory()).get(ScoreViewModel::class.java)
    }
    /**
     * Defaults to 1 when the argument is missing. Type 1 turns on the score logic here and in
     * updateSubmitState, and types 1 and 5 fire submitCallback on success.
     */
    private val type by lazy { arguments?.getInt("type", 1) ?: 1 }
    /**
     * Not stored in the arguments, so it is present only if the caller assigns it on this
     * instance.
     */
    var submitCallback: BookDetailAction? = null
    private val disposables = CompositeDisposable()
    private val bookId by lazy { arguments?.getInt("book_id", 0) ?: 0 }
    private val chapterId by lazy { arguments?.getInt("chapter_id", 0) ?: 0 }
    private val chapterCode by lazy { arguments?.getInt("chapter_code", 0) ?: 0 }
    private val indexOfParagraph by lazy { arguments?.getInt("index_of_paragraph", 0) ?: 0 }
    private val chapterParagraphText by lazy {
        arguments?.getString("chapter_paragraph_text") ?: ""
    }
    /**
     * Score already on record, taken from storyDevelopment when scoreSubject succeeds; 0 means
     * none has loaded. The star view is compared with it to detect a score change.
     */
    private var rating = 0

    private lateinit var binding: ChapterCommentBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Touches outside and back presses do nothing, so only commentClose or a successful submit
        // closes the dialog.
        return Dialog(requireContext(), R.style.InputDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
        }
        // Runs on every start, so the keyboard reopens when the dialog returns to the foreground;
        // binding is already set because onCreateView ran first.
        binding.commentInput.requestFocus()
        KeyboardUtils.showKeyboard(binding.commentInput, true)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's own layout params are dropped and onStart's
        // setLayout decides the window size.
        binding = ChapterCommentBinding.bind(
            layoutInflater.inflate(
                R.layout.dialog_comment_edit,
                null,
                false
            )
        )
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Empty paragraph text means a book comment with a score; non-empty text shows the quoted
        // paragraph and hides the score.
        binding.scoreView.visibility = if (chapterParagraphText.isEmpty()) View.VISIBLE else View.GONE
        binding.chapterContent.visibility = if (chapterParagraphText.isNotEmpty()) View.VISIBLE else View.GONE
        binding.chapterContent.text = chapterParagraphText

        disposables.add(binding.commentClose.clicks().doOnNext { dismiss() }.subscribe())

        // Taps within 400 ms of a passed tap are dropped; taps at 0, 150 and 450 ms let through
        // only 0 and 450.
        disposables.add(binding.commentSubmit.clicks()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .map { binding.commentInput.text.toString().trim() }
            .filter {
                // Whole-string match rejects all digits such as "123", a token repeated four or
                // more times such as "hahahaha", a leading run of five or more digits, and three
                // or more whitespace characters in a row. An empty string matches none of these
                // and passes on.
                return@filter if (RULE_REGEX.matches(it)) {
                    ToastUtil.show(context, context?.getString(R.string.message_comment_error_rule))
                    false
                } else {
                    true
                }
            }
            .doOnNext {
                // The star score differs from the stored one. A dimmed button only pulses the
                // input, because the text is missing.
                if (binding.scoreView.getStarView().rating.toInt() != rating) {
                    if (binding.commentSubmit.alpha != 1f) {
                        val holders = arrayOf(
                                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f, 1.08f, 1f),
                                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f, 1.08f, 1f)
                        )
                        val animator = ObjectAnimator.ofPropertyValuesHolder(binding.commentInput, *holders).apply {
                            duration = 500
                            interpolator = LinearInterpolator()
                        }
                        animator.start()
                        return@doOnNext
                    }
                    // Inputs stay disabled while the score request runs, to block a second submit.
                    // onSubmitFailed or a later resultSubject emission re-enables them.
                    binding.commentSubmit.isEnabled = false
                    binding.commentInput.isEnabled = false
                    binding.scoreView.setOnSubmitListener(object : ScoreView.OnSubmitListener {
                        override fun onSubmitFailed() {
                            binding.commentSubmit.isEnabled = true
                            binding.commentInput.isEnabled = true
                        }

                        override fun onSubmitSucceeded() {
                            // A score-only submit closes here for types 1 and 5. With text, the
                            // comment is posted and its result arrives on resultSubject.
                            val isEmpty = it.isEmpty()
                            if (isEmpty) {
                                if (type == 5 || type == 1) {
                                    submitCallback?.execute()
                                    ToastUtil.show(
                                        context,
                                        resources.getString(R.string.detail_comment_success)
                                    )
                                    dismiss()
                                }
                            } else {
                                commentViewModel.submitComment(
                                    type, it,
                                    bookId, chapterId, indexOfParagraph
                                )
                            }
                        }
                    })
                    binding.scoreView.submitScore()
                    return@doOnNext
                }
                // start view animator.
                if (binding.commentSubmit.alpha != 1f) {
                    val animator = ObjectAnimator.ofPropertyValuesHolder(
                            if (rating != 0) binding.commentInput else binding.scoreView.getStarView(),
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f, 1.08f, 1f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f, 1.08f, 1f)
                    ).apply {
                        duration = 500
                        interpolator = LinearInterpolator()
                    }
                    animator.start()
                } else {
                    binding.commentSubmit.isEnabled = false
                    binding.commentInput.isEnabled = false
                    commentViewModel.submitComment(type, it, bookId, chapterId, indexOfParagraph)
                }
            }
            .subscribe())

        disposables.add(binding.commentInput.textChangeEvents().doOnNext {
            // Every text change refreshes the character count, switches its colour between the
            // accent and grey, and re-evaluates the submit button.
            binding.commentCount.text = (it.text?.length ?: 0).toString()
            binding.commentCount.setTextColor(
                resources.getColor(
                    if (it.text?.length ?: 0 > 0) R.color.colorAccent
                    else R.color.color_666666
                )
            )
            updateSubmitState(this)
        }.filter { textChangeEvent -> (textChangeEvent.text?.length ?: 0) > 500 }.doOnNext {
            binding.commentCount.text = "500"
            binding.commentInput.text?.delete(500, it.text?.length ?: 0)
        }.subscribe())

        // Every emission re-enables the inputs, including errors, and is handled on the main
        // thread because it touches views.
        val result = commentViewModel.resultSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                binding.commentSubmit.isEnabled = true
                binding.commentInput.isEnabled = true
            }
            .subscribe { resource ->
                when (val state = resource.state) {
                    is ResourceState.Error -> {
                        ToastUtil.show(
                            context,
                            ErrorMessages.format(requireContext(), state.message, state.code)
                        )
                    }
                    // Success toasts and dismisses for every type, but only types 1 and 5 notify
                    // submitCallback.
                    ResourceState.Success -> {
                        if (type == 5 || type == 1) {
                            submitCallback?.execute()
                        }
                        ToastUtil.show(context, resources.getString(R.string.detail_comment_success))

                        val score = if (binding.scoreView.getStarView().rating > 0) {
                            binding.scoreView.getStarView().rating
                        } else {
                            null
                        } as? Float

                        val chapter_id = if (chapterId > 0) {
                            chapterId.toString()
                        } else {
                            null
                        }

                        val events: Int? = if (chapterCode > 0) {
                            chapterCode
                        } else {
                            null
                        }

                        val objectId: String = resource.data?.data?.commentId ?: ""

                        val objectType = type.toString()


                        val bookId = bookId.toString()

                        val sdk = AnalyticsTracker.sensorsApi
                        dismiss()
                    }
                    else -> Unit
                }
            }
        disposables.add(result)

        // Only type 1 binds the score view to the book and re-evaluates the submit button when the
        // stars change.
        if (type == 1) {
            binding.scoreView.setBookId(bookId)
            binding.scoreView.setViewModel(scoreViewModel)
            binding.scoreView.setOnScoreChangeListener { ratingBar, fl ->
                updateSubmitState(this)
            }
        }

        // Subscribed for every type. A successful score load sets rating, so the next
        // updateSubmitState compares against the stored score.
        disposables.add(
            scoreViewModel.scoreSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                    if (resource.state == ResourceState.Success) {
                        resource.data?.let {
                            rating = it.scoreInfo.storyDevelopment
                            updateSubmitState(this)
                        }
                    }
                }.subscribe()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the click, text and result subscriptions so none of them touches binding after the
        // view is gone.
        disposables.dispose()
    }

    companion object {
        private val RULE_REGEX = Regex("(?:^\\d+\$)|(?:(\\S+\\s*)\\1{3,})+|(?:\\d{5,}.*)|(?:.*\\s{3,}.*)")

        /**
         * Builds a book-level comment with type 1, zeroed chapter fields and empty paragraph text,
         * so the score view is shown.
         */
        fun fragment(bookId: Int): CommentDialogFragment {
            val commentDialogFragment = CommentDialogFragment()
            val bundle = Bundle()
            bundle.putInt("type", 1)
            bundle.putInt("book_id", bookId)
            bundle.putInt("chapter_id", 0)
            bundle.putInt("index_of_paragraph", 0)
            bundle.putInt("chapter_code", 0)
            bundle.putString("chapter_paragraph_text", "")
            commentDialogFragment.arguments = bundle
            return commentDialogFragment
        }

        /**
         * For a type 1 book with no stored score, the button is enabled by non-blank text or any
         * stars. It is full alpha only when text and stars are both given, so 4 stars with no text
         * stays at 0.3 and a tap only pulses the input. Every other case stays enabled, and the
         * alpha depends only on non-blank text. For example, with rating 3, stars still at 3 and
         * no text, the alpha is 0.3 and a tap pulses the input.
         */
        private fun updateSubmitState(fragment: CommentDialogFragment) {
            if (fragment.rating == 0 && fragment.type == 1) {
                fragment.binding.commentSubmit.isEnabled = (fragment.binding.commentInput.text?.trim()
                        ?.isNotEmpty() ?: false)
                        || fragment.binding.scoreView.getStarView().rating.toInt() != fragment.rating

                // Dimmed when exactly one of text and a rating change is given.
                fragment.binding.commentSubmit.alpha = if (((fragment.binding.commentInput.text?.trim()
                        ?.isNotEmpty() ?: false)
                        && fragment.binding.scoreView.getStarView().rating.toInt() == fragment.rating)
                        || (!(fragment.binding.commentInput.text?.trim()?.isNotEmpty() ?: false)
                        && fragment.binding.scoreView.getStarView().rating.toInt() != fragment.rating)) {
                    0.3f
                } else {
                    1.0f
                }
            } else {
                fragment.binding.commentSubmit.isEnabled = true
                fragment.binding.commentSubmit.alpha =
                        if (fragment.binding.commentInput.text?.trim()?.isNotEmpty() == true) 1.0f else 0.3f
            }
        }
    }
}
