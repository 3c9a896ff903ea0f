/*
 * A FrameLayout that holds the bottom tips section of the payment dialog, inflated lazily as a
 * child view. setupClickListener makes the whole section clickable through ClickActionListener,
 * and listener is kept as a field.
 */
package app.framework.common.ui.payment.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.framework.common.ui.bookdetail.ClickActionListener
import com.fingerread.app.R
import app.ui.binding.SectionHeaderBinding

class PaymentDialogFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SectionHeaderBinding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_payment_dialog_bottom_tips, this, false)
        addView(view)
        SectionHeaderBinding.bind(view)
    }

    var listener: (() -> Unit)? = null

    fun setupClickListener() {
        // Reading binding here inflates and attaches the child layout if that has not happened
        // yet, so this call alone is enough to show the footer.
        binding.root.setOnClickListener(ClickActionListener(this, 13))
    }

    companion object {

        const val DEFAULT_CODE = 0
    }
}
