/*
 * Wraps a FrameLayout whose one required child is the home recommendation banner view. bind finds
 * that child by id and builds the binding, or throws a NullPointerException naming
 * home_recommend_banner when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import elritix.io.component.widget.BannerView;

import com.fingerread.app.R;

public final class HomeRecommendBannerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BannerView banner;

  public HomeRecommendBannerBinding(@NonNull FrameLayout rootView,
      @NonNull BannerView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRecommendBannerBinding bind(@NonNull View rootView) {
    // With only one lookup, id can only be home_recommend_banner when the failure path runs.
    int id;
    missingId: {
      id = R.id.home_recommend_banner;
      BannerView banner = (BannerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or the cast throws.
      return new HomeRecommendBannerBinding((FrameLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
