/*
 * Hosts the four main tabs, with a bottom navigation bar choosing which child fragment fills the
 * home container. The shared state is the tab index in the activity-scoped MainViewModel's
 * navigationStateFlow. Taps write that index, and a collector started in onViewCreated swaps in
 * the fragment tagged for it and checks the matching menu item. The selected item id is saved with
 * the instance state and handed back to the view model's clickSubject when the view is recreated.
 * A separate Boolean stream from the view model shows or hides the bar.
 */
package app.framework.common.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.genre.GenreFragment
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.mine.MineFragment
import com.fingerread.app.R
import app.ui.binding.MainBinding
import kotlinx.coroutines.launch

class MainFragment : BaseBindingFragment2<MainBinding>() {

    /**
     * Index i of tags names the fragment for the menu item at index i of tabIds. Keep both arrays
     * in the same order, since the collector and the listener convert between them by position.
     */
    private val tags = arrayOf("bookshelf", "discover", "genres", "user")
    private val tabIds = arrayOf(
        R.id.main_bottom_nav_library,
        R.id.main_bottom_nav_featured,
        R.id.main_bottom_nav_genres,
        R.id.main_bottom_nav_mine
    )

    /**
     * Scoped to the activity, so this fragment shares one MainViewModel instance with anything
     * else that asks the activity's provider for it.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            requireActivity(),
            MainViewModel.Factory()
        )[MainViewModel::class.java]
    }
    private val viewModel: MainViewModel by viewModelLazy

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): MainBinding {
        return MainBinding.bind(inflater.inflate(R.layout.main_frag, group, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refresh()
        // A null tint list lets the menu icons draw in their own colors.
        binding.navigation.itemIconTintList = null

        viewLifecycleOwner.lifecycleScope.launch {
            // getInt returns 0 when the key is missing, and resource ids are positive, so the
            // check skips a first launch.
            savedInstanceState?.getInt(NAVIGATION_SELECTED_ID)?.let {
                if (it > 0) {
                    viewModel.clickSubject.onNext(tabIds.indexOf(it))
                }
            }

            // collect suspends for as long as the view lives, so the restore step must come before
            // it in this block.
            viewModel.navigationStateFlow.collect { index ->
                val tag = tags[index]
                childFragmentManager.commit {
                    // Reusing the fragment already registered under the tag keeps its state. For
                    // index 1, the "discover" tag is looked up before a new DiscoverFragment is
                    // built.
                    var frag = childFragmentManager.findFragmentByTag(tag)
                    if (frag == null) {
                        frag = when (tag) {
                            "bookshelf" -> LibraryFragment()
                            "discover" -> DiscoverFragment()
                            "genres" -> GenreFragment()
                            "user" -> MineFragment()
                            else -> throw IllegalArgumentException("there is no fragment for tag:$tag")
                        }
                    }
                    replace(R.id.main_home_container, frag, tag)
                }
                // Keep the bottom navigation selection in step with the shown tab.
                if (binding.navigation.selectedItemId != tabIds[index]) {
                    // Checking the menu item highlights it without calling the selection
                    // listener (selectedItemId would call it, and its false would keep the old one).
                    binding.navigation.menu.findItem(tabIds[index]).isChecked = true
                }
            }
        }

        binding.navigation.setOnItemSelectedListener {
            lifecycleScope.launch {
                // Only the flow is written here; the collector above does the switch and moves the
                // highlight.
                viewModel.navigationStateFlow.value = tabIds.indexOf(it.itemId)
            }

            // Returning false leaves the bar's selection unchanged, so the highlight moves only
            // when the collector checks the item.
            false
        }
        // With an empty reselect listener, tapping the current tab does nothing.
        binding.navigation.setOnItemReselectedListener {
        }
        addDisposables(
            viewModel.navigationState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext {
                    binding.navigation.visibility = if (it) View.VISIBLE else View.GONE
                }.subscribe()
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The stored id is read back in onViewCreated and mapped to an index through tabIds.
        outState.putInt(NAVIGATION_SELECTED_ID, binding.navigation.selectedItemId)
        super.onSaveInstanceState(outState)
    }

    companion object {

        const val DEFAULT_TAB = 0
        private const val NAVIGATION_SELECTED_ID = "navigation_selected_id"
    }
}
