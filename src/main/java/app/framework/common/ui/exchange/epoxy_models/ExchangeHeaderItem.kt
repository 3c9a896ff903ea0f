/*
 * Epoxy model for the header of the VIP join screen: it loads the user's avatar, then styles the
 * header in one of two states chosen by userVipInfo.isOpen. Both attributes must be assigned
 * before binding, since reading an unassigned lateinit throws. Each branch sets the same
 * background, description text and colour, title colour, VIP icon visibility and avatar border, so
 * a recycled view never keeps the other state's look.
 */
package app.framework.common.ui.exchange.epoxy_models

import android.graphics.Color
import android.view.View
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.model.User
import app.model.UserVIPInfoDetail
import com.airbnb.epoxy.EpoxyAttribute
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import imageloader.ImageLoader
import app.ui.binding.VipJoinHeadBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class ExchangeHeaderItem : ViewBindingEpoxyModelWithHolder<VipJoinHeadBinding>() {

    @EpoxyAttribute
    @set:JvmName("assignUserVipInfo")
    lateinit var userVipInfo: UserVIPInfoDetail

    @EpoxyAttribute
    @set:JvmName("assignUserInfo")
    lateinit var userInfo: User

    override fun VipJoinHeadBinding.bind() {
        val avatarView = userAvatar
        val userVipIcon = userVipIcon
        val vipTitle = joinVipTitle
        val headView = vipHead
        val root = rootView
        val desc = joinVipDesc

        // The same default drawable serves as placeholder and error image, so a missing or failing
        // avatar URL still shows a default picture; dontAnimate turns off Glide's transition when
        // rows rebind.
        ImageLoader.with(root)
            .load(userInfo.avatar)
            .apply(
                RequestOptions.placeholderOf(R.drawable.ic_user_default)
                    .error(R.drawable.ic_user_default)
                    .centerCrop()
                    .dontAnimate()
            )
            .into(avatarView)
        val isVip = userVipInfo.isOpen
        if (isVip) {
            // The expiry is stored in seconds.
            val timeStamp = userInfo.vipExpiry * 1000L
            val formatter =
                SimpleDateFormat(root.context.getString(R.string.datetime_format_minute), Locale.getDefault())
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeStamp
            val timeString = formatter.format(calendar.time)

            desc.text = root.context.getString(R.string.actcenter_ongoing_time, timeString)
            headView.setBackgroundResource(R.drawable.bg_vip_join_head_opening)
            desc.setTextColor(Color.parseColor("#806F3811"))
            vipTitle.setTextColor(Color.parseColor("#FF6F3811"))
            userVipIcon.visibility = View.VISIBLE
            avatarView.borderColor = Color.parseColor("#FFFCBB3B")
        } else {
            headView.setBackgroundResource(R.drawable.bg_vip_join_head)
            desc.text = root.context.getString(R.string.detail_join_vip_des)
            desc.setTextColor(Color.parseColor("#FF72777C"))
            vipTitle.setTextColor(Color.parseColor("#FF565B60"))
            userVipIcon.visibility = View.GONE
            avatarView.borderColor = Color.parseColor("#FFFFFFFF")
        }
    }

}
