/*
 * Gives typed access to a CardView that holds a daily book list title and an EpoxyRecyclerView.
 * bind finds both children under the given root and wraps them, or throws a NullPointerException
 * naming the first id it cannot find. getRoot returns the card itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fingerread.app.R;

public final class DailyBooksBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final EpoxyRecyclerView rvDaily;

  @NonNull
  public final AppCompatTextView tvDailyTitle;

  public DailyBooksBinding(@NonNull CardView rootView, @NonNull EpoxyRecyclerView rvDaily,
      @NonNull AppCompatTextView tvDailyTitle) {
    this.rootView = rootView;
    this.rvDaily = rvDaily;
    this.tvDailyTitle = tvDailyTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyBooksBinding bind(@NonNull View rootView) {
    int id;
    // A break exits this block to the throw below, so reaching the return means both views were
    // found.
    missingId: {
      id = R.id.rv_daily;
      EpoxyRecyclerView rvDaily = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rv_daily);
      if (rvDaily == null) {
        break missingId;
      }

      id = R.id.tv_daily_title;
      AppCompatTextView tvDailyTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_daily_title);
      if (tvDailyTitle == null) {
        break missingId;
      }

      // Casting the root requires it to be a CardView; any other type throws ClassCastException.
      return new DailyBooksBinding((CardView) rootView, rvDaily, tvDailyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
