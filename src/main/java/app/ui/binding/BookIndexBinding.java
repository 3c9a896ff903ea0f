/*
 * Holds typed references to the views of a book index screen whose root is a CoordinatorLayout, so
 * callers read fields instead of searching the view tree. The static bind method looks up each
 * required child by ID in a fixed order, passes the views it found to the constructor and returns
 * the binding, while getRoot hands back the root. Ten children are required but only eight are
 * kept as fields: the download icon and the top panel must exist, yet they are dropped after the
 * check. All fields are final and set once, so a binding always reflects the views found at bind
 * time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class BookIndexBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns; bind obtains it by casting the rootView it was
   * given, so it is the same object the caller passed in.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView bookDetailCategory;

  @NonNull
  public final ConstraintLayout downloadBook;

  @NonNull
  public final ShapeableImageView indexBookImage;

  @NonNull
  public final TextView indexBookTitle;

  @NonNull
  public final ImageView indexLeftBack;

  @NonNull
  public final ListView indexListList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout indexListRefresh;

  @NonNull
  public final StatusLayout indexListState;

  public BookIndexBinding(@NonNull CoordinatorLayout root,
      @NonNull TextView bookDetailCategory, @NonNull ConstraintLayout downloadBook,
      @NonNull ShapeableImageView indexBookImage, @NonNull TextView indexBookTitle,
      @NonNull ImageView indexLeftBack, @NonNull ListView indexListList,
      @NonNull ScrollChildSwipeRefreshLayout indexListRefresh,
      @NonNull StatusLayout indexListState) {
    // Stores the given views as they are, with no lookup or checks; going through bind is what
    // ensures each argument was actually found.
    this.root = root;
    this.bookDetailCategory = bookDetailCategory;
    this.downloadBook = downloadBook;
    this.indexBookImage = indexBookImage;
    this.indexBookTitle = indexBookTitle;
    this.indexLeftBack = indexLeftBack;
    this.indexListList = indexListList;
    this.indexListRefresh = indexListRefresh;
    this.indexListState = indexListState;
  }

  /**
   * Satisfies ViewBinding by exposing the root field.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Works only on a view inflated from the matching layout. A child that exists under the right ID
   * but has a different class than its cast expects throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static BookIndexBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the view that failed.
      // For example, with book_detail_category present but download_book absent, id ends as
      // R.id.download_book and no later view is searched.
      id = R.id.book_detail_category;
      TextView bookDetailCategory = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_detail_category);
      if (bookDetailCategory == null) {
        break missingId;
      }

      id = R.id.download_book;
      ConstraintLayout downloadBook = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.download_book);
      if (downloadBook == null) {
        break missingId;
      }

      id = R.id.index_book_image;
      ShapeableImageView indexBookImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.index_book_image);
      if (indexBookImage == null) {
        break missingId;
      }

      id = R.id.index_book_title;
      TextView indexBookTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.index_book_title);
      if (indexBookTitle == null) {
        break missingId;
      }

      id = R.id.index_left_back;
      ImageView indexLeftBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.index_left_back);
      if (indexLeftBack == null) {
        break missingId;
      }

      id = R.id.index_list_list;
      ListView indexListList = (ListView) ViewBindings.findChildViewById(rootView, R.id.index_list_list);
      if (indexListList == null) {
        break missingId;
      }

      id = R.id.index_list_refresh;
      ScrollChildSwipeRefreshLayout indexListRefresh = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.index_list_refresh);
      if (indexListRefresh == null) {
        break missingId;
      }

      id = R.id.index_list_state;
      StatusLayout indexListState = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.index_list_state);
      if (indexListState == null) {
        break missingId;
      }

      // iv_download is checked for presence but not passed on, so the binding cannot reach it; a
      // layout without it still fails to bind.
      id = R.id.iv_download;
      ImageView ivDownload = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_download);
      if (ivDownload == null) {
        break missingId;
      }

      // This ID comes from another library's R class rather than the app's own. The AppBarLayout
      // is required, but like ivDownload it is not stored.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast of rootView to CoordinatorLayout
      // throws ClassCastException if the layout's root is of another type.
      return new BookIndexBinding((CoordinatorLayout) rootView, bookDetailCategory, downloadBook,
          indexBookImage, indexBookTitle, indexLeftBack, indexListList, indexListRefresh,
          indexListState);
    }
    // getResourceName turns the numeric ID into a package:type/entry name, so the message shows an
    // entry such as download_book rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
