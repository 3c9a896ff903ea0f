// Stand-in for MagicIndicator's SimplePagerTitleView (net.lucode.hackware, not served here): a tab
// title in its normal or selected colour. a(index, count) = deselected, c(index, count) = selected,
// b(percent) = leaving, d(percent) = entering, the names the app's subclass overrides. Written from
// the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SimplePagerTitleView extends TextView {
  private int normalColor;
  private int selectedColor;

  public SimplePagerTitleView(Context context) {
    super(context, null);
    setGravity(Gravity.CENTER);
    setSingleLine();
  }

  public int getNormalColor() {
    return normalColor;
  }

  public void setNormalColor(int normalColor) {
    this.normalColor = normalColor;
  }

  public int getSelectedColor() {
    return selectedColor;
  }

  public void setSelectedColor(int selectedColor) {
    this.selectedColor = selectedColor;
  }

  /** Deselected. */
  public void a(int index, int totalCount) {
    setTextColor(normalColor);
  }

  /** Leaving, as the pager moves away by this fraction. */
  public void b(float leavePercent) {}

  /** Selected. */
  public void c(int index, int totalCount) {
    setTextColor(selectedColor);
  }

  /** Entering, as the pager moves towards it by this fraction. */
  public void d(float enterPercent) {}
}
