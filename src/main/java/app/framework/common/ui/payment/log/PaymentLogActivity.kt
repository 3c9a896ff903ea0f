/*
 * Shows the payment history screen by setting a layout and then replacing whatever fragment sits
 * in android.R.id.content with a new PaymentLogFragment each time onCreate runs.
 */
package app.framework.common.ui.payment.log

import android.os.Bundle
import app.framework.common.BaseActivity
import com.fingerread.app.R

class PaymentLogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)

        val tx = supportFragmentManager.beginTransaction()
        tx.replace(android.R.id.content, PaymentLogFragment(), null)
        tx.commit()
    }
}
