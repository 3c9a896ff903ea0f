/*
 * Holds typed references to the child views of a bulk-unlock layout whose root is a
 * ConstraintLayout, so callers can reach each view without repeated id lookups. The static bind
 * method looks up every required id under the given root in a fixed order. It then either builds
 * the binding through the constructor or throws a NullPointerException naming the first missing
 * id. The constructor only stores what it is given, so once bind returns, every field is non-null
 * and refers to a view under the same root. getRoot hands back that root for attaching to a parent
 * or dialog.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;
import android.widget.CheckedTextView;

/**
 * Instances do not change after construction: every field is final and set once in the
 * constructor, and no method writes to any view.
 */
public final class BulkUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView button;

  @NonNull
  public final FrameLayout loading;

  /**
   * next10, next100, next50 and nextAll are all CheckedTextView, so each option's checked state
   * lives in its own view; this binding keeps no selection of its own.
   */
  @NonNull
  public final CheckedTextView next10;

  @NonNull
  public final CheckedTextView next100;

  @NonNull
  public final CheckedTextView next50;

  @NonNull
  public final CheckedTextView nextAll;

  @NonNull
  public final TextView realCount;

  @NonNull
  public final AppCompatTextView dedicatedAvailable;

  /**
   * The constructor fills this field from the parameter dedicatedContainer. Likewise
   * dedicatedTips, discountGroup, discountImg and noDiscountPrice fill the subscribe-prefixed
   * fields of similar names.
   */
  @NonNull
  public final LinearLayout subscribeDedicatedContainer;

  @NonNull
  public final AppCompatImageView subscribeDedicatedTips;

  @NonNull
  public final TextView discount;

  /**
   * Declared as a plain View because bind fetches it without a cast, so any view type at that id
   * is accepted.
   */
  @NonNull
  public final View discountDivider;

  /**
   * A ConstraintLayout Group, so changing its visibility also applies to the views it references
   * in the layout.
   */
  @NonNull
  public final Group subscribeDiscountGroup;

  @NonNull
  public final AppCompatImageView subscribeDiscountImg;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final TextView subscribeNoDiscountPrice;

  @NonNull
  public final TextView subscribePrice;

  /**
   * Stores each argument as given with no checks. The positional order is next10, next100, next50,
   * nextAll, so a caller building this directly must pass the 100 option before the 50 one.
   */
  public BulkUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balance,
      @NonNull TextView bookName, @NonNull TextView button, @NonNull FrameLayout loading,
      @NonNull CheckedTextView next10, @NonNull CheckedTextView next100,
      @NonNull CheckedTextView next50, @NonNull CheckedTextView nextAll,
      @NonNull TextView realCount, @NonNull AppCompatTextView dedicatedAvailable,
      @NonNull LinearLayout dedicatedContainer, @NonNull AppCompatImageView dedicatedTips,
      @NonNull TextView discount, @NonNull View discountDivider, @NonNull Group discountGroup,
      @NonNull AppCompatImageView discountImg, @NonNull TextView discountPrice,
      @NonNull TextView noDiscountPrice, @NonNull TextView subscribePrice) {
    this.rootView = rootView;
    this.balance = balance;
    this.bookName = bookName;
    this.button = button;
    this.loading = loading;
    this.next10 = next10;
    this.next100 = next100;
    this.next50 = next50;
    this.nextAll = nextAll;
    this.realCount = realCount;
    this.dedicatedAvailable = dedicatedAvailable;
    this.subscribeDedicatedContainer = dedicatedContainer;
    this.subscribeDedicatedTips = dedicatedTips;
    this.discount = discount;
    this.discountDivider = discountDivider;
    this.subscribeDiscountGroup = discountGroup;
    this.subscribeDiscountImg = discountImg;
    this.discountPrice = discountPrice;
    this.subscribeNoDiscountPrice = noDiscountPrice;
    this.subscribePrice = subscribePrice;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same ConstraintLayout that bind received, which is the view to add to a parent
    // or set as content.
    return rootView;
  }

  /**
   * Checks twenty-three ids and keeps nineteen of them; the first id, in the order below, for
   * which ViewBindings.findChildViewById returns null ends the lookup and is named in the thrown NullPointerException.
   */
  @NonNull
  public static BulkUnlockBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup fails, the break leaves it on that id
    // for the error message.
    int id;
    // The labelled block ends normally only through the return at its end; every break jumps
    // straight to the name lookup and throw that follow the block.
    missingId: {
      id = R.id.bulk_unlock_balance;
      TextView balance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_book_name;
      TextView bookName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_button;
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_loading;
      FrameLayout loading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_next_10;
      CheckedTextView next10 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (next10 == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_next_100;
      CheckedTextView next100 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (next100 == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_next_50;
      CheckedTextView next50 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (next50 == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_next_all;
      CheckedTextView nextAll = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextAll == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_real_count;
      TextView realCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (realCount == null) {
        break missingId;
      }

      // The three guidelines and the price layout are looked up only to require their presence;
      // none of them is passed to the constructor.
      id = R.id.guide_line_center;
      Guideline guideLineCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLineCenter == null) {
        break missingId;
      }

      id = R.id.guide_line_end;
      Guideline guideLineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guide_line_start;
      Guideline guideLineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.price;
      ConstraintLayout price = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.subscribe_dedicated_available;
      AppCompatTextView dedicatedAvailable = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dedicatedAvailable == null) {
        break missingId;
      }

      id = R.id.subscribe_dedicated_container;
      LinearLayout dedicatedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dedicatedContainer == null) {
        break missingId;
      }

      id = R.id.subscribe_dedicated_tips;
      AppCompatImageView dedicatedTips = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dedicatedTips == null) {
        break missingId;
      }

      id = R.id.subscribe_discount;
      TextView discount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.subscribe_discount_divider;
      // There is no cast here, so this lookup cannot fail on type; only a null result stops
      // binding.
      View discountDivider = ViewBindings.findChildViewById(rootView, id);
      if (discountDivider == null) {
        break missingId;
      }

      id = R.id.subscribe_discount_group;
      Group discountGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (discountGroup == null) {
        break missingId;
      }

      id = R.id.subscribe_discount_img;
      AppCompatImageView discountImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (discountImg == null) {
        break missingId;
      }

      id = R.id.subscribe_discount_price;
      TextView discountPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.subscribe_no_discount_price;
      TextView noDiscountPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDiscountPrice == null) {
        break missingId;
      }

      id = R.id.subscribe_price;
      TextView subscribePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subscribePrice == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all the lookups succeed, so a root of
      // another type passes the id checks and then fails here with a ClassCastException.
      return new BulkUnlockBinding((ConstraintLayout) rootView, balance, bookName, button, loading,
          next10, next100, next50, nextAll, realCount, dedicatedAvailable, dedicatedContainer,
          dedicatedTips, discount, discountDivider, discountGroup, discountImg, discountPrice,
          noDiscountPrice, subscribePrice);
    }
    // getResourceName turns the numeric id into its package:type/name form; for example, a missing
    // price view gives a name ending in id/price, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
