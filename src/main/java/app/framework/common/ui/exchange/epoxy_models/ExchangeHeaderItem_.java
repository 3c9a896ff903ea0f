/*
 * Describes the header row of an exchange screen for the Epoxy list library, holding the user and
 * VIP detail that the parent ExchangeHeaderItem draws into the exchang_fragment_header layout.
 * Setters store values after calling onMutation. addTo snapshots the model's hash, and the pre-
 * and post-bind hooks compare against that snapshot, so both fields must be set before addTo and
 * left untouched afterwards. equals and hashCode cover both fields, so the controller can tell
 * when the header needs rebinding.
 */
package app.framework.common.ui.exchange.epoxy_models;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import app.model.User;
import app.model.UserVIPInfoDetail;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.fingerread.app.R;

public class ExchangeHeaderItem_ extends ExchangeHeaderItem implements GeneratedModel<ViewBindingHolder> {
  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
    // With Epoxy's debug validation on, this throws if the hash taken in addTo no longer matches,
    // which means a field changed after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the model is already registered when its current hashCode is
    // recorded for the bind-time checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    // Repeats the check after binding, so a bind that alters userInfo or userVipInfo is reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ExchangeHeaderItem_ setDefaultId() {
    // A fixed string id: two headers in one controller would share this id and collide.
    super.id("exchangeHeaderItem");
    return this;
  }

  public ExchangeHeaderItem_ setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSize) {
    // The callback decides how many grid columns the header spans.
    super.spanSizeOverride(spanSize);
    return this;
  }

  public ExchangeHeaderItem_ setUserInfo(User userInfo) {
    // onMutation runs before the write, so Epoxy can reject a late change before the field is
    // touched.
    onMutation();
    this.userInfo = userInfo;
    return this;
  }

  public ExchangeHeaderItem_ setUserVipInfo(UserVIPInfoDetail userVipInfo) {
    onMutation();
    this.userVipInfo = userVipInfo;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ExchangeHeaderItem_)) return false;
    // Base state such as id and layout is compared first; then each field is compared null-safely,
    // with two nulls counting as equal.
    if (!super.equals(o)) return false;
    ExchangeHeaderItem_ that = (ExchangeHeaderItem_) o;
    if (userInfo != null ? !userInfo.equals(that.userInfo) : that.userInfo != null) return false;
    if (userVipInfo != null ? !userVipInfo.equals(that.userVipInfo) : that.userVipInfo != null) return false;
    return true;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.exchang_fragment_header;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result + (userInfo != null ? userInfo.hashCode() : 0);
    result = 31 * result + (userVipInfo != null ? userVipInfo.hashCode() : 0);
    return result;
  }

  /**
   * This and the other chaining overrides only delegate and return this, so a call chain keeps
   * working on the same model.
   */
  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public EpoxyModel reset() {
    // Fields are cleared before super.reset, so a reused model keeps no user or VIP data from an
    // earlier use.
    userInfo = null;
    userVipInfo = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSize) {
    super.spanSizeOverride(spanSize);
    return this;
  }

  @Override
  public String toString() {
    return "ExchangeHeaderItem_{"
        + "userInfo=" + userInfo
        + ", userVipInfo=" + userVipInfo
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
  }

  @Override
  public EpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
