/*
 * Runs a book search screen. Each new trimmed input in the search field goes to SearchViewModel,
 * and the name suggestions that come back fill an Epoxy list in rvContainer. Explicit searches add
 * a SearchResultFragment over the SearchHintFragment, or post a SearchEvent to one that already
 * exists. These come from the keyboard search action, item clicks, HistoryEvent posts over
 * EventBus, or a "keyword" query parameter. Suggestions follow focus: a tap outside the field
 * clears focus and hides them. onCreate must run before anything else touches the lateinit
 * binding, controller or viewModel, and lastQuery and searchMode carry state between the text
 * callback and the click handlers.
 */
package app.framework.common.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseActivity
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.ClickDispatcher
import app.framework.common.ui.bookdetail.MultiClickListener
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.search.hint.SearchHintFragment
import app.framework.common.ui.search.result.SearchResultFragment
import app.framework.common.ui.search.result.SearchViewModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.ui.binding.SearchBooksBinding
import group.deny.app.util.KeyboardUtils
import io.reactivex.disposables.CompositeDisposable
import reward.DispatchingClickListener
import device.ToastUtil
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxbinding3.widget.editorActions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import util.dpToPxTruncated

/**
 * 输入内容之后再搜索
 */
class SearchActivity : BaseActivity(), EpoxyOnItemClickListener {
    /**
     * Holds the four Rx subscriptions made in onCreate, which are released together in onDestroy.
     */
    val disposables = CompositeDisposable()
    lateinit var binding: SearchBooksBinding
    lateinit var viewModel: SearchViewModel
    lateinit var controller: BooksByNameController
    /**
     * The last trimmed, non-empty input the text subscriber acted on, so a repeated emission of
     * the same text, such as an added trailing space, is ignored; it is reset to an empty string
     * when the field is cleared.
     */
    var lastQuery = ""
    // 点击的模式默认 smart 唯独历史记录的时候会变成 1
    var searchMode = 2
    /**
     * Acts only when a finger lifts while the field has focus, and looks up the view under the
     * touch point. Any view other than the field or its cancel button clears focus and hides
     * suggestions. The event still reaches super, so the touched view handles it as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        if (action == MotionEvent.ACTION_UP) {
            // 是否获得焦点
            if (binding.searchView.isFocused) {
                val decorView = window.decorView as ViewGroup
                // 获取当下的 view
                val v = ToastUtil.findViewAt(decorView, ev.x.toInt(), ev.y.toInt())
                if (v != binding.searchView) {
                    if (v != binding.searchViewCancel) {
                        clearFocusAndReset()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Results are hidden only when the field holds text, since an empty field already hid them in
     * the text subscriber.
     */
    fun clearFocusAndReset() {
        if (binding.searchView.isFocused) {
            binding.searchView.clearFocus()
        }
        // 本来 只有的由输入内容的时候 搜索结果才可见
        if (!binding.searchView.text?.toString().isNullOrEmpty()) {
            hideResults()
        }
    }

    /**
     * Clearing the controller as well as hiding the container keeps old suggestions from showing
     * when the container is next made visible.
     */
    fun hideResults() {
        binding.rvContainer.visibility = View.GONE
        controller.clearData()
    }

    /**
     * Shows the keyword with an empty list first, then pushes it into keywordSubject; the matching
     * items return later through suggestionSubject, subscribed in onCreate.
     */
    fun searchByBookName(keyword: String) {
        controller.setCurData(keyword, emptyList())
        viewModel.keywordSubject.onNext(keyword)
    }

    /**
     * Emptying the field makes the text subscriber hide suggestions, hide the cancel button and
     * pop the back stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        binding.searchView.setText("")
    }

    /**
     * 点击 item 上所有的 view 到到时调用
     */
    override fun onClick(clickTypeCode: Int, item: Any?, tag: String?, sensorData: ItemSensorData?) {
        // Both codes run a full search on the string item and drop focus; code 1 also writes the
        // string into the field. That write fires the text subscriber, which may ask for
        // suggestions, but clearing focus afterwards keeps them from showing, because the
        // suggestion subscriber checks hasFocus.
        if (clickTypeCode == 17) {
            if (item is String) {
                search(item)
                binding.searchView.clearFocus()
            }
        } else if (clickTypeCode == 1) {
            // 关键字填入搜索框
            if (item is String) {
                val query = item
                search(query)
                binding.searchView.setText(query)
                binding.searchView.clearFocus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root is attached only by setContentView.
        binding = SearchBooksBinding.bind(layoutInflater.inflate(R.layout.activity_search, null, false))
        setContentView(binding.root)

        controller = BooksByNameController()
        controller.setOnEpoxyItemClickedListener(this)

        viewModel = SearchViewModel(RepositoryProvider.getSearchRepository(),
                RepositoryProvider.getFeedbackRepository())

        binding.searchViewCancel.setOnClickListener(MultiClickListener(this, 23))
        // 在显示软键盘之前可以调用 View.requestFocus()
        binding.searchView.requestFocus()
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding.toolbar.setNavigationOnClickListener(DispatchingClickListener(this, 19))

        // Example: typing " ab " trims to "ab", which differs from an empty lastQuery. The cancel
        // button appears, suggestions are requested, and lastQuery becomes "ab". Emptying the
        // field takes the else branch instead.
        disposables.add(
                binding.searchView.textChanges()
                        .subscribe {
                            val input = it.trim()
                            if (input.isNotEmpty()) {
                                if (lastQuery != input.toString()) {
                                    // 显示取消按钮
                                    binding.searchViewCancel.visibility = View.VISIBLE
                                    // 当 searchMode == smart 到时候才会去 搜索
                                    if (searchMode == 2) {
                                        searchByBookName(input.toString())
                                    }
                                    // After one skipped fetch, smart mode returns, so later typing
                                    // fetches suggestions again.
                                    searchMode = 2
                                    lastQuery = input.toString()
                                }
                            } else {
                                lastQuery = ""
                                // 隐藏取消按钮
                                binding.searchViewCancel.visibility = View.GONE
                                // 搜索列表全部都隐藏
                                hideResults()
                                // Pops the SearchResultFragment entry that search added, which
                                // leaves the hint fragment showing; with no entry, nothing is
                                // popped.
                                supportFragmentManager.popBackStackImmediate()
                            }
                        }
        )

        // 键盘的搜索事件，触发搜索
        disposables.add(
                binding.searchView.editorActions { it == EditorInfo.IME_ACTION_SEARCH }
                        .subscribe {
                            // An empty field gives an empty keyword, which makes search pop the
                            // back stack instead of searching.
                            search(binding.searchView.text ?: "")
                            binding.searchView.clearFocus()
                        }
        )

        binding.searchView.onFocusChangeListener = SearchFocusChangeListener(this)

        val fm = supportFragmentManager
        // A hint fragment restored under its tag is attached again rather than added a second
        // time.
        val fragment = fm.findFragmentByTag("SearchHintFragment")
        fm.beginTransaction().apply {
            if (fragment != null) {
                attach(fragment)
            } else {
                // 添加搜索提示页面
                add(R.id.container, SearchHintFragment(), "SearchHintFragment")
            }
            commit()
        }
        // 自动获取焦点
        binding.searchView.requestFocus()

        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recyclerView = binding.rvSearchBooks
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = controller.adapter
        recyclerView.addItemDecoration(ItemSpacingDecoration())

        // Results are switched to the main thread and shown only while the field has text and
        // focus, so replies that arrive after focus is lost are dropped. An error shows an empty
        // list in a visible container.
        disposables.add(
                viewModel.suggestionSubject.hide()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext { (keyword, items) ->
                            if (!binding.searchView.text?.toString().isNullOrEmpty()) {
                                // 只有当搜索框有焦点的时候 搜索结果 才会可见
                                if (binding.searchView.hasFocus()) {
                                    controller.setCurData(keyword, items)
                                    binding.rvContainer.visibility = View.VISIBLE
                                }
                            }
                        }
                        .doOnError {
                            // 请求服务出错，搜索结果清空
                            controller.setData(emptyList())
                            binding.rvContainer.visibility = View.VISIBLE
                        }
                        .subscribe()
        )

        // A launch Intent with a "keyword" query parameter fills the field, puts the cursor at the
        // end, runs a full search and drops focus.
        intent.data?.let {
            it.getQueryParameter("keyword")?.let { keyword ->
                binding.searchView.setText(keyword)
                binding.searchView.setSelection(keyword.length)
                search(keyword)
                binding.searchView.clearFocus()
            }
            it.getQueryParameter("section")
        }

        binding.rvContainer.setOnClickListener(
                ClickDispatcher(
                        this,
                        12
                )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the text, editor-action and suggestion subscriptions from touching views
        // after the activity is destroyed.
        disposables.dispose()
    }

    /**
     * 搜索历史 触发的 点击事件
     */
    @Subscribe
    fun onHistoryEvent(event: HistoryEvent) {
        // searchMode is set to 1 before setText, so the text change it causes fills the field
        // without fetching suggestions. If the keyword equals lastQuery, the subscriber returns
        // early and searchMode stays 1 until the next differing input.
        searchMode = 1
        search(event.keyword)
        binding.searchView.clearFocus()
        // 关闭键盘
        KeyboardUtils.toggleKeyboard(binding.searchView, false)
        // 填充 text
        binding.searchView.setText(event.keyword)
        binding.searchView.setSelection(event.keyword.length)
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 点击图标
        if (item.itemId == android.R.id.home) {
            // Handling home here does not end the method; super is still called and the tap is
            // still tracked.
            onBackPressed()
        }
        val optionsItemSelected = super.onOptionsItemSelected(item)
        // 发送点击事件
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return optionsItemSelected
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so HistoryEvent posts are handled only while
        // the activity is in the foreground.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)

        // The keyboard is shown again only if the field kept focus, for example after returning
        // from another screen during typing.
        if (binding.searchView.isFocused) {
            KeyboardUtils.toggleKeyboard(binding.searchView, true)
        }
    }

    /**
     * A non-empty keyword hides suggestions and either updates the existing result fragment
     * through EventBus or adds a new one, with the keyword under "args_keyword" and a back stack
     * entry. An empty keyword pops that entry.
     */
    fun search(searchKeyword: CharSequence) {
        val fm = supportFragmentManager
        // 判断关键字是否为空
        if (searchKeyword.isNotEmpty()) {
            binding.searchViewCancel.visibility = View.VISIBLE

            hideResults()
            val currentFragment = fm.findFragmentByTag("SearchResultFragment")
            if (currentFragment != null) {
                // KEYWORD is a single enum instance, so setKeyword changes shared state and each
                // post sends that same object carrying the newest keyword.
                EventBus.getDefault().post(SearchEvent.KEYWORD.setKeyword(searchKeyword))
            } else {
                fm.beginTransaction().apply {
                    // 新增 搜索结果 fragment
                    val resultFragment = SearchResultFragment()
                    val args = Bundle(1)
                    args.putString("args_keyword", searchKeyword.toString())
                    resultFragment.arguments = args
                    add(R.id.container, resultFragment, "SearchResultFragment")
                    addToBackStack("SearchResultFragment")
                    commit()
                }
            }

        } else {
            fm.popBackStackImmediate()
        }
    }

    object Starter {
        @JvmStatic
        fun start(context: Context) {
            // The Intent has no data, so the "keyword" branch in onCreate does not run.
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Despite its name, itemCount holds the adapter position of this view. Position 0, and
            // the -1 returned for a view with no position, fail the > 0 check below.
            val itemCount = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            if (adapter is EpoxyControllerAdapter && itemCount > 0) {
                val item = adapter.getModelAtPosition(itemCount)
                // Only SearchBookByNameItem_ rows after the first get dpToPxTruncated(8) as top spacing;
                // every other row gets none.
                if (item is SearchBookByNameItem_) {
                    // Example: with rows 0, 1 and 2 all SearchBookByNameItem_, row 0 gets no top
                    // offset and rows 1 and 2 each get 8dp converted to whole pixels.
                    outRect.top = dpToPxTruncated(8)
                } else {
                    outRect.setEmpty()
                }
            } else {
                // 设置空边距
                outRect.setEmpty()
            }
        }
    }

    /**
     * The single constant carries a mutable keyword that only setKeyword can change; setKeyword
     * returns the same constant so it can be passed straight to post.
     */
    enum class SearchEvent {
        KEYWORD;

        var keyword = ""
            private set

        fun setKeyword(keyword: CharSequence) = apply {
            this.keyword = keyword.toString()
        }
    }

    /**
     * Built like SearchEvent; onHistoryEvent reads its keyword, which only setKeyword can set.
     */
    enum class HistoryEvent {
        EVENT;

        var keyword = ""
            private set

        fun setKeyword(keyword: CharSequence) = apply {
            this.keyword = keyword.toString()
        }
    }

    companion object {
        const val NO_VALUE = 0
    }
}
