package app.framework.common.ui.bookdetail.topfans;

import java.util.List;

import app.model.BookReward;
import com.fingerread.app.R;

/**
 * Epoxy model for the header with the top three fans (top_fans). The controller sets them with
 * fans(), which must happen before the header is bound.
 */
public class TopFansTopItemModel_ extends TopFansTopItemModel {

  public TopFansTopItemModel_ fans(List<BookReward> fans) {
    onMutation();
    this.topList = fans;
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.top_fans;
  }
}
