package app.framework.common.ui.bookdetail.topfans;

import app.model.BookReward;
import com.fingerread.app.R;

/**
 * Epoxy model for one fan row below the top three (item_fan_ranks). The controller sets the fan
 * with fan(), which must happen before the row is bound.
 */
public class TopFansItemModel_ extends TopFansItemModel {

  public TopFansItemModel_ fan(BookReward fan) {
    onMutation();
    this.bookReward = fan;
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_fan_ranks;
  }
}
