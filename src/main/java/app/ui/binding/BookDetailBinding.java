/*
 * Holds typed references to the views of a book detail screen whose root is a CoordinatorLayout,
 * so callers read fields instead of repeating id lookups. The static bind method works on a view
 * tree that already exists and inflates nothing. It searches below the root for each required
 * child id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that carries that id's resource name. When every id is found it passes the
 * views to the constructor, and getRoot then gives back the CoordinatorLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Every field is final and set once by the constructor, so an instance never changes which views
 * it points to.
 */
public final class BookDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView addButton;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final EpoxyRecyclerView bookList;

  @NonNull
  public final StatusLayout bookListStatus;

  @NonNull
  public final AppCompatTextView readButton;

  @NonNull
  public final ConstraintLayout bottomCard;

  @NonNull
  public final ConstraintLayout addLibraryLayout;

  @NonNull
  public final FrameLayout giftSuccessFrame;

  @NonNull
  public final AppCompatImageView giftSuccessImage;

  @NonNull
  public final ConstraintLayout sendGiftLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ConstraintLayout unlockView;

  public BookDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView addButton, @NonNull TextView discountText,
      @NonNull EpoxyRecyclerView bookList, @NonNull StatusLayout bookListStatus,
      @NonNull AppCompatTextView readButton, @NonNull ConstraintLayout bottomCard,
      @NonNull ConstraintLayout addLibraryLayout, @NonNull FrameLayout giftSuccessFrame,
      @NonNull AppCompatImageView giftSuccessImage, @NonNull ConstraintLayout sendGiftLayout,
      @NonNull MaterialToolbar toolbar, @NonNull ConstraintLayout unlockView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.discountText = discountText;
    this.bookList = bookList;
    this.bookListStatus = bookListStatus;
    this.readButton = readButton;
    this.bottomCard = bottomCard;
    this.addLibraryLayout = addLibraryLayout;
    this.giftSuccessFrame = giftSuccessFrame;
    this.giftSuccessImage = giftSuccessImage;
    this.sendGiftLayout = sendGiftLayout;
    this.toolbar = toolbar;
    this.unlockView = unlockView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the CoordinatorLayout under the plain View type that the ViewBinding interface
    // declares.
    return rootView;
  }

  @NonNull
  public static BookDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below. At
    // that point id still holds the value assigned just before the failed lookup. For example, if
    // book_detail_add is found but book_detail_discount is not, id equals
    // R.id.book_detail_discount when the break happens, and that name is the one reported.
    missingId: {
      id = R.id.book_detail_add;
      // findChildViewById searches below rootView. The cast assumes the layout declares an
      // AppCompatImageView under this id, and a view of an unrelated type would throw
      // ClassCastException instead of the missing-view error.
      AppCompatImageView addButton = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.book_detail_discount;
      TextView discountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.book_detail_list;
      EpoxyRecyclerView bookList = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.book_detail_list_status;
      StatusLayout bookListStatus = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookListStatus == null) {
        break missingId;
      }

      id = R.id.book_detail_read;
      AppCompatTextView readButton = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      ConstraintLayout bottomCard = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.cl_add_library;
      ConstraintLayout addLibraryLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addLibraryLayout == null) {
        break missingId;
      }

      id = R.id.gift_success_frame;
      FrameLayout giftSuccessFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (giftSuccessFrame == null) {
        break missingId;
      }

      id = R.id.gift_success_image;
      AppCompatImageView giftSuccessImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (giftSuccessImage == null) {
        break missingId;
      }

      // iv_send_gift and iv_unlock act only as presence checks. If either is absent, binding stops
      // like it does for any other required view, but neither view is handed to the constructor.
      id = R.id.iv_send_gift;
      AppCompatImageView ivSendGift = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSendGift == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      AppCompatImageView ivUnlock = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.send_gift;
      ConstraintLayout sendGiftLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sendGiftLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The topPanel id comes from an R class in another package. The lookup only requires an
      // AppBarLayout with that id to exist under the root.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.unlockView;
      ConstraintLayout unlockView = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (unlockView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here. A root of another type therefore throws
      // ClassCastException after every child lookup has already succeeded.
      return new BookDetailBinding((CoordinatorLayout) rootView, addButton, discountText, bookList,
          bookListStatus, readButton, bottomCard, addLibraryLayout, giftSuccessFrame,
          giftSuccessImage, sendGiftLayout, toolbar, unlockView);
    }
    // getResourceName turns the numeric id left by the break into its qualified resource name, so
    // the message names the missing view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
