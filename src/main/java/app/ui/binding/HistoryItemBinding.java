package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import s1.a_2;

public final class HistoryItemBinding implements a_2 {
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

  /**
   * Both children must exist. A null for either breaks out with id on that view, so the
   * NullPointerException names it. itemHistoryWord is accepted as any TextView.
   */
  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.item_history_clear;
      AppCompatImageView itemHistoryClear = (AppCompatImageView) t_2.C(id, rootView);
      if (itemHistoryClear == null) {
        break missingId;
      }

      id = R.ViewIds.item_history_word;
      TextView itemHistoryWord = (TextView) t_2.C(id, rootView);
      if (itemHistoryWord == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a root of
      // another type fails with ClassCastException at this point.
      return new HistoryItemBinding((ConstraintLayout) rootView, itemHistoryClear, itemHistoryWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
