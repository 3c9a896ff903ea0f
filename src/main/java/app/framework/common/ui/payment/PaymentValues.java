package app.framework.common.ui.payment;

import java.util.Locale;

/** Static values the payment screens read. */
public final class PaymentValues {
  /** The payment platforms of this build: Google Play. */
  public static final String[] PLATFORMS = {"googleplay"};

  private PaymentValues() {}

  /** The price with two decimals after its currency code, e.g. "USD 4.99". */
  public static String formatPrice(Number price, String currency) {
    return String.format(Locale.getDefault(), "%s %.2f", currency == null ? "" : currency, price.doubleValue());
  }
}
