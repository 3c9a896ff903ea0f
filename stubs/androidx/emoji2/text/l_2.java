// Stand-in for emoji2's FontRequestEmojiCompatConfig under the name R8 gave it in the app (l_2), for its
// package-private FontRequestMetadataLoader (b_2), whose load step androidx.activity.h_2 runs.
// a = context, d = lock, h = the callback told of the result, d() = fetch the font, b() = clean up.
package androidx.emoji2.text;

import android.content.Context;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public class l_2 {
  public static class b_2 {
    public final Context a;
    public final Object d = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback h;
    private final FontRequest request;

    public b_2(Context context, FontRequest request) {
      this.a = context.getApplicationContext();
      this.request = request;
    }

    /** Fetches the font the request names; a failed fetch throws, an empty answer too. */
    public FontsContractCompat.FontInfo d() {
      FontsContractCompat.FontFamilyResult result;
      try {
        result = FontsContractCompat.fetchFonts(a, null, request);
      } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        throw new RuntimeException("provider not found", e);
      }
      if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
        throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
      }
      FontsContractCompat.FontInfo[] fonts = result.getFonts();
      if (fonts == null || fonts.length == 0) {
        throw new RuntimeException("fetchFonts failed (empty result)");
      }
      return fonts[0];
    }

    /** Drops the callback once the load has ended. */
    public void b() {
      synchronized (d) {
        h = null;
      }
    }
  }
}
