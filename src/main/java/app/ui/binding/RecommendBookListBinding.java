/*
 * Binds a recommended book list panel: a ConstraintLayout root holding a close image button and an
 * EpoxyRecyclerView for the list. bind looks up the button, then the list, under the root and
 * wraps them, or throws a NullPointerException naming the first id it could not find. getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fingerread.app.R;

public final class RecommendBookListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final EpoxyRecyclerView rvRecommendBookList;

  public RecommendBookListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull EpoxyRecyclerView rvRecommendBookList) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvRecommendBookList = rvRecommendBookList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBookListBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return, and id then names whichever of the two lookups failed. For
    // example, it is R.id.rv_recommend_book_list if the button was found but the list was not.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = (AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv_recommend_book_list;
      EpoxyRecyclerView rvRecommendBookList = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rv_recommend_book_list);
      if (rvRecommendBookList == null) {
        break missingId;
      }

      return new RecommendBookListBinding((ConstraintLayout) rootView, btnClose, rvRecommendBookList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
