/*
 * Binds the splash screen, which carries a regular logo with its text, an activity set made of an
 * image, a logo image, a logo text and a container, and a countdown container with its number.
 * bind looks up every required id in order and throws a NullPointerException naming the first
 * missing one. Otherwise it casts the ConstraintLayout root and passes the found views to the
 * constructor. Fields are public and final, so a binding exposes the same views for its whole
 * life.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** 启动页。 */
public final class SplashBinding implements ViewBinding {
  /**
   * Root passed to bind; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  /** 活动图片。 */
  @NonNull
  public final AppCompatImageView activeImage;

  /** 活动标志图片。 */
  @NonNull
  public final ShapeableImageView activeLogoImage;

  /** 活动标志文字。 */
  @NonNull
  public final AppCompatTextView activeLogoText;

  /** 活动容器。 */
  @NonNull
  public final ConstraintLayout activeView;

  /** 倒计时容器。 */
  @NonNull
  public final LinearLayoutCompat countdown;

  /** 倒计时数字。 */
  @NonNull
  public final AppCompatTextView countdownNum;

  /** 启动页图标。 */
  @NonNull
  public final ShapeableImageView logo;

  /** 启动页图标文字。 */
  @NonNull
  public final TextView logoText;

  /**
   * Arguments must arrive in field order; activeLogoImage and logo share ShapeableImageView, and
   * root and activeView share ConstraintLayout, so swapped arguments of those pairs still compile.
   */
  public SplashBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView activeImage,
      @NonNull ShapeableImageView activeLogoImage, @NonNull AppCompatTextView activeLogoText,
      @NonNull ConstraintLayout activeView, @NonNull LinearLayoutCompat countdown,
      @NonNull AppCompatTextView countdownNum, @NonNull ShapeableImageView logo,
      @NonNull TextView logoText) {
    this.root = root;
    this.activeImage = activeImage;
    this.activeLogoImage = activeLogoImage;
    this.activeLogoText = activeLogoText;
    this.activeView = activeView;
    this.countdown = countdown;
    this.countdownNum = countdownNum;
    this.logo = logo;
    this.logoText = logoText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so after a break id names the view that could not
    // be found.
    missingId: {
      id = R.id.splash_active;
      AppCompatImageView activeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.splash_active);
      if (activeImage == null) {
        break missingId;
      }

      // splash_active_logo must exist for bind to succeed, but only its image and text, looked up
      // next, are stored.
      id = R.id.splash_active_logo;
      LinearLayoutCompat activeLogo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.splash_active_logo);
      if (activeLogo == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_iv;
      ShapeableImageView activeLogoImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.splash_active_logo_iv);
      if (activeLogoImage == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_tv;
      AppCompatTextView activeLogoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.splash_active_logo_tv);
      if (activeLogoText == null) {
        break missingId;
      }

      id = R.id.splash_active_view;
      ConstraintLayout activeView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.splash_active_view);
      if (activeView == null) {
        break missingId;
      }

      // The countdown container and its number are separate lookups, and both must be present.
      id = R.id.splash_countdown;
      LinearLayoutCompat countdown = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.splash_countdown);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.splash_countdown_num;
      AppCompatTextView countdownNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.splash_countdown_num);
      if (countdownNum == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ShapeableImageView logo = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.splash_logo);
      if (logo == null) {
        break missingId;
      }

      id = R.id.splash_logo_tv;
      TextView logoText = (TextView) ViewBindings.findChildViewById(rootView, R.id.splash_logo_tv);
      if (logoText == null) {
        break missingId;
      }

      // All nine lookups have passed here; the root cast is the last check and throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new SplashBinding((ConstraintLayout) rootView, activeImage, activeLogoImage,
          activeLogoText, activeView, countdown, countdownNum, logo, logoText);
    }
    // Example: with only splash_logo_tv absent, every earlier step passes and the message names
    // splash_logo_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
