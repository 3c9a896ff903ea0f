/*
 * Binds one history row rooted at a ConstraintLayout and exposes the word text and its clear icon.
 * bind() looks up the clear icon first and then the word, and it throws naming whichever id is
 * missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemHistoryClear;

  @NonNull
  public final TextView itemHistoryWord;

  public HistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemHistoryClear, @NonNull TextView itemHistoryWord) {
    this.rootView = rootView;
    this.itemHistoryClear = itemHistoryClear;
    this.itemHistoryWord = itemHistoryWord;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at the view that was not found, and the code after
    // the block turns that id into a resource name.
    missingId: {
      id = R.id.item_history_clear;
      AppCompatImageView itemHistoryClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemHistoryClear == null) {
        break missingId;
      }

      id = R.id.item_history_word;
      TextView itemHistoryWord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemHistoryWord == null) {
        break missingId;
      }

      // Both children were found, so only the root cast remains; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new HistoryItemBinding((ConstraintLayout) rootView, itemHistoryClear, itemHistoryWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
