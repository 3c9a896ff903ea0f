// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the providers of a
// MultipleItemRvAdapter by view type. Written from the app's calls.
package com.chad.library.adapter.base.util;

import android.util.SparseArray;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class ProviderDelegate {
  private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

  public void registerProvider(BaseItemProvider provider) {
    providers.put(provider.viewType(), provider);
  }

  public SparseArray<BaseItemProvider> getItemProviders() {
    return providers;
  }
}
