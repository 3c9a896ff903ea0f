// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib, not served here): a row whose first
// child fills the width and whose other children form a menu to its right, shown by swiping left.
// Written from the app's calls.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
  private final int touchSlop;
  private int menuWidth;
  private float downX;
  private float lastX;
  private boolean dragging;

  public SwipeMenuLayout(Context context) {
    this(context, null);
  }

  public SwipeMenuLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The library also reads its own swipe attributes (on/off, iOS-style, left swipe) from attrs.
   * This stub passes attrs only to ViewGroup, so those settings have no effect.
   */
  public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    setClickable(true);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = 0;
    menuWidth = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      if (i == 0) {
        measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        height = child.getMeasuredHeight();
      } else {
        measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
        menuWidth += child.getMeasuredWidth();
      }
    }
    setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int left = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
      left += child.getMeasuredWidth();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = ev.getX();
        dragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        if (menuWidth > 0 && Math.abs(ev.getX() - downX) > touchSlop) {
          dragging = true;
          getParent().requestDisallowInterceptTouchEvent(true);
          return true;
        }
        break;
      default:
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = ev.getX();
        return true;
      case MotionEvent.ACTION_MOVE:
        int target = (int) (getScrollX() + lastX - ev.getX());
        scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
        lastX = ev.getX();
        dragging = true;
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          if (getScrollX() > menuWidth / 2) {
            smoothExpand();
          } else {
            smoothClose();
          }
          dragging = false;
          return true;
        }
        break;
      default:
        break;
    }
    return super.onTouchEvent(ev);
  }

  /**
   * The library animates the scroll to the menu's width. This stub jumps there at once, and
   * smoothClose likewise jumps straight back to zero.
   */
  private void smoothExpand() {
    scrollTo(menuWidth, 0);
  }

  private void smoothClose() {
    scrollTo(0, 0);
  }
}
