/*
 * Shows a grid of six gift choices for a book and lets the user either send the selected gift or
 * go to the pay screen, depending on the balance. The selected index and the balance from the view
 * model's user stream decide the commit button's label and what a click does. A click calls
 * rewardGift on a RewardViewModel shared through the parent fragment. Reward results re-enable the
 * button, and on success they report an analytics event.
 */
package app.framework.common.ui.gift.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import app.framework.common.BaseBindingFragment
import app.framework.common.ui.gift.RewardListAdapter
import app.framework.common.ui.gift.RewardViewModel
import app.framework.common.ui.payment.PayActivity

import app.model.RewardItem

import com.fingerread.app.R

import group.deny.app.analytics.AnalyticsTracker

import app.ui.binding.RewardDialogBinding3

import org.json.JSONObject

import resource.ResourceState
import com.jakewharton.rxbinding3.view.clicks

class RewardFragment() : BaseBindingFragment<RewardDialogBinding3>() {

    /** The book and source go in the arguments, so the fragment manager can make this fragment again. */
    constructor(bookId: Int, source: String) : this() {
        arguments = bundleOf("book_id" to bookId, "source_page" to source)
    }

    private val bookId: Int by lazy { requireArguments().getInt("book_id") }
    /**
     * A missing source is reported as an empty string.
     */
    private val source: String by lazy { requireArguments().getString("source_page") ?: "" }

    companion object {
        private const val defaultIndex = 0
    }

    private val freeLabel by lazy {
        requireContext().getString(R.string.free)
    }

    private val moneyLabel by lazy {
        requireContext().getString(R.string.account_center_header_coins)
    }

    internal val rewardItems by lazy {
        arrayListOf(
            RewardItem(162, "", 100, moneyLabel, R.drawable.ic_send_gift2),
            RewardItem(163, "", 200, moneyLabel, R.drawable.ic_send_gift3),
            RewardItem(164, "", 500, moneyLabel, R.drawable.ic_send_gift4),
            RewardItem(165, "", 1000, moneyLabel, R.drawable.ic_send_gift7),
            RewardItem(166, "", 2000, moneyLabel, R.drawable.ic_send_gift5),
            RewardItem(193, "", 5000, moneyLabel, R.drawable.ic_send_gift6)
        )
    }

    internal val adapter by lazy {
        RewardListAdapter()
    }

    /**
     * Adapter positions are used directly as indexes into rewardItems, which works because the
     * items are added in the same order.
     */
    internal var selectedIndex = defaultIndex

    /**
     * This stays 0 until the first user emission, so until then every item with a positive value
     * shows the get-coins label.
     */
    internal var currentAmount: Int = 0

    /**
     * The value is captured at click time, so the analytics event reports the gift that was sent
     * even if the selection changes before the result arrives.
     */
    private var sentValue: Int = 0

    /**
     * Scoping to the parent fragment lets fragments under the same parent share one
     * RewardViewModel. requireParentFragment throws if there is no parent.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireParentFragment(),
            RewardViewModel.Factory(bookId)
        ).get(
            RewardViewModel::class.java
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogBinding3 {
        return RewardDialogBinding3.bind(inflater.inflate(R.layout.gift_reward_layout, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lazy adapter lives as long as the fragment, not the view, so without this clear the
        // items would be added twice when the view is recreated. Restoring selectedPosition keeps
        // the earlier choice highlighted.
        adapter.data.clear()
        adapter.selectedPosition = selectedIndex
        adapter.addData(rewardItems)
        mBinding!!.rewardList.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding!!.rewardList.adapter = adapter
        adapter.setOnItemChildClickListener { _, _, position ->
            selectedIndex = position
            showCommitLabel()
        }

        disposables.add(mBinding!!.dialogRewardCommit.clicks()
            .subscribe {
                // With a balance of 300, an item worth 500 opens the pay screen, while an item
                // worth 200 sends the gift.
                if (currentAmount >= rewardItems[selectedIndex].value) {
                    sentValue = rewardItems[selectedIndex].value
                    viewModel.rewardGift(
                        rewardItems[selectedIndex].prize_id,
                        rewardItems[selectedIndex].img
                    )
                    // The button stays disabled until rewardResultSubject emits, which blocks
                    // repeated sends while a request is pending.
                    mBinding!!.dialogRewardCommit.isEnabled = false
                } else {
                    // jump to pay page
                    val intent = PayActivity.Launcher.createIntent(
                        requireContext(),
                        source = "details"
                    )
                    startActivity(intent)
                }
            })


        disposables.add(viewModel.rewardResultSubject.hide()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                // Any result, successful or not, re-enables the button.
                mBinding!!.dialogRewardCommit.isEnabled = true

                if (it.state is ResourceState.Success) {
                    // report sensors_api send_gift
                    val bookIdStr = bookId.toString()
                    // The gift id comes from the first element of the result data, and is empty
                    // when the data is null.
                    val giftIdStr = it.data?.first?.toString() ?: ""
                    val value = sentValue
                    // If sensorsApi is null, no event is tracked.
                    AnalyticsTracker.sensorsApi?.track("send_gift", JSONObject().apply {
                        put("book_id", bookIdStr)
                        put("gift_id", giftIdStr)
                        put("source_page", source)
                        put("gift_value", value)
                        put("gift_value", value)
                    })
                }
            }
            .subscribe())


        // update the commit label according to the current amount
        disposables.add(viewModel.userSubject.hide()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                // The commit label is recomputed here, against the item selected at the time of
                // this user emission, and again whenever the selection changes.
                currentAmount = it.coin + it.premium
                showCommitLabel()
            }
            .subscribe())
    }

    /** Send when the balance covers the selected item, otherwise get coins. */
    private fun showCommitLabel() {
        // Uses the same comparison as the click handler, so the label always matches what a click
        // will do.
        if (currentAmount >= rewardItems[selectedIndex].value) {
            mBinding!!.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_dia)
        } else {
            mBinding!!.dialogRewardCommit.text = requireContext().getString(R.string.get_coins_dia)
        }
    }
}
