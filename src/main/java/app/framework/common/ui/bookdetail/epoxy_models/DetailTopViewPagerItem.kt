/*
 * Sets up a ViewPager2 carousel of top books with side pages peeking in. Callers assign
 * bookDetailViewPagerInfo, then call setupViewPager once; that call attaches the transformer,
 * adapter, data and callbacks. The transformer shrinks and shifts pages by their distance from the
 * centre. Taps on a side page scroll to it, and each selected page reports its book id through
 * listenerSelect.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.framework.common.ui.bookdetail.topfans.BookDetailTopAdapter
import com.fingerread.app.R
import app.model.BookDetailViewPagerInfo
import app.ui.binding.BookDetailTopBinding

class DetailTopViewPagerItem @JvmOverloads constructor(context: Context) : FrameLayout(context, null, 0) {

    var listenerSelect: ((Int) -> Unit)? = null
    var listener: ((Boolean) -> Unit)? = null

    // 设置 viewpager 的相关属性
    private val padding by lazy { resources.displayMetrics.widthPixels * 0.213f }
    /**
     * Each page shifts left by this amount per unit of position, pulling neighbours toward the
     * centre page.
     */
    private val offset by lazy { resources.displayMetrics.widthPixels * 0.128f }

    lateinit var bookDetailViewPagerInfo: BookDetailViewPagerInfo
    private val pageTransformer = ViewPager2.PageTransformer { page, position ->

        // 这里将viewPager中的子View缩小
        val scale = when {
            // Scale is 1 at the centre and falls 0.2 per unit of distance. Position -0.5 or 0.5
            // gives 0.9, and position 1 gives 0.8, which matches the cap for positions beyond 1.
            position > 1f -> 0.8f
            position < 0f -> 1 + 0.2f * position
            else -> 1 - 0.2f * position
        }

        page.scaleX = scale
        page.scaleY = scale
        // 按位置平移子 View
        page.translationX = - offset * position
    }

    private val bookDetailRecommendAdapter: BookDetailTopAdapter by lazy { BookDetailTopAdapter() }
    private val binding: BookDetailTopBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.book_detail_item_top_viewpager, this, false).also { addView(it) }.let {
            BookDetailTopBinding.bind(it)
        }
    }

    /**
     * Each call registers another page-change callback, so a second call makes each selection
     * report twice.
     */
    fun setupViewPager() {
        val viewPager = binding.topViewPager
        viewPager.setPageTransformer(pageTransformer)
        viewPager.offscreenPageLimit = 1

        // 这里通过 getChildAt(0) 获取 recyclerView 以便于设置一些功能
        val recyclerView: RecyclerView = viewPager.getChildAt(0) as RecyclerView
        // The inner RecyclerView gets side padding of 21.3% of the screen width with clipping off,
        // so neighbouring pages show in the padding.
        recyclerView.setPadding(padding.toInt(), 0, padding.toInt(), 0)
        recyclerView.clipToPadding = false

        viewPager.adapter = bookDetailRecommendAdapter
        bookDetailRecommendAdapter.setNewData(bookDetailViewPagerInfo.topBooks)
        bookDetailViewPagerInfo.topBooks?.also {
            // bookId is parsed with toIntOrNull, so a null or non-numeric id matches no book.
            viewPager.setCurrentItem(
                it.indexOfFirst { bk ->
                    bookDetailViewPagerInfo.bookId != null && bk.id == bookDetailViewPagerInfo.bookId!!.toIntOrNull()
                },
                false
            )
        }
        bookDetailRecommendAdapter.setOnItemClickListener { _, _, position ->
            if (binding.topViewPager.currentItem != position) {
                binding.topViewPager.setCurrentItem(position, true)
            }
        }
        viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // A null list reports id 0.
                    listenerSelect?.invoke(
                        bookDetailViewPagerInfo.topBooks?.get(position)?.id ?: 0
                    )
                }
            }
        )

    }
}
