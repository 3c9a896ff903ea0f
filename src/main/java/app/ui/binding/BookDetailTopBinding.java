/*
 * Wraps a layout whose root is a FrameLayout holding one required ViewPager2. bind finds the pager
 * under the given root and either returns a new binding or throws naming the absent id, and
 * getRoot returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fingerread.app.R;

public final class BookDetailTopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 topViewPager;

  public BookDetailTopBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 topViewPager) {
    this.rootView = rootView;
    this.topViewPager = topViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_detail_item_top_vp;
      // findChildViewById searches only the root's children and their subtrees, so a root that is
      // not a ViewGroup yields null and ends in the exception below.
      ViewPager2 topViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.book_detail_item_top_vp);
      if (topViewPager == null) {
        break missingId;
      }

      return new BookDetailTopBinding((FrameLayout) rootView, topViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
