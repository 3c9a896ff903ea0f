/*
 * Shows a transparent, bottom-anchored loading dialog using a dedicated transparent dialog theme.
 */
package app.framework.common.ui.payment.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import com.fingerread.app.R

class LoadingDialog(context: Context) :
    Dialog(context, R.style.Theme_AppCompat_Dialog_Loading_Transparent) {

    init {
        // The back press can dismiss it, but taps outside the dialog cannot.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_payment_loading_bottom)
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start and replaces the window background with a transparent colour, so
        // only the layout's own drawing shows.
        window?.setBackgroundDrawableResource(R.color.transparent)
    }
}
