/*
 * Shows a check-in success popup. The caller sets title, recommend and checkInDay, and
 * onViewCreated reads them once to fill the title, a horizontal prize strip driven by
 * CheckInPrizeController, and either a banner image or a recommended book list. The window is
 * sized in onStart, once the dialog has been created.
 */
package app.framework.common.ui.rewards.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.genre.more.TaggedClickListener
import app.ui.binding.CheckinSuccessBinding
import reward.DispatchingClickListener
import com.bumptech.glide.Glide
import com.fingerread.app.R
import com.elritix.domain.model.DialogRecommend
import imageoptions.ImageOptions

class CheckInSuccessDialog : DialogFragment() {

    lateinit var mBinding: CheckinSuccessBinding
    /**
     * title, recommend and checkInDay are read only in onViewCreated, so they must be assigned
     * before the fragment's view is created; later changes are not shown.
     */
    var title: String? = null
    lateinit var controller: CheckInPrizeController
    var recommend: DialogRecommend? = null
    var checkInDay = DEFAULT_VALUE

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent and its root becomes the dialog content; mBinding
        // is assigned here because onViewCreated depends on it.
        return CheckinSuccessBinding.bind(
            inflater.inflate(
                R.layout.checkin_success_frag,
                null,
                false
            )
        ).also {
            mBinding = it
        }.root
    }

    override fun onStart() {
        super.onStart()
        val metrics: DisplayMetrics = requireContext().resources.displayMetrics
        // The width is 70% of the screen width, truncated, so 1080 px gives 756 px; the height
        // wraps its content.
        dialog?.window?.setLayout((metrics.widthPixels * 0.7f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.successTitle.text = title
        val banner = recommend?.banner
        mBinding.bannerImage.isVisible = banner != null
        mBinding.recommendList.isVisible = recommend?.recommends != null
        // The group is shown if either part is present, and all three views are hidden when
        // recommend is null.
        mBinding.recommendGroup.isVisible = recommend?.recommends != null || recommend?.banner != null

        controller = CheckInPrizeController()
        mBinding.prizeList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = controller.adapter
            addItemDecoration(SpacingItemDecoration())
        }
        // When recommend is null, the controller gets an empty prize list together with
        // checkInDay.
        controller.setData(checkInDay, recommend?.prizeList.orEmpty())
        // The banner takes precedence over the recommended book list.
        if (banner != null) {
            Glide.with(this)
                .load(banner.imageUrl)
                .transition(ImageOptions.defaults())
                .into(mBinding.bannerImage)
            mBinding.bannerImage.setOnClickListener(TaggedClickListener(2, this, banner))
        } else {
            recommend?.recommends?.let { recommends ->
                mBinding.recommendList.adapter = RecommendBookAdapter(recommends.books.toMutableList())
                mBinding.recommendList.addOnItemTouchListener(BookClickListener(this))
            }
        }

        mBinding.checkinButton.setOnClickListener(DispatchingClickListener(this, 18))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
