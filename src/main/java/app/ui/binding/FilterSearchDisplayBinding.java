/*
 * Holds typed references to a filter-search display item: a LinearLayoutCompat root, a clear icon
 * and a word TextView. Both inflate overloads inflate the same layout without attaching it and
 * then hand the result to bind. bind looks up each child in turn and throws a NullPointerException
 * naming the first ID it does not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class FilterSearchDisplayBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final TextView wordText;

  public FilterSearchDisplayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView clearButton, @NonNull TextView wordText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.wordText = wordText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSearchDisplayBinding inflate(@NonNull LayoutInflater inflater,
      LinearLayoutCompat parent) {
    // The parent is passed only so the inflater can build layout params for the root; with attach
    // set to false, adding the view is left to the caller.
    return bind(inflater.inflate(R.layout.item_filter_search_display, parent, false));
  }

  @NonNull
  public static FilterSearchDisplayBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_search_display, parent, false);
    // The view is inflated unattached and added by hand, so root stays the inflated view itself
    // and not the parent that inflate returns when it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSearchDisplayBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, and a break leaves it at the lookup that failed; with
    // item_clear found but item_word absent, the message names item_word.
    int id;
    missingId: {
      id = R.id.item_clear;
      AppCompatImageView clearButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.item_clear);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.item_word;
      TextView wordText = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_word);
      if (wordText == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // LinearLayoutCompat throws ClassCastException at this point.
      return new FilterSearchDisplayBinding((LinearLayoutCompat) rootView, clearButton, wordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
