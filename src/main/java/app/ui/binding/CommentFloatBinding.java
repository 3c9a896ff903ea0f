/*
 * Holds typed references to the views of the comment_float layout, whose root is a
 * ConstraintLayout. inflate builds the layout, optionally attaches it to a parent, and hands the
 * root to bind. bind looks up each required child by id in a fixed order and builds the binding
 * only when all eight are found. The first missing id ends the lookup and is reported by its
 * resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.framework.common.widgets.StatusLayout;
import com.fingerread.app.R;

/** View binding for R.layout.comment_float. */
public final class CommentFloatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View emptyArea;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final ConstraintLayout inputGroup;

  @NonNull
  public final TextView inputHint;

  @NonNull
  public final ConstraintLayout realInputGroup;

  @NonNull
  public final AppCompatEditText commentInput;

  @NonNull
  public final AppCompatTextView commentPost;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field is ever null.
   */
  private CommentFloatBinding(@NonNull ConstraintLayout rootView, @NonNull View emptyArea, @NonNull StatusLayout statusLayout, @NonNull RecyclerView commentList, @NonNull ConstraintLayout inputGroup, @NonNull TextView inputHint, @NonNull ConstraintLayout realInputGroup, @NonNull AppCompatEditText commentInput, @NonNull AppCompatTextView commentPost) {
    this.rootView = rootView;
    this.emptyArea = emptyArea;
    this.statusLayout = statusLayout;
    this.commentList = commentList;
    this.inputGroup = inputGroup;
    this.inputHint = inputHint;
    this.realInputGroup = realInputGroup;
    this.commentInput = commentInput;
    this.commentPost = commentPost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating without a parent: the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentFloatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A given parent supplies layout params for the root without attaching it. With attachToParent
    // true, the parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.comment_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentFloatBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view it was
    // seeking, so the code after the block knows which id to report.
    missingId: {
      id = R.id.empty_area;
      // findChildViewById searches the views below the root and does not check the root itself.
      View emptyArea = ViewBindings.findChildViewById(rootView, id);
      if (emptyArea == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.comment_list;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.input_group;
      ConstraintLayout inputGroup = ViewBindings.findChildViewById(rootView, id);
      if (inputGroup == null) {
        break missingId;
      }

      id = R.id.input_hint;
      TextView inputHint = ViewBindings.findChildViewById(rootView, id);
      if (inputHint == null) {
        break missingId;
      }

      id = R.id.real_input_group;
      ConstraintLayout realInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (realInputGroup == null) {
        break missingId;
      }

      id = R.id.comment_input;
      AppCompatEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_post;
      AppCompatTextView commentPost = ViewBindings.findChildViewById(rootView, id);
      if (commentPost == null) {
        break missingId;
      }

      // The cast expects the comment_float root to be a ConstraintLayout; a root of another type
      // raises ClassCastException.
      return new CommentFloatBinding((ConstraintLayout) rootView, emptyArea, statusLayout, commentList, inputGroup, inputHint, realInputGroup, commentInput, commentPost);
    }
    // getResourceName turns the int id into a readable name for the message, for example one
    // ending in :id/comment_post.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
