// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the rows of one view type in a
// MultipleItemRvAdapter. Written from the app's calls.
package com.chad.library.adapter.base.provider;

import android.content.Context;
import com.chad.library.adapter.base.BaseViewHolder;
import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
  public Context mContext;
  public List<T> mData;

  public abstract int viewType();

  public abstract int layout();

  public abstract void convert(V helper, T data, int position);

  public void onClick(V helper, T data, int position) {}

  public boolean onLongClick(V helper, T data, int position) {
    return false;
  }
}
