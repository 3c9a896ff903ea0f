/*
 * Click handler that passes each clicked view, together with its controller, to the static
 * PaymentDialogController.onSkuButtonClicked.
 */
package app.framework.common.ui.payment.dialog;

import android.view.View;

public final class PaymentDialogClickListener implements View.OnClickListener {
	public final PaymentDialogController controller;

	public PaymentDialogClickListener(PaymentDialogController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View it) {
		PaymentDialogController.onSkuButtonClicked(this.controller, it);
	}
}
