/*
 * Styles the VIP card on the mine screen from membership state and stores the opening flag in the
 * fragment's isLoaded. An open membership gets the member background, brown title and description
 * colors, a VIP avatar border, a hidden join button, a visible level badge and a formatted expiry
 * line. Otherwise the card uses the no-open background and light colors, shows the join button,
 * hides the level badge and shows a join prompt.
 */
package app.framework.common.ui.mine

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.fingerread.app.R
import app.model.UserVipOwner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class VipInfoHandler(private val owner: MineFragment) : (UserVipOwner) -> Unit {
    override fun invoke(userVip: UserVipOwner) {
        with(owner) {
            isLoaded = userVip.opening
            if (isLoaded) {
                mBinding.vipCardView.setBackgroundResource(R.drawable.bg_mine_to_member_vip)
                mBinding.vipHeaderIcon.setBackgroundColor(Color.parseColor("#FF6F3811"))
                mBinding.vipJoinBtn.visibility = View.GONE
                mBinding.accountCenterUserLevel.visibility = View.VISIBLE
                mBinding.avatar.setBorderColor(ContextCompat.getColor(requireContext(), R.color.color_mine_vip_border))
                // expiryTime is read as seconds, and multiplying by 1000L gives Calendar
                // milliseconds; for example, 86400 becomes 86400000. The Long literal keeps the
                // product in Long arithmetic.
                val timeNew: Long = userVip.expiryTime * 1000L
                // The pattern comes from a string resource and uses the device locale, and
                // Calendar.getInstance() applies the default time zone.
                val format = SimpleDateFormat(getString(R.string.datetime_format_minute), Locale.getDefault())
                val calendar: Calendar = Calendar.getInstance()
                calendar.setTimeInMillis(timeNew)
                val formatTimeStr: String = format.format(calendar.time)
                mBinding.vipDesc.text = getString(R.string.actcenter_ongoing_time, formatTimeStr)

                mBinding.vipTitle.setTextColor(Color.parseColor("#FF6F3811"))
                mBinding.vipDesc.setTextColor(Color.parseColor("#FFB15514"))
            } else {
                mBinding.vipCardView.setBackgroundResource(R.drawable.bg_mine_to_member_vip_no_open)
                mBinding.vipHeaderIcon.setBackgroundColor(Color.parseColor("#FF1F1F25"))
                mBinding.vipJoinBtn.visibility = View.VISIBLE
                mBinding.accountCenterUserLevel.visibility = View.GONE
                mBinding.avatar.setBorderColor(Color.parseColor("#FF686674"))
                mBinding.vipDesc.text = getString(R.string.mine_join_vip_des)
                mBinding.vipTitle.setTextColor(Color.parseColor("#FFFDC33E"))
                mBinding.vipDesc.setTextColor(Color.parseColor("#FFF3E0CC"))
            }
        }
    }
}
