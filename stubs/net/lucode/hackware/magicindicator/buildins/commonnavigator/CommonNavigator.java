// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware, not served here): a
// horizontally scrolling row of the adapter's title views with its indicator drawn over them,
// following the pager. Written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import jf.a_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CommonNavigator extends FrameLayout {
  private a_2 adapter;
  private int leftPadding;
  private int currentIndex;
  private HorizontalScrollView scrollView;
  private LinearLayout titleContainer;
  private LinePagerIndicator indicator;

  public CommonNavigator(Context context) {
    super(context);
  }

  public a_2 getAdapter() {
    return adapter;
  }

  /**
   * The library skips the same adapter and registers an observer, so the adapter's
   * notifyDataSetChanged rebuilds the titles. This stub has no observer: it rebuilds only here, on
   * every call, even for an unchanged adapter.
   */
  public void setAdapter(a_2 adapter) {
    this.adapter = adapter;
    build();
  }

  public int getLeftPadding() {
    return leftPadding;
  }

  public void setLeftPadding(int leftPadding) {
    this.leftPadding = leftPadding;
    if (titleContainer != null) {
      titleContainer.setPadding(leftPadding, 0, 0, 0);
    }
  }

  private void build() {
    removeAllViews();
    scrollView = new HorizontalScrollView(getContext());
    scrollView.setHorizontalScrollBarEnabled(false);
    FrameLayout content = new FrameLayout(getContext());
    titleContainer = new LinearLayout(getContext());
    titleContainer.setOrientation(LinearLayout.HORIZONTAL);
    titleContainer.setPadding(leftPadding, 0, 0, 0);
    content.addView(titleContainer, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    scrollView.addView(content, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    indicator = null;
    if (adapter == null) {
      return;
    }
    int count = adapter.a();
    if (currentIndex >= count) {
      currentIndex = 0;
    }
    for (int i = 0; i < count; i++) {
      SimplePagerTitleView title = adapter.c(getContext(), i);
      titleContainer.addView(title, new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
      if (i == currentIndex) {
        title.c(i, count);
      } else {
        title.a(i, count);
      }
    }
    indicator = adapter.b(getContext());
    if (indicator != null) {
      indicator.setTitleContainer(titleContainer);
      indicator.onPageScrolled(currentIndex, 0f);
      content.addView(indicator, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  /**
   * By default the library also scrolls the title row while a page is dragged. This stub moves the
   * row only in onPageSelected.
   */
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (titleContainer == null) {
      return;
    }
    int count = titleContainer.getChildCount();
    if (indicator != null) {
      indicator.onPageScrolled(position, positionOffset);
    }
    View left = titleContainer.getChildAt(position);
    View right = titleContainer.getChildAt(position + 1);
    if (left instanceof SimplePagerTitleView && positionOffset > 0f) {
      ((SimplePagerTitleView) left).b(positionOffset);
    }
    if (right instanceof SimplePagerTitleView && positionOffset > 0f) {
      ((SimplePagerTitleView) right).d(positionOffset);
    }
  }

  public void onPageSelected(int position) {
    currentIndex = position;
    if (titleContainer == null) {
      return;
    }
    int count = titleContainer.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = titleContainer.getChildAt(i);
      if (!(child instanceof SimplePagerTitleView)) {
        continue;
      }
      if (i == position) {
        ((SimplePagerTitleView) child).c(i, count);
      } else {
        ((SimplePagerTitleView) child).a(i, count);
      }
    }
    View selected = titleContainer.getChildAt(position);
    if (selected != null && scrollView != null) {
      int target = selected.getLeft() + selected.getWidth() / 2 - scrollView.getWidth() / 2;
      scrollView.smoothScrollTo(Math.max(0, target), 0);
    }
  }
}
