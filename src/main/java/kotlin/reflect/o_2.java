package kotlin.reflect;

import java.util.Locale;

/** Static values the payment screens read under this name (Java: Kotlin may not declare in kotlin.*). */
public final class o_2 {
  /** The payment platforms of this build: Google Play. */
  public static final String[] c = {"googleplay"};

  private o_2() {}

  /** The price with two decimals after its currency code, e.g. "USD 4.99". */
  public static String e(Number price, String currency) {
    return String.format(Locale.getDefault(), "%s %.2f", currency == null ? "" : currency, price.doubleValue());
  }
}
