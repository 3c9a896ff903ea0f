// Stand-in for the Play Store's in-app billing service (package com.android.vending), which these
// machines lack; the served Play Billing library 5.1.0 binds it. It answers the library's calls
// from a small catalogue of its own: billing supported, product details with title and price,
// purchases owned, consume and acknowledge, and a buy intent whose purchase screen answers
// cancelled (unpaid). Only payNextPurchase, called by a test, makes the next purchase paid, with
// the token the test gives (which the backend stand-in then verifies). The tests register it where
// the library looks for the Play Store's service.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzg;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayStoreBilling extends Binder implements zze {
  public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
  public static final String PACKAGE = "com.android.vending";
  public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

  private static final int OK = 0, USER_CANCELED = 1, ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8;

  /** The catalogue: product id -> title, price in micros (USD). */
  private static final Object[][] CATALOGUE = {
      {"coins_100", "100 coins", 990_000L},
      {"coins_550", "500 coins + 50 bonus", 4_990_000L},
      {"vip_month", "VIP 1 month", 4_990_000L},
      {"vip_year", "VIP 12 months", 39_990_000L},
  };

  private final Context context;
  /** purchase token -> purchase JSON, for the purchases owned and not yet consumed. */
  private final Map<String, JSONObject> owned = new LinkedHashMap<>();
  private String nextPaidToken;
  private int orders;

  /** The service of this device (the last one made), which its purchase screen answers for. */
  private static PlayStoreBilling running;

  public PlayStoreBilling(Context context) {
    this.context = context.getApplicationContext();
    running = this;
    attachInterface(this, DESCRIPTOR);
  }

  /** For a test only: the next purchase is paid, with this purchase token. */
  public synchronized void payNextPurchase(String purchaseToken) {
    nextPaidToken = purchaseToken;
  }

  @Override public IBinder asBinder() { return this; }

  // ---- billing supported ----
  @Override public int zzr(int apiVersion, String packageName, String type) { return OK; }

  @Override public int zzc(int apiVersion, String packageName, String type, Bundle extraParams) { return OK; }

  // ---- product details ----
  @Override public Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) {
    return details(type, skus);
  }

  @Override public Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) {
    return details(type, skus);
  }

  private Bundle details(String type, Bundle skus) {
    ArrayList<String> out = new ArrayList<>();
    ArrayList<String> ids = skus == null ? null : skus.getStringArrayList("ITEM_ID_LIST");
    if (ids != null) {
      for (String id : ids) {
        Object[] p = product(id);
        if (p != null) out.add(detailsJson(p, type).toString());
      }
    }
    Bundle b = response(OK);
    b.putStringArrayList("DETAILS_LIST", out);
    return b;
  }

  /** One product in both forms the library reads: SkuDetails and ProductDetails fields. */
  private static JSONObject detailsJson(Object[] p, String type) {
    try {
      long micros = (Long) p[2];
      String price = String.format(java.util.Locale.US, "US$%.2f", micros / 1_000_000.0);
      return new JSONObject()
          .put("productId", p[0]).put("type", type).put("title", p[1]).put("name", p[1]).put("description", p[1])
          .put("price", price).put("price_amount_micros", micros).put("price_currency_code", "USD")
          .put("skuDetailsToken", "details-" + p[0])
          .put("oneTimePurchaseOfferDetails", new JSONObject()
              .put("formattedPrice", price).put("priceAmountMicros", micros).put("priceCurrencyCode", "USD"));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Object[] product(String id) {
    for (Object[] p : CATALOGUE) if (p[0].equals(id)) return p;
    return null;
  }

  // ---- purchases owned ----
  @Override public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) {
    return ownedPurchases();
  }

  @Override public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
    return ownedPurchases();
  }

  private synchronized Bundle ownedPurchases() {
    ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
    for (JSONObject purchase : owned.values()) {
      skus.add(purchase.optString("productId"));
      data.add(purchase.toString());
      signatures.add("");
    }
    Bundle b = response(OK);
    b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
    b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
    b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
    return b;
  }

  @Override public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
    return ownedPurchases();
  }

  // ---- consume and acknowledge ----
  @Override public synchronized int zza(int apiVersion, String packageName, String purchaseToken) {
    return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
  }

  @Override public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
    return response(zza(apiVersion, packageName, purchaseToken));
  }

  @Override public synchronized Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
    JSONObject purchase = owned.get(purchaseToken);
    if (purchase == null) return response(ITEM_NOT_OWNED);
    try {
      purchase.put("acknowledged", true);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return response(OK);
  }

  // ---- buy intent: its purchase screen answers cancelled unless a test made this purchase paid ----
  @Override public Bundle zzf(int apiVersion, String packageName, String sku, String type, String developerPayload) {
    return buyIntent(packageName, sku, "");
  }

  @Override public Bundle zzg(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
    return buyIntent(packageName, sku, extraParams == null ? "" : extraParams.getString("accountId", ""));
  }

  private synchronized Bundle buyIntent(String packageName, String sku, String accountId) {
    if (product(sku) == null) return response(ITEM_UNAVAILABLE);
    Intent screen = new Intent(context, PurchaseScreen.class).putExtra("sku", sku).putExtra("packageName", packageName)
        .putExtra("accountId", accountId).putExtra("paidToken", nextPaidToken);
    nextPaidToken = null;
    Bundle b = response(OK);
    b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, ++orders, screen,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    return b;
  }

  /** What the purchase screen answers: cancelled, or, for a purchase a test made paid, the purchase, now owned. */
  private synchronized Intent answer(Intent screen) {
    String token = screen.getStringExtra("paidToken");
    if (token == null) return new Intent().putExtra("RESPONSE_CODE", USER_CANCELED);
    try {
      JSONObject purchase = new JSONObject()
          .put("orderId", "GPA.0000-" + (++orders)).put("packageName", screen.getStringExtra("packageName"))
          .put("productId", screen.getStringExtra("sku")).put("purchaseTime", System.currentTimeMillis())
          .put("purchaseState", 0).put("purchaseToken", token).put("quantity", 1).put("acknowledged", false)
          .put("obfuscatedAccountId", screen.getStringExtra("accountId"));
      owned.put(token, purchase);
      return new Intent().putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", purchase.toString())
          .putExtra("INAPP_DATA_SIGNATURE", "");
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The Play Store's purchase screen: answers at once, as its service decides. */
  public static class PurchaseScreen extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent answer = running.answer(getIntent());
      setResult(answer.getIntExtra("RESPONSE_CODE", USER_CANCELED) == OK ? RESULT_OK : RESULT_CANCELED, answer);
      finish();
    }
  }

  // ---- not used by the app's billing: subscription management and in-app messages ----
  @Override public Bundle zzm(int apiVersion, String packageName, String sku, String type, Bundle extraParams) {
    return response(ITEM_UNAVAILABLE);
  }

  @Override public void zzn(int apiVersion, String packageName, Bundle extraParams, zzg callback) {}

  private static Bundle response(int code) {
    Bundle b = new Bundle();
    b.putInt("RESPONSE_CODE", code);
    return b;
  }
}
