/*
 * Builds the reader's settings and menu panel from reader_setting_layout and turns taps and drags
 * on it into calls on two host-supplied listeners. init inflates the layout and looks up the child
 * views once, and onFinishInflate then wires clicks, seek bars and radio groups onto those views,
 * so it depends on init having run first. The host pushes the current reading state in through the
 * set methods and gets user actions back through MenuEventListener and SettingChangeListener.
 * Theme strings such as "theme.1" or "night_theme" link the theme radio group to the font bar's
 * colors.
 */
package app.framework.common.ui.reader

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import app.framework.common.widgets.SegmentSeekBar
import com.fingerread.app.R
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import util.DensityUtil
import elritix.io.component.widget.RadioGroupLayout
import com.jakewharton.rxbinding3.view.clicks

/**
 * The two-argument constructor is the one layout inflation calls; it passes 0 as the default style
 * attribute.
 */
class ReaderSettingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Both listeners may be null, and every call on them goes through ?., so events that happen
     * before the host sets them are dropped.
     */
    var menuListener: MenuEventListener? = null
    var settingListener: SettingChangeListener? = null
    var displayRootView = true
    //主题Id
    val themeIds = mapOf(
        R.id.reader_setting_theme_1 to "theme.1",
        R.id.reader_setting_theme_2 to "theme.2",
        R.id.reader_setting_theme_3 to "theme.3",
        R.id.reader_setting_theme_4 to "theme.4",
        R.id.reader_setting_theme_5 to "theme.5",
        R.id.reader_setting_theme_6 to "night_theme"
    )//键值对
    //间距Id
    val lineIds = listOf(
        R.id.reader_setting_line_1,
        R.id.reader_setting_line_3,
        R.id.reader_setting_line_2,
        R.id.reader_setting_line_default
    )
    //动画Id
    val animationIds = listOf(
        R.id.reader_setting_animation_flip,
        R.id.reader_setting_animation_shift,
        R.id.reader_setting_animation_vertical,
        R.id.reader_setting_animation_fade
    )

    //内置字体大小
    val fontSizes = arrayOf(14, 16, 18, 20, 22, 24, 26)
    /**
     * fontIds and setTextFont both rely on this order: index 0 is system, 1 is Lato and 2 is
     * Libre.
     */
    val fontIds = listOf(
        R.id.reader_setting_font_system,
        R.id.reader_setting_font_lato,
        R.id.reader_setting_font_libre
    )

    /**
     * All of these views are looked up once in init and never reassigned, so every method below
     * works on the same child views.
     */
    val displayRootLayout: View
    val currentView: View
    val brightnessSeekBar: SeekBar
    val brightnessSystemView: TextView
    val lineLayout: RadioGroupLayout
    val animationLayout: RadioGroupLayout
    val themeLayout: RadioGroupLayout
    val fontProgressBar: SegmentSeekBar
    val fontBigView: ImageView
    val fontSmallView: ImageView
    val fontStyleGroup: RadioGroup
    val brightnessLabel: TextView
    val themeLabel: TextView
    val fontLabel: TextView
    val fontStyleLabel: TextView
    val lineLabel: TextView
    val animationLabel: TextView
    val fontSystemView: TextView
    val fontLatoView: TextView
    val fontLibreView: TextView
    val previousView: View
    val nextView: View
    val progressSeekBar: SeekBar
    val progressTextView: TextView
    val catalogView: TextView
    val modeView: TextView
    val settingsView: TextView
    val commentsView: TextView

    //初始化
    init {
        //绑定reader_setting_layout
        val view = View.inflate(context, R.layout.reader_setting_layout, this)
        // Because View.inflate is given this as the root, the layout is attached as a child and
        // the returned view is this one, so the lookups below search this panel.
        displayRootLayout = view.findViewById<View>(R.id.reader_setting_display_root)
        currentView = view.findViewById(R.id.reader_setting_current)
        brightnessSeekBar = view.findViewById<SeekBar>(R.id.reader_setting_brightness_progress)
        brightnessSystemView = view.findViewById(R.id.reader_setting_brightness_system)
        lineLayout = view.findViewById<RadioGroupLayout>(R.id.reader_setting_line)
        animationLayout = view.findViewById(R.id.reader_setting_animation)
        themeLayout = view.findViewById<RadioGroupLayout>(R.id.reader_setting_theme)
        // The !! makes construction fail at once if the layout lacks the default-spacing button.
        val lineDefaultView: AppCompatRadioButton = view.findViewById(R.id.reader_setting_line_default)!!
        fontProgressBar = view.findViewById(R.id.reader_setting_font_progress)
        fontBigView = view.findViewById<ImageView>(R.id.reader_setting_font_big)
        fontSmallView = view.findViewById(R.id.reader_setting_font_small)
        fontStyleGroup = view.findViewById<RadioGroup>(R.id.reader_setting_font_style_layout)
        brightnessLabel = view.findViewById(R.id.reader_setting_brightness_label)
        themeLabel = view.findViewById<TextView>(R.id.reader_setting_theme_label)
        fontLabel = view.findViewById(R.id.reader_setting_font_label)
        fontStyleLabel = view.findViewById<TextView>(R.id.reader_setting_font_style)
        lineLabel = view.findViewById(R.id.reader_setting_line_label)
        animationLabel = view.findViewById<TextView>(R.id.reader_setting_animation_label)
        fontSystemView = view.findViewById(R.id.reader_setting_font_system)
        fontLatoView = view.findViewById<TextView>(R.id.reader_setting_font_lato)
        fontLibreView = view.findViewById(R.id.reader_setting_font_libre)
        previousView = view.findViewById<View>(R.id.reader_setting_previous)
        nextView = view.findViewById(R.id.reader_setting_next)
        progressSeekBar = view.findViewById<SeekBar>(R.id.reader_setting_progress)
        progressTextView = view.findViewById(R.id.reader_setting_progress_text)
        catalogView = view.findViewById<TextView>(R.id.reader_setting_catalog)
        modeView = view.findViewById(R.id.reader_setting_mode)
        settingsView = view.findViewById<TextView>(R.id.reader_settings_display)
        commentsView = view.findViewById(R.id.reader_setting_send_comments)
        //如果默认间距文字太长，则缩小
        if (lineDefaultView.text.length > 8) {
            // textSize is in sp here: a 9-character label gets 9sp, and one of 8 or fewer
            // characters keeps 14sp.
            lineDefaultView.textSize = 9f
        } else {
            lineDefaultView.textSize = 14f
        }
    }

    //绑定完成
    override fun onFinishInflate() {
        // Listeners are attached here rather than in init; this callback runs after the view is
        // inflated from XML, when the fields set in init are already filled.
        super.onFinishInflate()
        //屏幕亮度
        brightnessSystemView.setOnClickListener {
            // An enabled seek bar means manual brightness is in use, so a tap switches to system
            // brightness. For example, if the bar is enabled, useSystem is true,
            // setBrightness(true) disables the bar and resets it to 30, and the listener receives
            // (30, false).
            val useSystem = brightnessSeekBar.isEnabled
            setBrightness(useSystem)
            settingListener?.onBrightnessChanged(brightnessSeekBar.progress, !useSystem)
        }//跟随系统
        // The listener objects below receive this view so they can reach its fields and listeners.
        brightnessSeekBar.setOnSeekBarChangeListener(BrightnessSeekListener(this))//拉条
        //选择主题、间距、翻页模式里的句柄注册
        themeLayout.setOnCheckedChangeListener(ReaderThemeSelectListener(this))
        lineLayout.setOnCheckedChangeListener(ReaderOptionSelectListener(this))
        animationLayout.setOnCheckedChangeListener(ReaderSettingRadioListener(this))
        //字体
        fontProgressBar.setOnSeekListener(ReaderSegmentSeekListener(this))//进度条
        // Each tap moves the font bar by one of the same 1-based positions that setTextSize
        // writes.
        fontBigView.setOnClickListener { fontProgressBar.progress = fontProgressBar.progress + 1 }
        fontSmallView.setOnClickListener { fontProgressBar.progress = fontProgressBar.progress - 1 }
        fontStyleGroup.setOnCheckedChangeListener(ReaderFontGroupListener(this))//字体选择
        //操作栏
        catalogView.setOnClickListener { menuListener?.onCatalogClicked() }//目录
        modeView.setOnClickListener { menuListener?.onModeClicked() }//夜间/白天
        settingsView.setOnClickListener { menuListener?.onSettingsClicked() }
        commentsView.setOnClickListener { menuListener?.onCommentsClicked() }
        //上一章、下一章、章间跳转拉条
        io.reactivex.internal.operators.observable.ObservableDoOnEach(
                nextView.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS),
                { menuListener?.onNextClicked() },
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
        ).subscribe()
        // Like next above, throttleFirst passes the first click and drops any more within 200 ms,
        // so a quick double tap calls onPreviousClicked only once; subscribe() starts listening
        // and passes no handlers of its own.
        io.reactivex.internal.operators.observable.ObservableDoOnEach(
                previousView.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS),
                { menuListener?.onPreviousClicked() },
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
        ).subscribe()
        // Dragging the chapter progress bar is handled by its own listener object, which also
        // receives this view.
        progressSeekBar.setOnSeekBarChangeListener(ReaderProgressSeekListener(this))
    }

    /**
     * 设置是否显示其他布局
     */
    fun setMoreLayout(flag: Boolean) {
        // The two areas are mutually exclusive: true shows the display root and hides the current
        // area, and false does the reverse.
        currentView.visibility = if (flag) View.GONE else View.VISIBLE
        displayRootLayout.visibility = if (flag) View.VISIBLE else View.GONE
    }

    /**
     * 设置主题
     * @param themeId String
     */
    fun setTheme(themeId: String) {
        // Looks up the radio id by its theme string; an unknown string checks nothing, and if
        // several ids shared a string, the last one checked would win.
        themeIds.forEach {
            if (it.value == themeId) {
                themeLayout.setChecked(it.key)
            }
        }
    }

    fun setNightTheme(isNight: Boolean) {
        // isSelected lets state-based resources on the progress text switch between day and night
        // looks.
        progressTextView.isSelected = isNight
        if (!isNight) {
            // Passing 0 for the left, right and bottom positions leaves only the top icon on each
            // menu item.
            catalogView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_reader_catalog_day,
                    0,
                    0
            )
            modeView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_reader_mode_day,
                    0,
                    0
            )
            settingsView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_reader_settings_day,
                    0,
                    0
            )
            commentsView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_reader_comment_day,
                    0,
                    0
            )
            // In day mode the mode item shows reader_setting_night, and in night mode it shows
            // reader_setting_day.
            modeView.text = context.getString(R.string.reader_setting_night)
        } else {
            catalogView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_reader_catalog_night,
                    0,
                    0
            )
            modeView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_reader_mode_night,
                    0,
                    0
            )
            settingsView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_reader_settings_night,
                    0,
                    0
            )
            commentsView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_reader_comment_night,
                    0,
                    0
            )
            modeView.text = context.getString(R.string.reader_setting_day)
        }
    }

    /**
     * 设置文字大小
     * @param fontSize Int
     */
    fun setTextSize(fontSize: Int) {
        // fontSize is compared with each built-in size after DensityUtil.spToPx; the first entry
        // at or above it wins. For example, a value between the converted 16 and 18 gives index 2,
        // that is 18, and progress becomes 3.
        val index = fontSizes.indexOfFirst {
            DensityUtil.spToPx(it.toFloat()).toInt() >= fontSize
        }
        // A size larger than every built-in one sets the last position, the largest size.
        if (index == -1) {
            fontProgressBar.progress = fontSizes.size
        } else {
            // Bar positions are 1-based, so the seven sizes map to positions 1 to 7.
            fontProgressBar.progress = index + 1
        }
    }

    /**
     * 设置间距
     * @param themeValue Int
     */
    fun setLineIndex(themeValue: Int) {
        // themeValue must be between 0 and 3, or the list lookup throws. The list order is not the
        // id order: 1 selects line_3 and 2 selects line_2.
        lineLayout.setChecked(lineIds[themeValue])
    }

    /**
     * 设置翻页动画
     * @param animation Int
     */
    fun setAnimation(animation: Int) {
        // Out-of-range values fall back to index 0, so both 7 and -1 select the flip animation.
        val index = when {
            animation >= animationIds.size -> 0
            animation < 0 -> 0
            else -> animation
        }
        animationLayout.setChecked(animationIds[index])
    }

    /**
     * Shows the selected icon when system brightness is used and disables the manual bar, since
     * the system then sets brightness.
     */
    fun setBrightness(isSystem: Boolean) {
        brightnessSystemView.setCompoundDrawablesWithIntrinsicBounds(
                if (isSystem) {
                    R.drawable.ic_reader_brightness_selected
                } else {
                    R.drawable.ic_reader_brightness_normal
                }, 0, 0, 0
        )
        brightnessSeekBar.isEnabled = !isSystem
        // Every call, whether for system or manual brightness, resets the bar to 30 on a 0 to 255
        // scale, so the earlier manual position is not kept.
        brightnessSeekBar.max = 255
        brightnessSeekBar.progress = 30
    }

    /**
     * 设置菜单事件回调
     * @param listener MenuEventListener
     */
    fun setMenuEventListener(listener: MenuEventListener) {
        // Same as assigning menuListener directly; setSettingChangeListener does the same for
        // settingListener.
        menuListener = listener
    }

    fun setSettingChangeListener(listener: SettingChangeListener) {
        settingListener = listener
    }

    /** The font size bar takes the night look with the night theme, like the labels. */
    fun updateFontProgress(themeId: String) {
        fontProgressBar.isSelected = themeId == "night_theme"
        // Recolors the bar; a theme string that setFontProgress does not match leaves the colors
        // as they were.
        setFontProgress(themeId)
    }

    /**
     * Any font type other than LATO or LIBRE checks the system font.
     */
    fun setTextFont(textType: TextFontType) {
        when (textType) {
            TextFontType.LATO -> fontStyleGroup.check(fontIds[1])
            TextFontType.LIBRE -> fontStyleGroup.check(fontIds[2])
            else -> fontStyleGroup.check(fontIds[0])
        }
    }

    /**
     * Implemented by the host to receive setting changes; in this class the brightness toggle
     * calls onBrightnessChanged with noUseSystem true when manual brightness was chosen.
     */
    interface SettingChangeListener {
        fun onThemeChanged(theme: Int)
        fun onFontChanged(font: TextFontType)
        fun onFontSizeChanged(fontSize: Int)
        fun onThemeIdChanged(themeId: String)
        fun onBrightnessChanged(progress: Int, noUseSystem: Boolean)
        fun onAnimationChanged(page: Int)
    }

    /**
     * Implemented by the host for menu and chapter navigation taps; next and previous arrive at
     * most once per 200 ms each.
     */
    interface MenuEventListener {
        fun onModeClicked()
        fun onSettingsClicked()
        fun onCommentsClicked()
        fun onCatalogClicked()
        fun onPreviousClicked()
        fun onNextClicked()
        fun onLineSelected(index: Int)
    }

    private fun setFontProgress(theme: String) {
        // The ColorDrawables are only built to read their colors back; each of them is the third
        // color for one day theme.
        val night_theme_bg = ColorDrawable(Color.parseColor("#F1E8D7"))
        val night_theme_normal = ColorDrawable(Color.parseColor("#F3D89C"))
        val night_theme_highlight = ColorDrawable(Color.parseColor("#F0D0DE"))
        val night_theme_protect = ColorDrawable(Color.parseColor("#FFFFFF"))
        val night_theme_strong = ColorDrawable(Color.parseColor("#B3D4B4"))
        // All five day themes share the same first two resource colors and differ only in the
        // third color, while night_theme uses three resource colors of its own.
        when (theme) {
            "theme.1" ->
                fontProgressBar.setColors(
                        ContextCompat.getColor(context, R.color.color_8022162e),
                        ContextCompat.getColor(context, R.color.color_1a22162e),
                        night_theme_bg.color
                )
            "theme.2" ->
                fontProgressBar.setColors(
                        ContextCompat.getColor(context, R.color.color_8022162e),
                        ContextCompat.getColor(context, R.color.color_1a22162e),
                        night_theme_normal.color
                )
            "theme.3" ->
                fontProgressBar.setColors(
                        ContextCompat.getColor(context, R.color.color_8022162e),
                        ContextCompat.getColor(context, R.color.color_1a22162e),
                        night_theme_highlight.color
                )
            "theme.4" ->
                fontProgressBar.setColors(
                        ContextCompat.getColor(context, R.color.color_8022162e),
                        ContextCompat.getColor(context, R.color.color_1a22162e),
                        night_theme_protect.color
                )
            "theme.5" ->
                fontProgressBar.setColors(
                        ContextCompat.getColor(context, R.color.color_8022162e),
                        ContextCompat.getColor(context, R.color.color_1a22162e),
                        night_theme_strong.color
                )
            "night_theme" ->
                fontProgressBar.setColors(
                        ContextCompat.getColor(context, R.color.color_99fff),
                        ContextCompat.getColor(context, R.color.color_1afff),
                        ContextCompat.getColor(context, R.color.color_1C1C1C)
                )
        }
    }

}
