/*
 * Binds a ticket layout that must contain a vote ticket text, a vote title and a ticket count text
 * under a ConstraintLayout root, but keeps only the root. bind checks the three children by id in
 * order and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class TicketBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Only the root is held, so callers reach the three checked children through lookups on the root
   * itself.
   */
  public TicketBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TicketBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.book_detail_vote_ticket;
      AppCompatTextView bookDetailVoteTicket = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.book_detail_vote_ticket);
      if (bookDetailVoteTicket == null) {
        break missingId;
      }

      id = R.id.book_vote_title;
      TextView bookVoteTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.book_vote_title);
      if (bookVoteTitle == null) {
        break missingId;
      }

      id = R.id.ticket_num;
      AppCompatTextView ticketNum = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ticket_num);
      if (ticketNum == null) {
        break missingId;
      }

      // Reached only after all three children were found and cast; the children are then dropped,
      // and only the root is passed on.
      return new TicketBinding((ConstraintLayout) view);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
