/*
 * Holds typed references to the views of one inflated layout: a ConstraintLayout root with a
 * LinearLayoutCompat, an AppCompatImageView and three text views. The static bind method looks up
 * each child by resource ID in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException. When every lookup succeeds, it passes the views to the constructor, which
 * only stores them. getRoot hands back the root so callers can attach it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class AuthorFollowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat authorFollow;

  @NonNull
  public final AppCompatImageView authorFollowIcon;

  @NonNull
  public final TextView authorFollowText;

  @NonNull
  public final TextView bookStatus;

  @NonNull
  public final TextView bookStatusDesc;

  public AuthorFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat authorFollow, @NonNull AppCompatImageView authorFollowIcon,
      @NonNull TextView authorFollowText, @NonNull TextView bookStatus,
      @NonNull TextView bookStatusDesc) {
    this.rootView = rootView;
    this.authorFollow = authorFollow;
    this.authorFollowIcon = authorFollowIcon;
    this.authorFollowText = authorFollowText;
    this.bookStatus = bookStatus;
    this.bookStatusDesc = bookStatusDesc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inside the labeled block, id always holds the ID being checked, so any break leaves it naming
   * the first missing view. Example: if author_follow is present but author_follow_iv is not, the
   * second break exits with id set to R.id.author_follow_iv. The message then ends with that ID's
   * resource name, in the form package:id/author_follow_iv.
   */
  @NonNull
  public static AuthorFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.author_follow;
      LinearLayoutCompat authorFollow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.author_follow);
      if (authorFollow == null) {
        break missingId;
      }

      id = R.id.author_follow_iv;
      AppCompatImageView authorFollowIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.author_follow_iv);
      if (authorFollowIv == null) {
        break missingId;
      }

      id = R.id.author_follow_tv;
      TextView authorFollowTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.author_follow_tv);
      if (authorFollowTv == null) {
        break missingId;
      }

      id = R.id.book_status;
      TextView bookStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_status);
      if (bookStatus == null) {
        break missingId;
      }

      id = R.id.book_status_desc;
      TextView bookStatusDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_status_desc);
      if (bookStatusDesc == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new AuthorFollowBinding((ConstraintLayout) rootView, authorFollow, authorFollowIv,
          authorFollowTv, bookStatus, bookStatusDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
