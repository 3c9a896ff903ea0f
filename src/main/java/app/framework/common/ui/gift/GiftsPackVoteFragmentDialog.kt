/*
 * Shows a full-screen bottom dialog with a pager of reward pages for one book. It turns results
 * posted by a view model scoped to this dialog into callbacks, toasts and dismissal. The book id,
 * source and flags come from arguments that newInstance writes and that are read lazily.
 * onViewCreated builds the pager and subscribes to clicks and to three view model streams, and all
 * of those subscriptions live in one CompositeDisposable that onDestroyView clears. A caller
 * registers a RewardCallback to hear about a successful reward, vote or gift send.
 */
package app.framework.common.ui.gift

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import app.framework.common.ui.gift.giftwall.GiftWallActivity

import com.fingerread.app.R

import databinding.DialogGiftPackVoteBinding
import device.ToastUtil
import errors.ErrorMessages
import group.deny.app.analytics.AnalyticsTracker

import io.reactivex.disposables.CompositeDisposable

import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.view.clicks

class GiftsPackVoteFragmentDialog : DialogFragment() {
    private val disposables = CompositeDisposable()

    /**
     * When the argument is missing the id falls back to 0, and that 0 is then passed to the view
     * model factory and to the pager adapter.
     */
    private val mBookId by lazy {
        arguments?.getInt("book_id", 0) ?: 0
    }
    private val showGiftNum by lazy {
        arguments?.getBoolean("book_gift", false) ?: false
    }


    private val source by lazy {
        arguments?.getString("source_page") ?: ""
    }


    fun getBookId(): Int {
        return mBookId
    }

    /**
     * Created on first access, which happens in onViewCreated. Scoping the provider to this
     * fragment keeps one view model per dialog, built by a factory that receives the book id.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, RewardViewModel.Factory(getBookId())).get(RewardViewModel::class.java)
    }


    fun setSendGiftListener(onSendGiftSuccessListener: RewardCallback) {
        this.sendGiftListener = onSendGiftSuccessListener
    }


    /**
     * Held only in this field and not in arguments, so a dialog that the system recreates has no
     * listener until setSendGiftListener is called again.
     */
    private var sendGiftListener: RewardCallback? = null

    lateinit var giftAdapter: RewardPagerAdapter

    lateinit var mBinding: DialogGiftPackVoteBinding


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {


        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        val itemBinding = DialogGiftPackVoteBinding.inflate(layoutInflater)
        this.mBinding = itemBinding

        return mBinding.root
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable, so a new view can add fresh
        // subscriptions in onViewCreated.
        disposables.clear()
        super.onDestroyView()

    }


    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window

            // The dialog window exists by onStart, so sizing it here makes it fill the screen with
            // its content pinned to the bottom. The transparent background lets the areas outside
            // the layout's own content show through.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            window?.setGravity(Gravity.BOTTOM)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = RewardPagerAdapter(
            childFragmentManager,
            lifecycle,
            getBookId(),
            source
        )
        giftAdapter = adapter

        mBinding.apply {


            // Keeps one page on each side of the current page created ahead of time.
            typePager.offscreenPageLimit = 1

            typePager.adapter = giftAdapter
            // The pager neither saves nor restores its own state, so each new view starts from the
            // new adapter rather than from restored pages.
            typePager.isSaveEnabled = false

        }

        disposables.apply {

            add(mBinding.dialogRewardClose.clicks().doOnNext { dismiss() }.subscribe())
            add(
                mBinding.sendGiftInfo.clicks().subscribe {
                    val context = this@GiftsPackVoteFragmentDialog.requireContext()
                    val intent = Intent(context, GiftWallActivity::class.java)
                    // The id is stored as a String, so GiftWallActivity has to read it with
                    // getStringExtra.
                    intent.putExtra("book_id", getBookId().toString())
                    context.startActivity(intent)

                    dismiss()
                }
            )

            add(
                mBinding.frameLayout.clicks().subscribe {
                    dismiss()
                }
            )
            // hide exposes only the Observable side of the subject, and observeOn moves handling
            // to the main thread for the toast and dismiss calls. A success with null data neither
            // notifies nor dismisses, an error shows a toast and leaves the dialog open, and other
            // states are ignored.
            add(mViewModel.rewardPackSubject.hide()
                .observeOn(AndroidSchedulers.mainThread()).doOnNext { result ->
                when (result.state) {
                    is ResourceState.Success -> {
                        result.data?.let {

                            sendGiftListener?.onRewardUrl(it)
                            dismiss()

                        }
                    }
                    is ResourceState.Error -> {
                        ToastUtil.toast(
                            requireContext(),
                            ErrorMessages.getMessageByState(
                                requireContext(),
                                result.state.message,
                                result.state.code
                            )
                        )

                    }
                    else -> {}
                }

            }.subscribe())


            add(mViewModel.voteSubject.hide()
                .observeOn(AndroidSchedulers.mainThread()).doOnNext { voteTicket ->
                    when (voteTicket.state) {
                        is ResourceState.Success -> {
                            voteTicket.data?.let {
                                sendGiftListener?.onMessage(it.bookMonthTicket)
                                // The vote tracking event only resolves the analytics instance.
                                AnalyticsTracker.sensorsApi
                            }
                            // Unlike the reward pack branch, this dismisses on any success, even
                            // when the data is null.
                            dismiss()
                        }
                        is ResourceState.Error -> {
                            ToastUtil.toast(
                                requireContext(),
                                ErrorMessages.getMessageByState(
                                    requireContext(),
                                    voteTicket.state.message,
                                    voteTicket.state.code
                                )
                            )
                        }
                        else -> {}
                    }

                }.subscribe())

            add(mViewModel.rewardResultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread()).doOnNext { result ->
                when (result.state) {
                    is ResourceState.Success -> {
                        result.data?.let {
                            // Only the second component of the result is forwarded as the updated
                            // count.
                            sendGiftListener?.onCountUpdated(it.second)
                        }
                        dismiss()
                    }
                    is ResourceState.Error -> {
                        ToastUtil.toast(
                            requireContext(),
                            ErrorMessages.getMessageByState(
                                requireContext(),
                                result.state.message,
                                result.state.code
                            )
                        )

                    }
                    else -> {}
                }

            }.subscribe())
        }
    }

    companion object Factory {
        /**
         * The bundle keys must match the ones the lazy properties above read. page_position is
         * stored alongside them and defaults to 0.
         */
        fun newInstance(
            showGiftNum: Boolean = false,
            source: String,
            bookId: Int,
            position: Int = 0
        ): GiftsPackVoteFragmentDialog {
            return GiftsPackVoteFragmentDialog().apply {
                arguments = Bundle().apply {
                    putInt("book_id", bookId)
                    putBoolean("book_gift", showGiftNum)
                    putString("source_page", source)
                    putInt("page_position", position)
                }
            }
        }

    }


}
