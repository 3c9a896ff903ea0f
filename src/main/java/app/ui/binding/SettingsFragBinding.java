/*
 * Gives a settings screen typed access to sixteen child views of the settings_frag layout under
 * its CoordinatorLayout root. These are the toolbar, the setting rows and their texts, a progress
 * bar, a radio group and a snackbar anchor. inflate creates the tree and passes it to bind. bind
 * resolves every child by id in a fixed order, stops at the first one missing and throws an
 * exception naming it. The binding keeps nothing but these final references, so it stays usable
 * only as long as the inflated tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

/** View binding for R.layout.settings_frag. */
public final class SettingsFragBinding implements ViewBinding {
  /**
   * The layout's root, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView accountView;

  @NonNull
  public final ConstraintLayout settingNotifyView;

  @NonNull
  public final TextView settingsItemA;

  /**
   * Typed only as View, so any view class carrying the notification_divider id satisfies bind.
   */
  @NonNull
  public final View notificationDivider;

  /**
   * Bound to the view whose id is reading_settings, so the field name and the layout id differ;
   * search by that id when editing the layout.
   */
  @NonNull
  public final TextView switchItem;

  /**
   * Bound to the view whose id is policy_settings.
   */
  @NonNull
  public final TextView actionItem;

  @NonNull
  public final ConstraintLayout settingsClearCache;

  @NonNull
  public final TextView cacheSizeText;

  @NonNull
  public final ConstraintLayout settingsCheckUpdate;

  @NonNull
  public final ProgressBar settingsCheckUpdateProgress;

  @NonNull
  public final RadioGroup aboutEnvironment;

  @NonNull
  public final TextView adIdText;

  @NonNull
  public final TextView aboutCopyright;

  @NonNull
  public final TextView logOutView;

  /**
   * A CoordinatorLayout separate from rootView. findChildViewById searches the root's children and
   * not the root itself, so this must be a nested view.
   */
  @NonNull
  public final CoordinatorLayout snackbarAnchor;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private SettingsFragBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView accountView, @NonNull ConstraintLayout settingNotifyView, @NonNull TextView settingsItemA, @NonNull View notificationDivider, @NonNull TextView switchItem, @NonNull TextView actionItem, @NonNull ConstraintLayout settingsClearCache, @NonNull TextView cacheSizeText, @NonNull ConstraintLayout settingsCheckUpdate, @NonNull ProgressBar settingsCheckUpdateProgress, @NonNull RadioGroup aboutEnvironment, @NonNull TextView adIdText, @NonNull TextView aboutCopyright, @NonNull TextView logOutView, @NonNull CoordinatorLayout snackbarAnchor) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.accountView = accountView;
    this.settingNotifyView = settingNotifyView;
    this.settingsItemA = settingsItemA;
    this.notificationDivider = notificationDivider;
    this.switchItem = switchItem;
    this.actionItem = actionItem;
    this.settingsClearCache = settingsClearCache;
    this.cacheSizeText = cacheSizeText;
    this.settingsCheckUpdate = settingsCheckUpdate;
    this.settingsCheckUpdateProgress = settingsCheckUpdateProgress;
    this.aboutEnvironment = aboutEnvironment;
    this.adIdText = adIdText;
    this.aboutCopyright = aboutCopyright;
    this.logOutView = logOutView;
    this.snackbarAnchor = snackbarAnchor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout params on the root have no parent to be built against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached, so the parent only supplies layout params; a true attachToParent needs
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.settings_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    // Each step stores its id before the lookup, so a break leaves the failing id in id for the
    // message after the block.
    missingId: {
      // topPanel must exist as an AppBarLayout but is not stored in any field. Its id comes from
      // another library's R class rather than the app's. A view of a different class under that id
      // throws ClassCastException at the assignment instead of breaking out.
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

      id = R.id.account_view;
      TextView accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.setting_notify_view;
      ConstraintLayout settingNotifyView = ViewBindings.findChildViewById(rootView, id);
      if (settingNotifyView == null) {
        break missingId;
      }

      id = R.id.settings_item_a;
      TextView settingsItemA = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemA == null) {
        break missingId;
      }

      id = R.id.notification_divider;
      View notificationDivider = ViewBindings.findChildViewById(rootView, id);
      if (notificationDivider == null) {
        break missingId;
      }

      id = R.id.reading_settings;
      TextView switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.policy_settings;
      TextView actionItem = ViewBindings.findChildViewById(rootView, id);
      if (actionItem == null) {
        break missingId;
      }

      id = R.id.settings_clear_cache;
      ConstraintLayout settingsClearCache = ViewBindings.findChildViewById(rootView, id);
      if (settingsClearCache == null) {
        break missingId;
      }

      id = R.id.cache_size_text;
      TextView cacheSizeText = ViewBindings.findChildViewById(rootView, id);
      if (cacheSizeText == null) {
        break missingId;
      }

      id = R.id.settings_check_update;
      ConstraintLayout settingsCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (settingsCheckUpdate == null) {
        break missingId;
      }

      id = R.id.settings_check_update_progress;
      ProgressBar settingsCheckUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (settingsCheckUpdateProgress == null) {
        break missingId;
      }

      // Like every lookup here, a view of a different class under this id fails the cast rather
      // than reading as missing.
      id = R.id.about_environment;
      RadioGroup aboutEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (aboutEnvironment == null) {
        break missingId;
      }

      id = R.id.ad_id_text;
      TextView adIdText = ViewBindings.findChildViewById(rootView, id);
      if (adIdText == null) {
        break missingId;
      }

      id = R.id.about_copyright;
      TextView aboutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (aboutCopyright == null) {
        break missingId;
      }

      id = R.id.log_out_view;
      TextView logOutView = ViewBindings.findChildViewById(rootView, id);
      if (logOutView == null) {
        break missingId;
      }

      // Looked up last, so it is checked only after every earlier child has been found.
      id = R.id.snackbar_anchor;
      CoordinatorLayout snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAnchor == null) {
        break missingId;
      }

      // The arguments are positional and many share the type TextView, so their order must match
      // the constructor's parameters exactly. topPanel is deliberately not passed.
      return new SettingsFragBinding((CoordinatorLayout) rootView, toolbar, accountView, settingNotifyView, settingsItemA, notificationDivider, switchItem, actionItem, settingsClearCache, cacheSizeText, settingsCheckUpdate, settingsCheckUpdateProgress, aboutEnvironment, adIdText, aboutCopyright, logOutView, snackbarAnchor);
    }
    // Reached only through a break. For example, if cache_size_text is absent, every earlier
    // lookup has succeeded and the message names cache_size_text's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
