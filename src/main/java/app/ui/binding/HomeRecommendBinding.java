package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;
import elritix.io.component.widget.BannerView;

/**
 * Holds the views of a layout whose root is a CardView. Each field is final and is set only in the
 * constructor.
 */
public final class HomeRecommendBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final BannerView recommendBanner;

  public HomeRecommendBinding(@NonNull CardView rootView, @NonNull BannerView recommendBanner) {
    this.rootView = rootView;
    this.recommendBanner = recommendBanner;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the banner ID when ViewBindings.findChildViewById returns null for it. Throws
   * ClassCastException if the root is not a CardView.
   */
  @NonNull
  public static HomeRecommendBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID, which is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.home_recommend_banner;
      BannerView recommendBanner = (BannerView) ViewBindings.findChildViewById(rootView, id);
      if (recommendBanner == null) {
        break missingId;
      }

      return new HomeRecommendBinding((CardView) rootView, recommendBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
