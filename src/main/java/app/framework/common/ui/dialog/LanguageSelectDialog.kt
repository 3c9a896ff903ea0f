/*
 * A bottom-anchored language picker built as a binding fragment. initViews lists five fixed
 * language tags, marks the row matching the current user locale, and gives the adapter a callback
 * that runs when a different row is picked. That callback stores the locale in the repository
 * provider and the cache, and sets the API language and the section timestamp. It then applies the
 * locale to the resources, the activity and the application context, reports it to the server when
 * a user is cached, and records analytics. Last, it relaunches the main activity on the saved tab.
 * The adapter and view holder only track and draw the selected row.
 */
package app.framework.common.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseBindingFragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.main.MainActivity
import com.fingerread.app.R
import app.ui.binding.LanguageSelectBinding
import app.ui.binding.LanguageSelectItemBinding
import com.elritix.common.network.ApiConfig
import preferences.CacheTimestamps
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.util.LocaleUtils
import org.json.JSONObject
import viewmodel.LanguageSelectViewModel

/**
 * 语言切换
 */
class LanguageSelectDialog : BaseBindingFragment<LanguageSelectBinding>() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * This is the tab reopened after the switch; it is empty when there is no "tab" argument.
     */
    private val tabName: String by lazy {
        arguments?.getString("tab", "") ?: ""
    }

    /**
     * The view model is scoped to the activity, so it and its disposables outlive this dialog.
     */
    private val viewModel: LanguageSelectViewModel by lazy {
        val factory = LanguageSelectViewModel.LanguageSelectViewModelFactory()
        ViewModelProvider(requireActivity(), factory).get(LanguageSelectViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): LanguageSelectBinding {
        return LanguageSelectBinding.bind(inflater.inflate(R.layout.dialog_language_select, parent, false))
    }

    override fun initViews() {
        val binding = this.binding as LanguageSelectBinding

        binding.languageList.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())

            // This order must match the display names built in LanguageAdapter, because the click
            // callback maps a row position straight to an index here. Example: position 3 gives
            // "zh-rCN".
            val languageTags = "en,es,pt,zh-rCN,zh-rTW".split(",")
            val adapter = LanguageAdapter(requireContext()) {
                // An out-of-range position yields the empty tag, which goes to
                // LocaleUtils.toLocale.
                val selectTag = if (languageTags.isNotEmpty() && it < languageTags.size) languageTags[it] else ""
                val locale = LocaleUtils.toLocale(selectTag)
                RepositoryProvider.userLocale = locale
                // The tag is persisted under "system:lang" in the cache store.
                RepositoryProvider.store.cacheStore.putString("system:lang", locale.toLanguageTag())
                // Later requests carry the chosen language and its section, as start-up sets them
                ApiConfig.LANG = locale.toLanguageTag()
                CacheTimestamps.getInstance().put(with(LocaleUtils) { locale.getLanguageId() }, "section")

                // The configuration's locale is set before onConfigurationChanged is called, so
                // the activity receives the new locale. applyLocale then applies it to the
                // application context.
                resources.configuration.setLocale(locale);
                //应用语言
                requireActivity().onConfigurationChanged(resources.configuration);
                //应用语言
                LocaleUtils.applyLocale(requireContext().applicationContext);

                //上报语言变更
                if (RepositoryProvider.hasCachedUser()) {
                    // The server hears only when a user is cached, and it gets
                    // RepositoryProvider.languageTag. The subscription goes into the view model's
                    // disposables so it is tracked beyond this dialog.
                    viewModel.disposables.add(
                            viewModel.repository.setUserLang(RepositoryProvider.languageTag).subscribe())
                }

                //埋点：用户语言画像
                val langTag = locale.toLanguageTag()
                // When sensorsApi is null, both analytics calls are skipped.
                AnalyticsTracker.sensorsApi?.profileSet(JSONObject().apply {
                    put("app_language", langTag)
                })
                //埋点：切换手动语言
                AnalyticsTracker.sensorsApi?.track("user_change_language", JSONObject().apply {
                    put("language", locale.toLanguageTag())
                    put("system_language", LocaleUtils.systemLocale.toLanguageTag())
                })

                // 切完刷新主页
                MainActivity.launch(requireContext(), tabName, true)
            }
            // This maps the current locale to one of the list's tags. For Chinese the script
            // decides first (Hans gives zh-rCN, Hant gives zh-rTW); without a script, a country in
            // chineseRegions gives zh-rCN and any other gives zh-rTW. Example: "fr" is not listed,
            // so indexOf returns -1, which is coerced to 0 and selects English.
            val index = RepositoryProvider.userLocale.let { locale ->
                val languageTag = if (locale.language == "zh") {
                    if (locale.script.lowercase() == "hans") {
                        "zh-rCN"
                    } else if (locale.script.lowercase() == "hant") {
                        "zh-rTW"
                    } else {
                        if (locale.country.uppercase() in LocaleUtils.chineseRegions) "zh-rCN" else "zh-rTW"
                    }
                } else {
                    locale.language
                }
                languageTags.indexOf(languageTag).coerceAtLeast(0)
            }
            // The adapter starts at position 0. Both the old and new rows are notified only when
            // the index differs.
            adapter.let {
                val preSelectedPosition = it.selectedPosition
                if (preSelectedPosition != index) {
                    it.selectedPosition = index
                    it.notifyItemChanged(index)
                    it.notifyItemChanged(preSelectedPosition)
                }
            }
            this.adapter = adapter
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is stretched to full width, pinned to the bottom, and given a fully
        // transparent background.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            it.setGravity(Gravity.BOTTOM);
            it.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
    }

    class LanguageAdapter(
            private val context: Context,
            val listener: ((position: Int) -> Unit)
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * This is the row index of the checked language; only this one row draws as selected.
         */
        var selectedPosition = 0

        /**
         * The names follow the same order as the tags in initViews. An unknown tag would throw
         * UnsupportedOperationException while the adapter is being constructed.
         */
        private val languages = ArrayList<String>().apply {
            val chineseRegions = LocaleUtils.chineseRegions
            addAll("en,es,pt,zh-rCN,zh-rTW".split(",").map {
                when (it) {
                    "en" -> "English"
                    "es" -> "Español"
                    "pt" -> "Português"
                    "zh-rCN" -> "简体中文"
                    "zh-rTW" -> "繁體中文"
                    else -> throw UnsupportedOperationException("This is not a supported Language!")
                }
            })
        }

        override fun getItemCount(): Int {
            return languages.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as LanguageViewHolder
            vh.updateContent(languages[position], selectedPosition == position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val vh = LanguageViewHolder(LanguageSelectItemBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.dia_language_selected_item, parent, false)), this.listener)
            // The listener is set once per holder and reads bindingAdapterPosition at click time,
            // so it follows rebinding. Clicking the row that is already selected does nothing.
            // Otherwise both rows are redrawn and the callback fires with the new position.
            vh.binding.root.setOnClickListener {
                val preSelectedPosition = selectedPosition
                if (preSelectedPosition != vh.bindingAdapterPosition) {
                    selectedPosition = vh.bindingAdapterPosition
                    notifyItemChanged(preSelectedPosition)
                    notifyItemChanged(selectedPosition)
                    this.listener(vh.bindingAdapterPosition)
                }
            }
            return vh
        }
    }

    class LanguageViewHolder(
            val binding: LanguageSelectItemBinding,
            listener: ((position: Int) -> Unit)) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are reused, so each bind sets the check state and the text color again:
         * colorAccent when selected, color_22162E otherwise.
         */
        fun updateContent(language: String, isSelected: Boolean) {
            binding.text.text = language
            binding.check.isSelected = isSelected
            binding.getRoot().let { root ->
                binding.text.apply {
                    if (isSelected) {
                        setTextColor(ContextCompat.getColor(root.context, R.color.colorAccent))
                    } else {
                        setTextColor(ContextCompat.getColor(root.context, R.color.color_22162E))
                    }
                }
            }


        }
    }
}
