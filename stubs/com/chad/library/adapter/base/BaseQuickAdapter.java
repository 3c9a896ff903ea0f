// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves
// in the 2.x form the app calls: a RecyclerView adapter over a list, with header and empty views,
// item and child click listeners and "load more" at the end of the list. Written from the app's
// calls; it shows no load-more footer and plays no item animation.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
  /**
   * Unlike the library, which also has LOADING_VIEW and FOOTER_VIEW row types, this stub has only
   * header, empty and data rows, so getItemCount never counts a load-more or footer row.
   */
  public static final int HEADER_VIEW = 0x00000111;
  public static final int EMPTY_VIEW = 0x00000555;

  public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter adapter, View view, int position);
  }

  public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
  }

  public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
  }

  public interface RequestLoadMoreListener {
    void onLoadMoreRequested();
  }

  protected Context mContext;
  protected int mLayoutResId;
  protected LayoutInflater mLayoutInflater;
  protected List<T> mData;

  private RecyclerView mRecyclerView;
  private LinearLayout mHeaderLayout;
  private FrameLayout mEmptyLayout;
  private boolean mHeadAndEmptyEnable;
  private OnItemClickListener mOnItemClickListener;
  private OnItemLongClickListener mOnItemLongClickListener;
  private OnItemChildClickListener mOnItemChildClickListener;
  private RequestLoadMoreListener mRequestLoadMoreListener;
  private boolean mLoadMoreEnable;
  private boolean mLoading;
  private boolean mLoadMoreEnd;

  public BaseQuickAdapter(int layoutResId, List<T> data) {
    this.mData = data == null ? new ArrayList<T>() : data;
    this.mLayoutResId = layoutResId;
  }

  public BaseQuickAdapter(List<T> data) {
    this(0, data);
  }

  public BaseQuickAdapter(int layoutResId) {
    this(layoutResId, null);
  }

  /** Fills one row from its item. */
  protected abstract void convert(K helper, T item);

  public List<T> getData() {
    return mData;
  }

  /** The item at this data position, or null when out of range. */
  public T getItem(int position) {
    if (position >= 0 && position < mData.size()) {
      return mData.get(position);
    }
    return null;
  }

  public void setNewData(List<T> data) {
    this.mData = data == null ? new ArrayList<T>() : data;
    if (mRequestLoadMoreListener != null) {
      mLoadMoreEnable = true;
      mLoadMoreEnd = false;
    }
    mLoading = false;
    notifyDataSetChanged();
  }

  public void addData(T data) {
    mData.add(data);
    notifyItemInserted(mData.size() + getHeaderLayoutCount());
  }

  public void addData(int position, T data) {
    mData.add(position, data);
    notifyItemInserted(position + getHeaderLayoutCount());
  }

  public void addData(int position, Collection<? extends T> newData) {
    mData.addAll(position, newData);
    notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
  }

  /** Replaces the data and applies a DiffUtil result computed against the old data. */
  public void setNewDiffData(androidx.recyclerview.widget.DiffUtil.DiffResult result, List<T> newData) {
    mData = newData;
    result.dispatchUpdatesTo(new androidx.recyclerview.widget.ListUpdateCallback() {
      @Override
      public void onInserted(int position, int count) {
        notifyItemRangeInserted(position + getHeaderLayoutCount(), count);
      }

      @Override
      public void onRemoved(int position, int count) {
        notifyItemRangeRemoved(position + getHeaderLayoutCount(), count);
      }

      @Override
      public void onMoved(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition + getHeaderLayoutCount(), toPosition + getHeaderLayoutCount());
      }

      @Override
      public void onChanged(int position, int count, Object payload) {
        notifyItemRangeChanged(position + getHeaderLayoutCount(), count, payload);
      }
    });
  }

  public void addData(Collection<? extends T> newData) {
    mData.addAll(newData);
    notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
  }

  public void setData(int index, T data) {
    mData.set(index, data);
    notifyItemChanged(index + getHeaderLayoutCount());
  }

  public void remove(int position) {
    mData.remove(position);
    int internalPosition = position + getHeaderLayoutCount();
    notifyItemRemoved(internalPosition);
    notifyItemRangeChanged(internalPosition, mData.size() - position);
  }

  public void replaceData(Collection<? extends T> data) {
    if (data != mData) {
      mData.clear();
      mData.addAll(data);
    }
    notifyDataSetChanged();
  }

  public void bindToRecyclerView(RecyclerView recyclerView) {
    mRecyclerView = recyclerView;
    recyclerView.setAdapter(this);
  }

  public RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  // Header and empty views.

  public int addHeaderView(View header) {
    boolean first = mHeaderLayout == null || mHeaderLayout.getChildCount() == 0;
    if (mHeaderLayout == null) {
      mHeaderLayout = new LinearLayout(header.getContext());
      mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
      mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    mHeaderLayout.addView(header);
    if (first) {
      notifyItemInserted(0);
    }
    return mHeaderLayout.getChildCount() - 1;
  }

  public void removeAllHeaderView() {
    if (getHeaderLayoutCount() == 0) {
      return;
    }
    mHeaderLayout.removeAllViews();
    notifyItemRemoved(0);
  }

  /** 1 while a header is shown, else 0. */
  public int getHeaderLayoutCount() {
    return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
  }

  /** The view set by setEmptyView, or null. */
  public View getEmptyView() {
    return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 ? mEmptyLayout.getChildAt(0) : null;
  }

  public void setEmptyView(View emptyView) {
    if (mEmptyLayout == null) {
      mEmptyLayout = new FrameLayout(emptyView.getContext());
      mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    mEmptyLayout.removeAllViews();
    if (emptyView.getParent() instanceof ViewGroup) {
      ((ViewGroup) emptyView.getParent()).removeView(emptyView);
    }
    mEmptyLayout.addView(emptyView);
    notifyDataSetChanged();
  }

  public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
    mHeadAndEmptyEnable = isHeadAndEmpty;
  }

  private boolean showsEmpty() {
    return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
  }

  /** No item animation in this stand-in. */
  public void openLoadAnimation() {}

  // Load more.

  public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
    mRequestLoadMoreListener = listener;
    mLoadMoreEnable = true;
    mLoading = false;
    mLoadMoreEnd = false;
    if (mRecyclerView == null) {
      mRecyclerView = recyclerView;
    }
  }

  public void setEnableLoadMore(boolean enable) {
    mLoadMoreEnable = enable && mRequestLoadMoreListener != null;
  }

  public boolean isLoading() {
    return mLoading;
  }

  public void loadMoreComplete() {
    mLoading = false;
  }

  public void loadMoreEnd() {
    loadMoreEnd(false);
  }

  /**
   * The gone argument is ignored here: the library uses it to choose between showing its "no more"
   * load-more view and hiding it, but this stub has no such view and only marks the end.
   */
  public void loadMoreEnd(boolean gone) {
    mLoading = false;
    mLoadMoreEnd = true;
  }

  /**
   * Unlike the library, which shows a load-more failure view that can be tapped to retry, this
   * stub only clears the loading flag, and nothing shows the failure.
   */
  public void loadMoreFail() {
    mLoading = false;
  }

  /** Turns load more off while the rows do not fill the list. */
  public void disableLoadMoreIfNotFullPage() {
    final RecyclerView recyclerView = mRecyclerView;
    if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
      return;
    }
    final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
    setEnableLoadMore(false);
    recyclerView.post(() -> {
      int last = manager.findLastCompletelyVisibleItemPosition();
      if (last + 1 != getItemCount() || manager.findFirstCompletelyVisibleItemPosition() != 0) {
        setEnableLoadMore(true);
      }
    });
  }

  // Listeners.

  public void setOnItemClickListener(OnItemClickListener listener) {
    mOnItemClickListener = listener;
  }

  public OnItemClickListener getOnItemClickListener() {
    return mOnItemClickListener;
  }

  public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    mOnItemLongClickListener = listener;
  }

  public OnItemLongClickListener getOnItemLongClickListener() {
    return mOnItemLongClickListener;
  }

  public void setOnItemChildClickListener(OnItemChildClickListener listener) {
    mOnItemChildClickListener = listener;
  }

  public OnItemChildClickListener getOnItemChildClickListener() {
    return mOnItemChildClickListener;
  }

  /** The child view with this id in the row at this adapter position, if it is laid out. */
  public View getViewByPosition(int position, int viewId) {
    if (mRecyclerView == null) {
      return null;
    }
    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
    return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
  }

  // RecyclerView.Adapter.

  @Override
  public int getItemCount() {
    if (showsEmpty()) {
      return mHeadAndEmptyEnable ? 1 + getHeaderLayoutCount() : 1;
    }
    return getHeaderLayoutCount() + mData.size();
  }

  @Override
  public int getItemViewType(int position) {
    int headers = getHeaderLayoutCount();
    if (showsEmpty()) {
      return mHeadAndEmptyEnable && headers == 1 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
    }
    if (position < headers) {
      return HEADER_VIEW;
    }
    return getDefItemViewType(position - headers);
  }

  protected int getDefItemViewType(int position) {
    return super.getItemViewType(position);
  }

  @Override
  public K onCreateViewHolder(ViewGroup parent, int viewType) {
    mContext = parent.getContext();
    mLayoutInflater = LayoutInflater.from(mContext);
    K holder;
    if (viewType == HEADER_VIEW) {
      detach(mHeaderLayout);
      holder = createBaseViewHolder(mHeaderLayout);
    } else if (viewType == EMPTY_VIEW) {
      detach(mEmptyLayout);
      holder = createBaseViewHolder(mEmptyLayout);
    } else {
      holder = onCreateDefViewHolder(parent, viewType);
      bindViewClickListener(holder);
    }
    holder.adapter = this;
    return holder;
  }

  private static void detach(View view) {
    if (view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

  protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
    return createBaseViewHolder(getItemView(mLayoutResId, parent));
  }

  protected View getItemView(int layoutResId, ViewGroup parent) {
    return mLayoutInflater.inflate(layoutResId, parent, false);
  }

  @SuppressWarnings("unchecked")
  protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
    return createBaseViewHolder(getItemView(layoutResId, parent));
  }

  /**
   * The library makes an instance of the adapter's own holder type K by reflection; this stub
   * always makes a plain BaseViewHolder, so an adapter whose K is a subclass gets a holder that
   * fails its cast where it is used as K.
   */
  protected K createBaseViewHolder(View view) {
    return (K) new BaseViewHolder(view);
  }

  private void bindViewClickListener(final K holder) {
    if (mOnItemClickListener != null) {
      holder.itemView.setOnClickListener(v -> {
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        if (mOnItemClickListener != null && position >= 0) {
          mOnItemClickListener.onItemClick(this, v, position);
        }
      });
    }
    if (mOnItemLongClickListener != null) {
      holder.itemView.setOnLongClickListener(v -> {
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        return mOnItemLongClickListener != null && position >= 0
            && mOnItemLongClickListener.onItemLongClick(this, v, position);
      });
    }
  }

  /** In a grid, the header and the empty view each take a whole row. */
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
      GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
      grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          int type = getItemViewType(position);
          return type == HEADER_VIEW || type == EMPTY_VIEW ? grid.getSpanCount() : 1;
        }
      });
    }
  }

  @Override
  public void onBindViewHolder(K holder, int position) {
    int viewType = holder.getItemViewType();
    if (viewType != HEADER_VIEW && viewType != EMPTY_VIEW) {
      convert(holder, getItem(position - getHeaderLayoutCount()));
    }
    autoLoadMore(position);
  }

  /** A bind with payloads goes to convertPayloads; one without them is a full bind. */
  @Override
  public void onBindViewHolder(K holder, int position, List<Object> payloads) {
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position);
      return;
    }
    int viewType = holder.getItemViewType();
    if (viewType != HEADER_VIEW && viewType != EMPTY_VIEW) {
      convertPayloads(holder, getItem(position - getHeaderLayoutCount()), payloads);
    }
  }

  protected void convertPayloads(K helper, T item, List<Object> payloads) {}

  /**
   * With no footer row, this fires when the last row of the list is bound, while the library fires
   * when its load-more row is bound. The lead here is fixed at one row, and no setter changes it.
   */
  private void autoLoadMore(int position) {
    if (!mLoadMoreEnable || mLoading || mLoadMoreEnd || mRequestLoadMoreListener == null
        || mData.isEmpty() || position < getItemCount() - 1) {
      return;
    }
    mLoading = true;
    if (mRecyclerView != null) {
      mRecyclerView.post(() -> mRequestLoadMoreListener.onLoadMoreRequested());
    } else {
      mRequestLoadMoreListener.onLoadMoreRequested();
    }
  }
}
