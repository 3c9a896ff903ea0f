/*
 * Gives typed access to a folder management screen rooted at a CoordinatorLayout: a folder name
 * editor and label, two RecyclerViews, select-all and delete controls, a status layout, a toolbar
 * and layout helpers. bind() resolves each id in sequence inside a labeled block. The first failed
 * lookup breaks out, and the shared id variable is turned into a resource name for the thrown
 * NullPointerException. Only after all seventeen child lookups succeed is the constructor called,
 * with the root cast to CoordinatorLayout. The binding holds no other state, and its fields are
 * final and set once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

public final class FolderManageBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bgFolderView;

  @NonNull
  public final AppCompatEditText etFolderName;

  @NonNull
  public final AppCompatImageView folderClose;

  @NonNull
  public final RecyclerView folderRv;

  @NonNull
  public final View folderTop;

  /**
   * Filled from the view with id library_list_state; the constructor parameter is named after that
   * id rather than after this field.
   */
  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final AppCompatCheckBox selectAll;

  @NonNull
  public final ConstraintLayout selectGroup;

  @NonNull
  public final FrameLayout shelfDelete;

  /**
   * Set from the shelf_delete_tv view, which arrives as the shelfDeleteTv parameter.
   */
  @NonNull
  public final AppCompatTextView shelfDeleteText;

  @NonNull
  public final RecyclerView shelfList;

  @NonNull
  public final FrameLayout shelfSelectAll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvFolderName;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View separator;

  /**
   * Arguments are positional, and several have the same type, such as the two RecyclerViews, the
   * two FrameLayouts and the two plain Views. Swapping same-typed arguments still compiles but
   * wires the wrong views, so callers must follow the declared order, as bind() does.
   */
  public FolderManageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bgFolderView, @NonNull AppCompatEditText etFolderName,
      @NonNull AppCompatImageView folderClose, @NonNull RecyclerView folderRv,
      @NonNull View folderTop, @NonNull StatusLayout libraryListState,
      @NonNull AppCompatCheckBox selectAll, @NonNull ConstraintLayout selectGroup,
      @NonNull FrameLayout shelfDelete, @NonNull AppCompatTextView shelfDeleteTv,
      @NonNull RecyclerView shelfList, @NonNull FrameLayout shelfSelectAll, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvFolderName, @NonNull Guideline guideline,
      @NonNull View separator) {
    this.rootView = rootView;
    this.bgFolderView = bgFolderView;
    this.etFolderName = etFolderName;
    this.folderClose = folderClose;
    this.folderRv = folderRv;
    this.folderTop = folderTop;
    this.statusLayout = libraryListState;
    this.selectAll = selectAll;
    this.selectGroup = selectGroup;
    this.shelfDelete = shelfDelete;
    this.shelfDeleteText = shelfDeleteTv;
    this.shelfList = shelfList;
    this.shelfSelectAll = shelfSelectAll;
    this.toolbar = toolbar;
    this.tvFolderName = tvFolderName;
    this.guideline = guideline;
    this.separator = separator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderManageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error path after this block, with id still holding the id
    // that failed; the block's last statement returns, so the error path is reached only through a
    // break.
    missingId: {
      id = R.id.bg_folder_view;
      ConstraintLayout bgFolderView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bgFolderView == null) {
        break missingId;
      }

      id = R.id.et_folder_name;
      AppCompatEditText etFolderName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etFolderName == null) {
        break missingId;
      }

      id = R.id.folder_close;
      AppCompatImageView folderClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (folderClose == null) {
        break missingId;
      }

      id = R.id.folder_rv;
      RecyclerView folderRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (folderRv == null) {
        break missingId;
      }

      id = R.id.folder_top;
      // Looked up as a plain View with no cast, so a view of any type under this id is accepted.
      View folderTop = ViewBindings.findChildViewById(rootView, id);
      if (folderTop == null) {
        break missingId;
      }

      id = R.id.library_list_state;
      StatusLayout libraryListState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (libraryListState == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatCheckBox selectAll = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.shelf_delete;
      FrameLayout shelfDelete = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shelfDelete == null) {
        break missingId;
      }

      id = R.id.shelf_delete_tv;
      AppCompatTextView shelfDeleteTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (shelfDeleteTv == null) {
        break missingId;
      }

      id = R.id.shelf_list;
      RecyclerView shelfList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (shelfList == null) {
        break missingId;
      }

      id = R.id.shelf_select_all;
      FrameLayout shelfSelectAll = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shelfSelectAll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from another library's R class rather than the app's own; the AppBarLayout
      // must be present for the bind to succeed, but it is not kept as a field.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      AppCompatTextView tvFolderName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.separator;
      // Like folderTop, the separator is taken as a plain View, so its concrete type in the layout
      // can change without breaking the bind.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout; otherwise this cast throws
      // ClassCastException, even though every child lookup has already passed.
      return new FolderManageBinding((CoordinatorLayout) rootView, bgFolderView, etFolderName,
          folderClose, folderRv, folderTop, libraryListState, selectAll, selectGroup, shelfDelete,
          shelfDeleteTv, shelfList, shelfSelectAll, toolbar, tvFolderName, guideline, separator);
    }
    // For example, if every view through the toolbar is found but topPanel is missing, id still
    // equals that id and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
