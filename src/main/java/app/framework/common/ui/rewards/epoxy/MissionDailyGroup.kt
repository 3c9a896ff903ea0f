/*
 * Shows a titled vertical list of Epoxy models. setModels only stores the list. refresh() writes
 * title into the header and passes the stored models to the inner controller, which requests a
 * build. title must be set and refresh() called after setModels for changes to appear.
 */
package app.framework.common.ui.rewards.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.DailyBooksBinding
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.fingerread.app.R
import app.model.BenefitItem

class MissionDailyGroup(context: Context) : FrameLayout(context, null, 0) {
    var dailyListener: ((BenefitItem) -> Unit)? = null

    lateinit var title: String

    private var models: List<EpoxyModel<*>> = emptyList()

    fun setModels(models: List<EpoxyModel<*>>) {
        this.models = models
    }

    private val binding by lazy {
        DailyBooksBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_mission_daily_group_layout, this, false)
                .apply { addView(this) }
        )
    }

    private val controller = object : EpoxyController() {
        private var currentModels: List<EpoxyModel<*>>? = null
        override fun buildModels() {
            // setModels assigns currentModels just before requesting a build, so builds requested
            // there see a non-null list.
            add(currentModels!!)
        }

        /**
         * 填充模型的集合
         */
        fun setModels(models: List<EpoxyModel<*>>) {
            currentModels = models
            requestModelBuild()
        }
    }

    /**
     * Touching binding here inflates the layout at construction, so the RecyclerView has its
     * controller before any refresh().
     */
    init {
        binding.rvDaily.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setController(controller)
        }
    }

    /**
     * 填充数据
     */
    fun refresh() {
        binding.tvDailyTitle.text = title
        controller.setModels(models)
    }
}
