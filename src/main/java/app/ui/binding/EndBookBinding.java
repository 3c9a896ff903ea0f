/*
 * Binds the end-of-book layout, a ConstraintLayout root holding gift, share and vote image views,
 * to typed fields. bind requires four child ids in order and throws, naming the first one absent.
 * Only the three image views are kept and passed to the constructor, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class EndBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView sendGift;

  @NonNull
  public final AppCompatImageView share;

  @NonNull
  public final AppCompatImageView vote;

  /**
   * Stores the views as given; bind passes them in the same order: sendGift, share, vote.
   */
  public EndBookBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView sendGift,
      @NonNull AppCompatImageView share, @NonNull AppCompatImageView vote) {
    this.rootView = rootView;
    this.sendGift = sendGift;
    this.share = share;
    this.vote = vote;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EndBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The gift text view must exist for bind to succeed, though it is not stored. If it is
      // missing, the later lookups never run.
      id = R.id.end_book_gift_tv;
      AppCompatTextView endBookGiftTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (endBookGiftTv == null) {
        break missingId;
      }

      id = R.id.end_book_send_gift;
      AppCompatImageView sendGift = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendGift == null) {
        break missingId;
      }

      id = R.id.end_book_share;
      AppCompatImageView share = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.end_book_vote;
      AppCompatImageView vote = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (vote == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast of the root to
      // ConstraintLayout happens last.
      return new EndBookBinding((ConstraintLayout) rootView, sendGift, share, vote);
    }
    // id still holds the lookup that failed, since each break leaves the block right after that id
    // was assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
