// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves
// in the 2.x form the app calls: a view holder with the setters the adapters use. Written from the
// app's calls.
package com.chad.library.adapter.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.LinkedHashSet;
import java.util.Set;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Caches each child view by id on its first lookup and offers chainable setters on those views;
 * addOnClickListener records the ids and sends their clicks to the adapter's child click listener,
 * with header rows subtracted from the position and dropped when the holder has no adapter
 * position.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
  private final SparseArray<View> views = new SparseArray<>();
  private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
  BaseQuickAdapter<?, ?> adapter;

  public BaseViewHolder(View view) {
    super(view);
  }

  /** The view with this id under the item, looked up once. */
  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (T) view;
  }

  public BaseViewHolder setText(int viewId, CharSequence value) {
    TextView view = getView(viewId);
    view.setText(value);
    return this;
  }

  public BaseViewHolder setText(int viewId, int strId) {
    TextView view = getView(viewId);
    view.setText(strId);
    return this;
  }

  public BaseViewHolder setTextColor(int viewId, int textColor) {
    TextView view = getView(viewId);
    view.setTextColor(textColor);
    return this;
  }

  public BaseViewHolder setImageResource(int viewId, int imageResId) {
    ImageView view = getView(viewId);
    view.setImageResource(imageResId);
    return this;
  }

  public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
    ImageView view = getView(viewId);
    view.setImageDrawable(drawable);
    return this;
  }

  public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
    ImageView view = getView(viewId);
    view.setImageBitmap(bitmap);
    return this;
  }

  public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
    getView(viewId).setBackgroundResource(backgroundRes);
    return this;
  }

  public BaseViewHolder setBackgroundColor(int viewId, int color) {
    getView(viewId).setBackgroundColor(color);
    return this;
  }

  /** Shown when visible is true, else gone. */
  public BaseViewHolder setGone(int viewId, boolean visible) {
    getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
  }

  /** Shown when visible is true, else invisible (keeping its space). */
  public BaseViewHolder setVisible(int viewId, boolean visible) {
    getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    return this;
  }

  public BaseViewHolder setProgress(int viewId, int progress, int max) {
    android.widget.ProgressBar view = getView(viewId);
    view.setMax(max);
    view.setProgress(progress);
    return this;
  }

  public BaseViewHolder setChecked(int viewId, boolean checked) {
    View view = getView(viewId);
    if (view instanceof Checkable) {
      ((Checkable) view).setChecked(checked);
    }
    return this;
  }

  public BaseViewHolder setEnabled(int viewId, boolean enable) {
    getView(viewId).setEnabled(enable);
    return this;
  }

  public BaseViewHolder setTag(int viewId, Object tag) {
    getView(viewId).setTag(tag);
    return this;
  }

  /** The ids given to addOnClickListener. */
  public Set<Integer> getChildClickViewIds() {
    return childClickViewIds;
  }

  /** Clicks on these child views go to the adapter's OnItemChildClickListener. */
  public BaseViewHolder addOnClickListener(int... viewIds) {
    for (int id : viewIds) {
      childClickViewIds.add(id);
      View child = getView(id);
      if (child == null) {
        continue;
      }
      if (!child.isClickable()) {
        child.setClickable(true);
      }
      child.setOnClickListener(v -> {
        if (adapter != null && adapter.getOnItemChildClickListener() != null) {
          int position = getAdapterPosition();
          if (position == RecyclerView.NO_POSITION) {
            return;
          }
          adapter.getOnItemChildClickListener()
              .onItemChildClick(adapter, v, position - adapter.getHeaderLayoutCount());
        }
      });
    }
    return this;
  }
}
