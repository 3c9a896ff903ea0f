/*
 * Binds the views of a comment dialog whose root is a NestedScrollView. These include the comment
 * input with its buttons and title, plus a list area made of a container, a shimmer loading
 * layout, a RecyclerView and a StatusLayout. inflate builds the layout from
 * R.layout.comment_dialog, optionally adds it to a parent, and hands the new root to bind. bind
 * looks up each child id in order, then either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.StatusLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fingerread.app.R;

public final class CommentDialogBinding implements ViewBinding {
  @NonNull public final NestedScrollView rootView;

  @NonNull public final AppCompatImageButton closeButton;

  @NonNull public final AppCompatTextView btnSubmit;

  @NonNull public final AppCompatTextView dialogTitle;

  /**
   * Held as a plain View, so the layout may use any view type for the divider.
   */
  @NonNull public final View divider;

  @NonNull public final AppCompatEditText etComment;

  @NonNull public final FrameLayout listContainer;

  @NonNull public final ShimmerFrameLayout loadingLayout;

  @NonNull public final RecyclerView commentsList;

  @NonNull public final StatusLayout statusLayout;

  /**
   * The parameter names differ from the fields they fill: submitButton goes into btnSubmit and
   * commentInput goes into etComment.
   */
  public CommentDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatTextView submitButton,
      @NonNull AppCompatTextView dialogTitle, @NonNull View divider,
      @NonNull AppCompatEditText commentInput, @NonNull FrameLayout listContainer,
      @NonNull ShimmerFrameLayout loadingLayout, @NonNull RecyclerView commentsList,
      @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.btnSubmit = submitButton;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    this.etComment = commentInput;
    this.listContainer = listContainer;
    this.loadingLayout = loadingLayout;
    this.commentsList = commentsList;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public final NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than
    // parent, and bind needs that root. When parent is non-null it still supplies layout
    // parameters to the new root.
    View root = inflater.inflate(R.layout.comment_dialog, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it directly
    // and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added. If a required id is missing, the exception is
    // thrown while the root stays attached to the parent.
    return bind(root);
  }

  @NonNull
  public static CommentDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block leaves id set to the lookup that failed. For example, if btn_dialog_close
    // is found but btn_submit is not, the break happens with id equal to R.id.btn_submit, and the
    // error names that id.
    missingId: {
      id = R.id.btn_dialog_close;
      AppCompatImageButton closeButton = (AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatTextView submitButton = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_comment;
      AppCompatEditText commentInput = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ShimmerFrameLayout loadingLayout = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      RecyclerView commentsList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView here. A layout rooted in another type fails with
      // ClassCastException only after all the child lookups have passed.
      return new CommentDialogBinding((NestedScrollView) rootView, closeButton, submitButton, dialogTitle, divider, commentInput, listContainer, loadingLayout, commentsList, statusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
