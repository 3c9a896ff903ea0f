// Stand-in for AnyLayer's popup layer (per.goweii.anylayer, not served here), under the names the
// app's code uses: a popup of layout p().c placed against an anchor view by p().n/o/p; k() shows it.
// Shown as a PopupWindow; touches outside dismiss it and, unless p().m is set, reach the views
// below. Written from the app's calls.
package per.goweii.anylayer;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class e_2 extends d_2 {
  /** Where and how the popup is shown. */
  public static final class Config {
    /** The animation style (only ALPHA-like fading is used). */
    public DialogLayer.AnimStyle b = DialogLayer.AnimStyle.ALPHA;
    /** The layout shown. */
    public int c;
    /** Whether touches outside the popup are kept from the views below. */
    public boolean m = true;
    public Align.Direction n = Align.Direction.VERTICAL;
    public Align.Horizontal o = Align.Horizontal.CENTER;
    public Align.Vertical p = Align.Vertical.BELOW;
  }

  private final View anchor;
  private final Config config = new Config();
  private PopupWindow window;

  public e_2(View anchor) {
    this.anchor = anchor;
  }

  public Config p() {
    return config;
  }

  /** Shows the popup against the anchor. */
  public void k() {
    content = LayoutInflater.from(anchor.getContext()).inflate(config.c, null, false);
    notifyBound();
    window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, config.m);
    window.setOutsideTouchable(true);
    window.setAnimationStyle(android.R.style.Animation_Dialog);
    window.setOnDismissListener(this::notifyDismissed);
    content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    int width = content.getMeasuredWidth();
    int height = content.getMeasuredHeight();
    int x;
    int y;
    if (config.n == Align.Direction.VERTICAL) {
      switch (config.o) {
        case ALIGN_LEFT: x = 0; break;
        case ALIGN_RIGHT: x = anchor.getWidth() - width; break;
        case TO_LEFT: x = -width; break;
        case TO_RIGHT: x = anchor.getWidth(); break;
        default: x = (anchor.getWidth() - width) / 2; break;
      }
      y = config.p == Align.Vertical.ABOVE ? -(anchor.getHeight() + height) : 0;
    } else {
      x = config.o == Align.Horizontal.TO_LEFT ? -width : anchor.getWidth();
      switch (config.p) {
        case ALIGN_TOP: y = -anchor.getHeight(); break;
        case ALIGN_BOTTOM: y = -height; break;
        default: y = -(anchor.getHeight() + height) / 2; break;
      }
    }
    window.showAsDropDown(anchor, x, y, Gravity.TOP | Gravity.START);
    notifyShown();
  }

  @Override
  public void c(boolean withAnim) {
    if (window != null && window.isShowing()) {
      if (!withAnim) {
        window.setAnimationStyle(0);
      }
      window.dismiss();
    }
  }
}
