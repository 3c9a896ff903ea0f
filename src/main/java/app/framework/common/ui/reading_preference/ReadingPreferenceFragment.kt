/*
 * Shows the user's reading preferences in a list, lets the user toggle each one, and saves the
 * selected ones when the screen pauses. The ViewModel holds a replaying stream of load states,
 * which this fragment maps to loading, content, empty or error views. Toggles change only the
 * adapter's items, and nothing is sent until onPause.
 */
package app.framework.common.ui.reading_preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import app.ui.binding.PreferBinding
import errors.ErrorMessages
import group.deny.app.data.worker.WorkScheduler
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers

class ReadingPreferenceFragment : BaseBindingFragment2<PreferBinding>() {
    /**
     * Built on first access, and its init starts a load at once; the first real access is the
     * readingPrefers subscription below.
     */
    val viewModel: ReadingPreferenceViewModel by lazy {
        ViewModelProvider(this, ReadingPreferenceViewModel.ViewModelFactory())
            .get(ReadingPreferenceViewModel::class.java)
    }

    internal val adapter by lazy {
        ReadingPrefersAdapter()
    }

    private lateinit var stateHelper: DefaultStateHelper

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) =
        PreferBinding.bind(inflater.inflate(R.layout.fragment_reading_preference, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // Empty and error views are set up here, before any state arrives; retry reloads through
        // the same ViewModel stream.
        stateHelper = DefaultStateHelper(binding.statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong)) {
                viewModel.loadReadingPreferences()
            }
        }

        binding.prefersList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ReadingPreferenceFragment.adapter
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val prefer = this.adapter.getItem(position) ?: return@setOnItemChildClickListener
            if (view.id == R.id.iv_preferred) {
                // Any value other than 0 becomes 0, so only 0 and 1 survive a toggle; the row
                // redraws its icon from the new value.
                prefer.selected = if (prefer.selected == 0) 1 else 0
                adapter.notifyItemChanged(position)
            }
        }


        // The subject replays its latest state, so a load that ends while the ViewModel is built
        // on this line, before this observer subscribes, still shows.
        val readingPrefers = viewModel.readingPrefers.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Other states fall into the empty else branch and change nothing on screen.
                when (it.state) {
                    ResourceState.IdleState -> {
                        stateHelper.showLoading()
                    }
                    ResourceState.Success -> {
                        stateHelper.showContent()
                        adapter.setNewData(it.data)
                    }
                    ResourceState.EmptyStatus -> {
                        stateHelper.showEmpty()
                    }
                    is ResourceState.Error -> {
                        // The ViewModel sends code -1 for every load failure, so the text depends
                        // mostly on the error message.
                        val text =
                            ErrorMessages.resolve(requireContext(), it.state.message, it.state.code)
                        stateHelper.apply {
                            showError()
                            showErrorDesc(text)
                        }
                    }
                    else -> {}
                }
            }
            .subscribe()
        // Handing the subscription to the base class keeps it from outliving the fragment's
        // disposables.
        addDisposables(readingPrefers)

    }

    /**
     * Runs on every pause, changed or not. Example: items classId 3 selected 1 and classId 5
     * selected 0 enqueue [3]. An empty list, such as before loading or after an error, enqueues
     * nothing.
     */
    override fun onPause() {
        super.onPause()
        if (adapter.data.isNotEmpty()) {
            WorkScheduler.enqueueSaveUserPrefers(
                adapter.data.filter { it.selected == 1 }.map { it.classId }.toIntArray()
            )
        }
    }
}
