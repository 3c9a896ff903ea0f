/*
 * Switches a FrameLayout between its inflated children and state views for loading, empty,
 * empty-with-recommendations and error, each built on first use. onFinishInflate records the
 * inflated children as the content. showState then sets the visibility of those children and of
 * every state view built so far; a missing state view is built through stateView, which adds it as
 * a hidden, full-size child. show and setState both forward to showState, and state keeps the last
 * state shown, which decides whether a fade runs. findViewById reaches into a state view and
 * builds it first if needed, so callers can set text or listeners before showing that state.
 */
package app.framework.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fingerread.app.R
import java.util.EnumMap

/**
 * Shows one state of a page at a time: its own children (the content), or the loading, empty,
 * empty-with-recommendations or error view. The state views are built when first shown; a
 * StatusLayout without children of its own is hidden while the content state shows.
 */
class StatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State { CONTENT, LOADING, EMPTY, EMPTY_RECOMMEND, ERROR }

    /**
     * Holds the state views built so far, one per state; CONTENT never gets an entry because
     * createStateView rejects it.
     */
    private val stateViews = EnumMap<State, View>(State::class.java)

    private var contentViews: List<View> = emptyList()

    var state: State = State.CONTENT
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Taken once, after inflation and before any state view is added, so only the inflated
        // children count as content.
        contentViews = (0 until childCount).map { getChildAt(it) }
    }

    fun show(state: State) {
        showState(state, true)
    }

    fun setState(state: State, animate: Boolean) {
        showState(state, animate)
    }

    /**
     * Shows the view of [state] and hides the others; with [animate] the view fades in.
     */
    fun showState(state: State, animate: Boolean) {
        // The state view is built here if needed, so the first showing of a state also adds its
        // view to the layout.
        val target = if (state == State.CONTENT) null else stateView(state)
        contentViews.forEach { it.visibility = if (state == State.CONTENT) View.VISIBLE else View.GONE }
        stateViews.values.forEach { if (it !== target) it.visibility = View.GONE }
        // With no inflated children, the CONTENT state would show nothing, so the whole layout is
        // hidden instead.
        visibility = if (state == State.CONTENT && contentViews.isEmpty()) View.GONE else View.VISIBLE
        target?.let {
            it.visibility = View.VISIBLE
            // Fades only when the state changes: showing ERROR a second time in a row sets alpha
            // to 1 instead of restarting the fade.
            if (animate && this.state != state) {
                it.alpha = 0f
                it.animate().alpha(1f).setDuration(FADE_DURATION).start()
            } else {
                it.alpha = 1f
            }
        }
        this.state = state
    }

    /** The empty-with-recommendations view, or null while it has not been built. */
    val emptyRecommendView: View?
        get() = stateViews[State.EMPTY_RECOMMEND]

    /** A view of the state's layout, which is built if it has not been yet. */
    fun findViewById(state: State, id: Int): View =
        stateView(state).findViewById(id) ?: throw IllegalArgumentException("No view $id in the $state view")

    /**
     * getOrPut runs the builder only when the state has no view yet, so each state view is added
     * to the layout once.
     */
    private fun stateView(state: State): View = stateViews.getOrPut(state) {
        createStateView(state).also {
            it.visibility = View.GONE
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    private fun createStateView(state: State): View = when (state) {
        State.LOADING -> FrameLayout(context).apply {
            addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        State.EMPTY -> column(
            image(R.id.state_empty_image, R.drawable.img_list_empty_state),
            text(R.id.state_empty_desc)
        ).apply { id = R.id.state_empty_view }
        State.EMPTY_RECOMMEND -> column(
            image(R.id.state_empty_image, R.drawable.img_list_empty_state),
            text(R.id.state_empty_desc),
            text(R.id.state_empty_recommend_title),
            RecyclerView(context).apply { id = R.id.state_empty_recommend }
        )
        State.ERROR -> column(
            image(R.id.state_error_image, R.drawable.img_error_state),
            text(R.id.state_error_desc),
            Button(context).apply {
                id = R.id.state_error_retry
                setText(R.string.page_retry)
            }
        )
        // CONTENT has no built view. showState never asks for one, but findViewById(CONTENT, id)
        // ends up here.
        State.CONTENT -> throw IllegalArgumentException("The content is the layout's own children")
    }

    private fun column(vararg views: View): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        views.forEach {
            // The recommendation list stretches across the full width; images and texts wrap their
            // content and are centred horizontally.
            addView(it, LinearLayout.LayoutParams(
                if (it is RecyclerView) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER_HORIZONTAL })
        }
    }

    private fun image(id: Int, drawable: Int): View = ImageView(context).apply {
        this.id = id
        setImageResource(drawable)
    }

    private fun text(id: Int): View = TextView(context).apply {
        this.id = id
        gravity = Gravity.CENTER
    }

    private companion object {
        const val FADE_DURATION = 200L
    }
}
