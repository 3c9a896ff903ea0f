/*
 * Shows a swipeable preview of the image entries passed in the launching intent, with a toolbar up
 * button and a row of page dots. IntentLauncher.start packs a string array and a start index into
 * the intent. onCreate reads them back, builds the pager adapter, adds one dot per entry and then
 * moves the pager to the requested index. The dot container and the two dot drawables are kept as
 * fields on the activity, and the activity is handed to PreviewPageListener.
 */
package app.framework.common.ui.feedback.preview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.framework.common.BaseActivity
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import pager.PreviewPageListener
import pager.PreviewPagerAdapter
import util.DensityUtil

class PreviewActivity : BaseActivity() {
    lateinit var mViewPreview: PhotoViewPager
    lateinit var mIndicatorContainer: LinearLayoutCompat

    /**
     * Left unset when the array is empty, as are mSelected and mIndicatorContainer, so none of
     * them may be read in that case.
     */
    lateinit var mDefault: GradientDrawable

    lateinit var mSelected: GradientDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        val bar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(bar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = ""
        }

        // A missing extra becomes an empty array, so the pager gets no pages and no dots are
        // built.
        val thumbList = intent.getStringArrayExtra(KEY_THUMB) ?:
        arrayOf()

        // A missing or null index falls back to DEFAULT_POSITION, so the pager opens on page 0.
        val dest = intent.getIntExtra(KEY_POSITION, DEFAULT_POSITION)

        mViewPreview = findViewById(R.id.preview_page)
        mViewPreview.adapter = PreviewPagerAdapter(
                supportFragmentManager, thumbList
        )

        mViewPreview.addOnPageChangeListener(PreviewPageListener(this))
        val length = thumbList.size
        if (length > 0) {
            mIndicatorContainer = findViewById<LinearLayoutCompat>(R.id.preview_indicator)
            // The same pixel value from 8dp is used for width, height and corner radius, so each
            // square drawable is drawn as a round dot.
            DensityUtil.dip(8).also {
                mDefault = GradientDrawable().apply {
                    setSize(it, it)
                    // Unselected dots are a translucent white given as an ARGB string, and the
                    // selected one is the opaque white color resource.
                    setColor(Color.parseColor("#4dffffff"))
                    cornerRadius = it.toFloat()
                }
                mSelected = GradientDrawable().apply {
                    setSize(it, it)
                    setColor(ContextCompat.getColor(this@PreviewActivity, R.color.white))
                    cornerRadius = it.toFloat()
                }
            }

            // One dot per page; the first one starts selected
            for (index in 0 until length) {
                val dotIndicator = ImageView(this)
                // With three entries, dot 0 gets mSelected and dots 1 and 2 get mDefault, whatever
                // index was requested.
                val indicator = if (index == DEFAULT_POSITION)
                    mSelected else
                    mDefault
                dotIndicator.setImageDrawable(indicator)
                // The 2dp left and right padding spaces neighbouring dots apart; DEFAULT_POSITION
                // supplies zero top and bottom padding.
                val margin = DensityUtil.dip(2)
                dotIndicator.setPadding(
                        margin, DEFAULT_POSITION, margin, DEFAULT_POSITION
                )
                val layoutParams = LinearLayout.LayoutParams(
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT
                )
                mIndicatorContainer.addView(dotIndicator, layoutParams)
            }
        }
        // Set only after the adapter is attached, so the pager has pages to move to.
        mViewPreview.currentItem = dest
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like the back key, but the call still falls through to super and the
        // tracking call.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // The tracking call runs after super for every menu item, and super's result is returned
        // unchanged.
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }

    companion object {
        private const val KEY_THUMB = "thumb"
        private const val KEY_POSITION = "position"
        const val DEFAULT_POSITION = 0
    }

    class IntentLauncher {
        companion object {

            /**
             * thumb is stored under KEY_THUMB and integer under KEY_POSITION, matching the keys
             * onCreate reads.
             */
            fun start(
                context: Context,
                thumb: Array<String>,
                integer: Int?
            ) = with(Intent(context, PreviewActivity::class.java)) {

                putExtra(KEY_THUMB, thumb)
                putExtra(KEY_POSITION, integer)
                context.startActivity(this)
            }
        }
    }
}
