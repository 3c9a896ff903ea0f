/*
 * Reads the discount zone id from the deep link or an intent extra. It then shows a
 * DiscountFragment, which receives the id as its discount_id argument, in the activity's content
 * root.
 */
package app.framework.common.ui.home.discount

import android.os.Bundle
import androidx.appcompat.app.c0_2
import app.framework.common.BaseActivity

/** Hosts the discount zone of the route /discount/zone/{id}, as HomeMoreActivity hosts /more/{id}. */
class DiscountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For the path /discount/zone/42 the id is 42; when the path does not match, the
        // discount_id extra is used, with a default of 0.
        val discountId = Regex("""/discount/zone/(\d+)""").find(intent.data?.path.orEmpty())?.groupValues?.get(1)?.toInt()
            ?: intent.getIntExtra("discount_id", 0)
        val transaction = c0_2.c(supportFragmentManager, supportFragmentManager)
        val fragment = DiscountFragment().apply {
            arguments = Bundle().apply { putInt("discount_id", discountId) }
        }
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }
}
