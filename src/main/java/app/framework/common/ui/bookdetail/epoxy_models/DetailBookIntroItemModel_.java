/*
 * Describes one full-width book-intro row in an Epoxy list. A controller sets a book, which is
 * required, and an optional Boolean-taking listener through the chained setters, then adds the
 * model. addTo rejects the model if book(...) was never called. Epoxy builds a DetailBookIntroItem
 * view in code, bind copies the book and listener onto it, and handlePostBind then calls
 * updateIntro so the view redraws from that book. equals and hashCode compare the book by value
 * but the listener only by whether it is null, and the diffing bind overload follows the same
 * rule. unbind detaches the listener.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.model.Book;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import util.HashCodes;

public final class DetailBookIntroItemModel_ extends EpoxyModel<DetailBookIntroItem> implements GeneratedModel<DetailBookIntroItem> {
  /**
   * Bit 0 records that book(...) was called, and addTo checks only that bit, so assigning
   * book_Book directly does not satisfy the requirement.
   */
  public final BitSet assignedFlags = new BitSet(3);

  @NonNull
  public Book book_Book;

  /**
   * Optional; bind passes it to the view as is, null included.
   */
  public Function1<? super Boolean, Unit> listener_Function1 = null;

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, DetailBookIntroItem object, int position) {
    // Throws if a setter ran after addTo, because Epoxy compares the model's current state with
    // the state it recorded when the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The book check runs only after the model has been registered with the controller.
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for book");
    }
  }

  @Override
  public final void handlePostBind(DetailBookIntroItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs after bind has assigned book, so updateIntro reads the new book rather than the one
    // from the previous binding.
    object.updateIntro();
  }

  @Override
  public final void bind(DetailBookIntroItem object) {
    super.bind(object);
    // A plain field write with no redraw; the redraw happens later in handlePostBind.
    object.book = book_Book;
    object.setListener(listener_Function1);
  }

  @Override
  public final View buildView(ViewGroup parent) {
    View v_ = new DetailBookIntroItem(parent.getContext());
    // Full parent width, with height taken from the content.
    v_.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v_;
  }

  public final DetailBookIntroItemModel_ book(@NonNull Book book) {
    assignedFlags.set(0);
    // onMutation lets Epoxy reject a change to a model that is already part of a built list; it
    // runs before the field is written.
    onMutation();
    this.book_Book = book;
    return this;
  }

  public final DetailBookIntroItemModel_ setDefaultId() {
    // Each model that uses this default id gets the same id, so a list can hold only one intro row
    // that relies on it.
    super.id("detailBookIntroItem");
    return this;
  }

  public final DetailBookIntroItemModel_ listener(Function1<? super Boolean, Unit> listener) {
    onMutation();
    this.listener_Function1 = listener;
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DetailBookIntroItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DetailBookIntroItemModel_ that = (DetailBookIntroItemModel_) o;
    if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
      return false;
    }
    // Only null-ness counts: two models holding different non-null lambdas are equal when their
    // books are equal.
    return (listener_Function1 == null) == (that.listener_Function1 == null);
  }

  public final DetailBookIntroItemModel_ setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public final int getDefaultLayout() {
    // There is no layout resource; the view comes from buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes the whole row; in a 3-span grid this returns 3.
    return totalSpanCount;
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final int hashCode() {
    // Seeds the hash from the base model's hash before adding the field terms.
    int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    result = result + (book_Book != null ? book_Book.hashCode() : 0);
    // showMoreIntro is always false
    result = 31 * result + 0;
    // Adds 1 or 0 for the listener, which mirrors equals, so a new lambda leaves the hash
    // unchanged.
    result = 31 * result + (listener_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DetailBookIntroItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, DetailBookIntroItem object) {
    super.onVisibilityStateChanged(visibilityState, object );
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> reset() {
    // Clearing the flags means book(...) must be called again before the next addTo.
    assignedFlags.clear();
    book_Book = null;
    listener_Function1 = null;
    super.reset();
    return this;
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> show() {
    super.show();
    return this;
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public final String toString() {
    // Prints showMoreIntro_Boolean as the literal false, matching the constant hash term; the
    // listener is not printed.
    return "DetailBookIntroItemModel_{"
        + "book_Book=" + book_Book
        + ", " + "showMoreIntro_Boolean=" + "false"
        + "}" + super.toString();
  }

  @Override
  public final void unbind(DetailBookIntroItem object) {
    super.unbind(object);
    // Detaches the callback so a recycled view cannot invoke this model's listener.
    object.setListener(null);
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final void bind(DetailBookIntroItem object, EpoxyModel<?> previousModel) {
    // When the previous model is of another type, nothing is known about the view's state, so
    // every field is written.
    if (!(previousModel instanceof DetailBookIntroItemModel_)) {
      super.bind(object);
      object.book = book_Book;
      object.setListener(listener_Function1);
      return;
    }
    DetailBookIntroItemModel_ that = (DetailBookIntroItemModel_) previousModel;
    super.bind(object);
    // The book is reassigned only when equals says it changed. If both models hold equal books,
    // the view keeps its current reference.
    if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
      object.book = book_Book;
    }
    // The listener is replaced only when null-ness differs. Replacing one non-null lambda with
    // another leaves the old one on the view.
    if ((listener_Function1 == null) != (that.listener_Function1 == null)) {
      object.setListener(listener_Function1);
    }
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public final EpoxyModel<DetailBookIntroItem> id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }
}
