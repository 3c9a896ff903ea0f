package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.framework.common.widgets.StatusLayout;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

/** View binding for R.layout.library_frag. */
public final class LibraryFragBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvFolderName;

  @NonNull
  public final View folderTop;

  @NonNull
  public final AppCompatImageView folderClose;

  @NonNull
  public final ConstraintLayout bgFolderView;

  @NonNull
  public final AppCompatEditText etFolderName;

  @NonNull
  public final RecyclerView folderRv;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView shelfList;

  @NonNull
  public final ConstraintLayout selectGroup;

  @NonNull
  public final FrameLayout shelfSelectAll;

  @NonNull
  public final AppCompatCheckBox shelfSelectAllCheck;

  @NonNull
  public final FrameLayout shelfDelete;

  @NonNull
  public final AppCompatTextView shelfDeleteText;

  private LibraryFragBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvFolderName, @NonNull View folderTop, @NonNull AppCompatImageView folderClose, @NonNull ConstraintLayout bgFolderView, @NonNull AppCompatEditText etFolderName, @NonNull RecyclerView folderRv, @NonNull StatusLayout statusLayout, @NonNull RecyclerView shelfList, @NonNull ConstraintLayout selectGroup, @NonNull FrameLayout shelfSelectAll, @NonNull AppCompatCheckBox shelfSelectAllCheck, @NonNull FrameLayout shelfDelete, @NonNull AppCompatTextView shelfDeleteText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvFolderName = tvFolderName;
    this.folderTop = folderTop;
    this.folderClose = folderClose;
    this.bgFolderView = bgFolderView;
    this.etFolderName = etFolderName;
    this.folderRv = folderRv;
    this.statusLayout = statusLayout;
    this.shelfList = shelfList;
    this.selectGroup = selectGroup;
    this.shelfSelectAll = shelfSelectAll;
    this.shelfSelectAllCheck = shelfSelectAllCheck;
    this.shelfDelete = shelfDelete;
    this.shelfDeleteText = shelfDeleteText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.library_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryFragBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    missingId: {
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      AppCompatTextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.folder_top;
      View folderTop = ViewBindings.findChildViewById(rootView, id);
      if (folderTop == null) {
        break missingId;
      }

      id = R.id.folder_close;
      AppCompatImageView folderClose = ViewBindings.findChildViewById(rootView, id);
      if (folderClose == null) {
        break missingId;
      }

      id = R.id.bg_folder_view;
      ConstraintLayout bgFolderView = ViewBindings.findChildViewById(rootView, id);
      if (bgFolderView == null) {
        break missingId;
      }

      id = R.id.et_folder_name;
      AppCompatEditText etFolderName = ViewBindings.findChildViewById(rootView, id);
      if (etFolderName == null) {
        break missingId;
      }

      id = R.id.folder_rv;
      RecyclerView folderRv = ViewBindings.findChildViewById(rootView, id);
      if (folderRv == null) {
        break missingId;
      }

      id = R.id.library_list_state;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.shelf_list;
      RecyclerView shelfList = ViewBindings.findChildViewById(rootView, id);
      if (shelfList == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.shelf_select_all;
      FrameLayout shelfSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (shelfSelectAll == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatCheckBox shelfSelectAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (shelfSelectAllCheck == null) {
        break missingId;
      }

      id = R.id.shelf_delete;
      FrameLayout shelfDelete = ViewBindings.findChildViewById(rootView, id);
      if (shelfDelete == null) {
        break missingId;
      }

      id = R.id.shelf_delete_tv;
      AppCompatTextView shelfDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (shelfDeleteText == null) {
        break missingId;
      }

      return new LibraryFragBinding((CoordinatorLayout) rootView, toolbar, tvFolderName, folderTop, folderClose, bgFolderView, etFolderName, folderRv, statusLayout, shelfList, selectGroup, shelfSelectAll, shelfSelectAllCheck, shelfDelete, shelfDeleteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
