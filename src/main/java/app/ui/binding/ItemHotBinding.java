/*
 * Binds a hot-word list item rooted at a LinearLayoutCompat, holding its icon ImageView and word
 * TextView; bind looks up the icon first, then the word, and throws naming whichever ID is missing
 * first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class ItemHotBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView itemHotIcon;

  @NonNull
  public final TextView hotWord;

  public ItemHotBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView hotIcon,
      @NonNull TextView hotWord) {
    this.rootView = rootView;
    // The hotIcon parameter is stored as itemHotIcon, the name that matches the item_hot_icon ID.
    this.itemHotIcon = hotIcon;
    this.hotWord = hotWord;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID, which is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.item_hot_icon;
      ImageView hotIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hotIcon == null) {
        break missingId;
      }

      id = R.id.item_hot_word;
      TextView hotWord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotWord == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after both lookups succeed, and the cast
      // throws ClassCastException for any other root type.
      return new ItemHotBinding((LinearLayoutCompat) rootView, hotIcon, hotWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
