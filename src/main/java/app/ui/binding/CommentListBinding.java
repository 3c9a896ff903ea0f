/*
 * Binds a comment list screen built on a CoordinatorLayout. The screen has an app bar with a
 * collapsing toolbar and book header, sort controls, score texts, and a swipe-refresh RecyclerView
 * with a StatusLayout. bind requires each of seventeen child ids to be present under the root,
 * checking them in a fixed order. It stops at the first one that is absent and throws a
 * NullPointerException carrying its resource name. When all are found, the constructor stores the
 * views once in public final fields, and getRoot returns the stored root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class CommentListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout addComment;

  @NonNull
  public final ShapeableImageView bookImage;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final ConstraintLayout bookInfo;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ScrollChildSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final StatusLayout stateLayout;

  @NonNull
  public final AppCompatTextView commentsSize;

  @NonNull
  public final TextView rightSelect;

  @NonNull
  public final ImageView rightSelectIcon;

  @NonNull
  public final TextView score;

  @NonNull
  public final LinearLayout sortRightLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout topPanel;

  /**
   * Separate from the score field: bind fills this one from the tv_score id and score from the
   * score id, so the two refer to different views.
   */
  @NonNull
  public final TextView tvScore;

  /**
   * Seventeen positional arguments, four of them plain TextViews (bookTitle, rightSelect, score,
   * tvScore), so a swapped pair would still compile; reordering parameters here needs the matching
   * change in bind's call.
   */
  public CommentListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout addComment, @NonNull ShapeableImageView bookImage,
      @NonNull TextView bookTitle, @NonNull ConstraintLayout bookInfo,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ScrollChildSwipeRefreshLayout refreshLayout, @NonNull RecyclerView commentList,
      @NonNull StatusLayout stateLayout, @NonNull AppCompatTextView commentsSize,
      @NonNull TextView rightSelect, @NonNull ImageView rightSelectIcon, @NonNull TextView score,
      @NonNull LinearLayout sortRightLayout, @NonNull Toolbar toolbar, @NonNull AppBarLayout topPanel,
      @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.bookImage = bookImage;
    this.bookTitle = bookTitle;
    this.bookInfo = bookInfo;
    this.collapsingToolbar = collapsingToolbar;
    this.refreshLayout = refreshLayout;
    this.commentList = commentList;
    this.stateLayout = stateLayout;
    this.commentsSize = commentsSize;
    this.rightSelect = rightSelect;
    this.rightSelectIcon = rightSelectIcon;
    this.score = score;
    this.sortRightLayout = sortRightLayout;
    this.toolbar = toolbar;
    this.topPanel = topPanel;
    this.tvScore = tvScore;
  }

  /**
   * Returns the CoordinatorLayout root, typed as View to match the interface.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the failure path after the block can name the missing
    // view.
    int id;
    // ViewBindings.findChildViewById looks up a child view by id and returns null when it is absent
    missingId: {
      // Order matters for error reporting: with both add_comment and tv_score absent, only
      // add_comment is named, since the walk breaks at the first null.
      id = R.id.add_comment;
      ConstraintLayout addComment = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.book_image;
      ShapeableImageView bookImage = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookImage == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.cl_book_info;
      ConstraintLayout bookInfo = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbar =
          (CollapsingToolbarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The view under this id must be a ScrollChildSwipeRefreshLayout or a subclass of it, or the
      // cast throws ClassCastException before the null check runs.
      id = R.id.comment_list_refresh;
      ScrollChildSwipeRefreshLayout refreshLayout =
          (ScrollChildSwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.comment_list_rv;
      RecyclerView commentList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.comment_list_state;
      StatusLayout stateLayout = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Typed as AppCompatTextView rather than TextView, so a plain TextView under this id would
      // fail the cast.
      id = R.id.comments_size;
      AppCompatTextView commentsSize = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commentsSize == null) {
        break missingId;
      }

      id = R.id.hint;
      AppCompatTextView hint = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.right_select;
      TextView rightSelect = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightSelect == null) {
        break missingId;
      }

      id = R.id.right_select_ic;
      ImageView rightSelectIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightSelectIcon == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.sort_right_ll;
      LinearLayout sortRightLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sortRightLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root must be a CoordinatorLayout or
      // this cast throws ClassCastException.
      return new CommentListBinding((CoordinatorLayout) rootView, addComment, bookImage, bookTitle,
          bookInfo, collapsingToolbar, refreshLayout, commentList, stateLayout, commentsSize,
          rightSelect, rightSelectIcon, score, sortRightLayout, toolbar, topPanel, tvScore);
    }
    // Example: with only the toolbar absent, every earlier lookup passes, id equals R.id.toolbar,
    // and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
