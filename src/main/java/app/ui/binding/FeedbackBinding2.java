/*
 * Exposes the views of a feedback form: an input field with its character counter, a submit
 * control, a grid of attached images with its own count, a grid of feedback types with a title,
 * and a toolbar. bind checks nine child ids in order, keeps eight of them as fields and builds the
 * binding on a CoordinatorLayout root. The first missing id ends binding with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fingerread.app.R;

public final class FeedbackBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Text view bound from feed_back_edit_count.
   */
  @NonNull
  public final TextView countView;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final TextView submitButton;

  /**
   * RecyclerView bound from img_grid; imageCountView is the separate img_grid_count text.
   */
  @NonNull
  public final RecyclerView imageGrid;

  @NonNull
  public final TextView imageCountView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * RecyclerView bound from type_grid_group.
   */
  @NonNull
  public final RecyclerView typeGrid;

  @NonNull
  public final TextView typeTitle;

  /**
   * Argument order matters because several parameters share a type. countView, submitButton,
   * imageCountView and typeTitle are all TextView, and imageGrid and typeGrid are both
   * RecyclerView, so a swap still compiles.
   */
  public FeedbackBinding2(@NonNull CoordinatorLayout rootView, @NonNull TextView countView,
      @NonNull AppCompatEditText inputEdit, @NonNull TextView submitButton,
      @NonNull RecyclerView imageGrid, @NonNull TextView imageCountView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView typeGrid, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.countView = countView;
    this.inputEdit = inputEdit;
    this.submitButton = submitButton;
    this.imageGrid = imageGrid;
    this.imageCountView = imageCountView;
    this.toolbar = toolbar;
    this.typeGrid = typeGrid;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding2 bind(@NonNull View rootView) {
    // id holds the id under lookup; after a break it is the one reported. For example, with
    // img_grid absent, the message names img_grid after four lookups succeed.
    int id;
    missingId: {
      // The add-image title only has to be present; no field keeps it.
      id = R.id.feed_back_addimage_title;
      TextView feedBackAddimageTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (feedBackAddimageTitle == null) {
        break missingId;
      }

      id = R.id.feed_back_edit_count;
      TextView countView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.feed_back_edit_input;
      AppCompatEditText inputEdit = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.feed_back_submit;
      TextView submitButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.img_grid;
      RecyclerView imageGrid = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageGrid == null) {
        break missingId;
      }

      id = R.id.img_grid_count;
      TextView imageCountView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageCountView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_grid_group;
      RecyclerView typeGrid = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeGrid == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new FeedbackBinding2((CoordinatorLayout) rootView, countView, inputEdit, submitButton,
          imageGrid, imageCountView, toolbar, typeGrid, typeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
