// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): a RecyclerView touch listener
// that reports taps and long presses on the rows of a BaseQuickAdapter, and on the child views a
// row registered with addOnClickListener. Written from the app's calls.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Builds a GestureDetector for each new RecyclerView on its first intercepted event, and never
 * intercepts. A tap or long press goes to the row under the touch, skipping header and empty rows,
 * with header rows subtracted from the position. A registered child view that is shown and holds
 * the touch's screen point takes it first.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
  private GestureDetector gestureDetector;
  private RecyclerView recyclerView;

  public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

  public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

  public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

  public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    if (recyclerView != rv) {
      recyclerView = rv;
      gestureDetector = new GestureDetector(rv.getContext(), new Gestures());
    }
    gestureDetector.onTouchEvent(e);
    return false;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    gestureDetector.onTouchEvent(e);
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

  private final class Gestures extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onDown(MotionEvent e) {
      return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      dispatch(e, false);
      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      dispatch(e, true);
    }
  }

  private void dispatch(MotionEvent e, boolean longPress) {
    View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
    if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
      return;
    }
    BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
    int type = holder.getItemViewType();
    if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW) {
      return;
    }
    int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
    if (position < 0) {
      return;
    }
    if (holder instanceof BaseViewHolder) {
      for (Integer id : ((BaseViewHolder) holder).getChildClickViewIds()) {
        View child = row.findViewById(id);
        if (child != null && child.isShown() && contains(child, e)) {
          if (longPress) {
            onItemChildLongClick(adapter, child, position);
          } else {
            onItemChildClick(adapter, child, position);
          }
          return;
        }
      }
    }
    if (longPress) {
      onItemLongClick(adapter, row, position);
    } else {
      onItemClick(adapter, row, position);
    }
  }

  private static boolean contains(View child, MotionEvent e) {
    int[] location = new int[2];
    child.getLocationOnScreen(location);
    Rect rect = new Rect(location[0], location[1],
        location[0] + child.getWidth(), location[1] + child.getHeight());
    return rect.contains((int) e.getRawX(), (int) e.getRawY());
  }
}
