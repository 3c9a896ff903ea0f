// Stand-in for MagicIndicator's navigator adapter (net.lucode.hackware, not served here), under the
// name the app's code uses: a() = the tab count, b(context) = the indicator, c(context, index) = the
// title view of one tab. Written from the app's calls.
package jf;

import android.content.Context;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class a_2 {
  public abstract int a();

  public abstract LinePagerIndicator b(Context context);

  public abstract SimplePagerTitleView c(Context context, int index);
}
