/*
 * Shows a star rating for one book inside a frame and lets the user submit it, while
 * ScoreViewModel does the network work. setViewModel subscribes to the view model's score and
 * submit streams on the main thread and then loads the stored score for the current bookId. So
 * setBookId must come before setViewModel, and setViewModel must come before submitScore. A loaded
 * score makes the view visible and fills in the stars, and a submit result is routed to the
 * OnSubmitListener, with a toast on failure. Star changes and submit attempts are also reported to
 * the score change listener.
 */
package app.framework.common.ui.bookdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.fingerread.app.R
import app.ui.binding.StoryRatingBinding
import errors.ErrorMessages
import resource.ComponentResource
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import device.ToastUtil

/**
 * Score View
 */
class ScoreView(context: Context, set: AttributeSet?) : FrameLayout(context, set) {

    /**
     * Declared before init so the binding exists when init adds its root; the layout is inflated
     * detached and then added as a child of this frame.
     */
    private val mBinding = StoryRatingBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.book_detail_score_view_layout,
            null, false
        )
    )

    init {
        addView(mBinding.rootLayout)
    }

    /**
     * Renames the generated setter on the JVM so it does not clash with the explicit
     * setBookId(Int) below.
     */
    @set:JvmName("assignBookId")
    var bookId = 0

    private var submitListener: OnSubmitListener? = null
    private var scoreChangeListener: (Int, Int) -> Unit = { _, _ -> }

    private lateinit var mViewModel: ScoreViewModel


    /**
     * To submit score
     */
    fun submitScore() {
        // Fractional stars are truncated: a rating of 3.7 submits 3, and 0.5 becomes 0, which is
        // reported to the listener but never posted.
        val score = mBinding.ratingView.rating.toInt()
        scoreChangeListener(DEFAULT_SCORE, score)
        if (score <= 0) return

        mViewModel.apply {
            disposables.add(
                bookRepository.postBookScore(bookId, mBinding.ratingView.rating.toInt())
                    .doOnSuccess {
                        submitSubject.onNext(ComponentResource(ResourceState.Success, ""))
                    }
                    .doOnError {
                        submitSubject.onNext(ComponentResource(ResourceState.Error(it), null))
                    }
                    .subscribe({}, {})
            )
        }
    }

    /**
     * Runs when the view is inflated from XML, and forwards each star change to the score change
     * listener with DEFAULT_SCORE as the first argument.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mBinding.apply {
            ratingView.onRatingChangeListener = {
                scoreChangeListener.invoke(DEFAULT_SCORE, ratingView.rating.toInt())
            }
        }
    }


    enum class Score(val score: Int, @DrawableRes val iconRes: Int) {
        HEAT(1, R.drawable.score_view_emoji_heat),
        BAD(2, R.drawable.score_view_emoji_bad),
        GENERAL(3, R.drawable.score_view_emoji_general),
        HAPPY(4, R.drawable.score_view_emoji_happy),
        LOVE(5, R.drawable.score_view_emoji_love);

        companion object
    }

    fun setBookId(id: Int) {
        bookId = id
    }

    fun setOnScoreChangeListener(listener: (Int, Int) -> Unit) {
        scoreChangeListener = listener
    }

    fun setOnSubmitListener(listener: OnSubmitListener) {
        submitListener = listener
    }

    fun getStarView(): StarView = mBinding.ratingView

    /**
     * Clears the chosen rating.
     */
    fun reset() {
        mBinding.ratingView.setRating(0f)
    }

    fun setViewModel(viewModel: ScoreViewModel) {
        this.mViewModel = viewModel

        this.mViewModel.scoreSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it.state == ResourceState.Success) {
                    visibility = VISIBLE
                    it.data?.let { score ->
                        mBinding.ratingView.setRating(score.scoreInfo.storyDevelopment.toFloat())
                    }
                }
            }
            .subscribe()

        this.mViewModel.submitSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Only Success and Error states reach the listener; any other state is ignored.
                when (val state = it.state) {
                    ResourceState.Success -> {
                        submitListener?.onSubmitSucceeded()
                    }
                    is ResourceState.Error -> {
                        ToastUtil.show(context, ErrorMessages.getMessage(context, state.desc, state.code))
                        submitListener?.onSubmitFailed()
                    }
                    else -> {
                    }
                }
            }
            .subscribe()

        this.mViewModel.searchScore(bookId)
    }

    companion object {
        const val DEFAULT_SCORE = 0
    }

    interface OnSubmitListener {
        fun onSubmitSucceeded()
        fun onSubmitFailed()
    }

}
