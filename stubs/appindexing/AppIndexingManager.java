// Stand-in for the session state of the Facebook SDK's CodelessManager
// (com.facebook.appevents.codeless), which the SDK keeps private; the app's dispatchers
// androidx.activity.b_2 (kind 13, the session check) and com.applovin.exoplayer2.a.d0_2 (the
// shake listener that starts it) read and set it. Holds only what they use.
package appindexing;

import com.facebook.appevents.codeless.ViewIndexer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppIndexingManager {
  public static final AppIndexingManager INSTANCE = new AppIndexingManager();

  /** Whether the Graph API reported app indexing as enabled for this session. */
  public static final AtomicBoolean isAppIndexingEnabled = new AtomicBoolean(false);

  /** The current device session id; null once indexing is reported disabled. */
  public static String deviceSessionId;

  /** The indexer scheduled while indexing is enabled, if one is attached. */
  public static ViewIndexer viewIndexer;

  /** Set while a session check is under way, so only one runs at a time. */
  public static volatile boolean isCheckingSession;

  private AppIndexingManager() {
  }

  /** The session id, created on first use. */
  public static synchronized String getDeviceSessionId() {
    if (deviceSessionId == null) {
      deviceSessionId = UUID.randomUUID().toString();
    }
    return deviceSessionId;
  }
}
