// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): an adapter whose rows are drawn
// by one provider per view type. Subclasses register the providers and call finishInitialize().
// Written from the app's calls.
package com.chad.library.adapter.base;

import android.view.ViewGroup;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;
import java.util.List;

/**
 * Draws each row with the provider registered for the type that getViewType gives its item (-255
 * for a null item); finishInitialize must run before any row is created.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
  protected ProviderDelegate mProviderDelegate;

  public MultipleItemRvAdapter(List<T> data) {
    super(data);
  }

  protected abstract int getViewType(T t);

  public abstract void registerItemProvider();

  public void finishInitialize() {
    mProviderDelegate = new ProviderDelegate();
    registerItemProvider();
  }

  @Override
  protected int getDefItemViewType(int position) {
    T item = mData.get(position);
    return item != null ? getViewType(item) : -0xff;
  }

  @Override
  protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
    BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
    provider.mContext = parent.getContext();
    return createBaseViewHolder(getItemView(provider.layout(), parent));
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void convert(V helper, T item) {
    BaseItemProvider<T, V> provider = mProviderDelegate.getItemProviders().get(helper.getItemViewType());
    provider.mContext = helper.itemView.getContext();
    provider.mData = mData;
    int position = helper.getLayoutPosition() - getHeaderLayoutCount();
    provider.convert(helper, item, position);
    helper.itemView.setOnClickListener(v -> provider.onClick(helper, item, position));
    helper.itemView.setOnLongClickListener(v -> provider.onLongClick(helper, item, position));
  }
}
