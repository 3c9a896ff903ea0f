/*
 * Binds a book info layout, whose root is a LinearLayout, to six typed children: five text views
 * and a LinearLayoutCompat. bind looks up seven IDs in order and throws a NullPointerException on
 * the first one that is absent. The detail_copyright_info ConstraintLayout is part of that check
 * but gets no field. The constructor stores the found views unchanged, and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class BookInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView ageInfo;

  @NonNull
  public final TextView copyrightAuthor;

  @NonNull
  public final LinearLayoutCompat detailBottomReportView;

  @NonNull
  public final TextView publishInfo;

  @NonNull
  public final TextView originDes;

  @NonNull
  public final TextView wordInfo;

  /**
   * Five parameters share the TextView type and are matched only by position, so the argument
   * order in bind must follow this parameter list. originDes receives the view found under
   * tv_origin_des.
   */
  public BookInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView ageInfo,
      @NonNull TextView copyrightAuthor,
      @NonNull LinearLayoutCompat detailBottomReportView, @NonNull TextView publishInfo,
      @NonNull TextView originDes, @NonNull TextView wordInfo) {
    this.rootView = rootView;
    this.ageInfo = ageInfo;
    this.copyrightAuthor = copyrightAuthor;
    this.detailBottomReportView = detailBottomReportView;
    this.publishInfo = publishInfo;
    this.originDes = originDes;
    this.wordInfo = wordInfo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.age_info;
      TextView ageInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.age_info);
      if (ageInfo == null) {
        break missingId;
      }

      id = R.id.copyright_author;
      TextView copyrightAuthor = (TextView) ViewBindings.findChildViewById(rootView, R.id.copyright_author);
      if (copyrightAuthor == null) {
        break missingId;
      }

      id = R.id.detail_bottom_report_view;
      LinearLayoutCompat detailBottomReportView = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.detail_bottom_report_view);
      if (detailBottomReportView == null) {
        break missingId;
      }

      // This view is required for bind to succeed, even though the binding keeps no reference to
      // it.
      id = R.id.detail_copyright_info;
      ConstraintLayout detailCopyrightInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detail_copyright_info);
      if (detailCopyrightInfo == null) {
        break missingId;
      }

      id = R.id.publish_info;
      TextView publishInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.publish_info);
      if (publishInfo == null) {
        break missingId;
      }

      id = R.id.tv_origin_des;
      TextView originDes = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_origin_des);
      if (originDes == null) {
        break missingId;
      }

      id = R.id.word_info;
      TextView wordInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.word_info);
      if (wordInfo == null) {
        break missingId;
      }

      // Casting to LinearLayout ties this binding to layouts with that root type. Any other root
      // throws a ClassCastException instead of the missing-view exception.
      return new BookInfoBinding((LinearLayout) rootView, ageInfo, copyrightAuthor,
          detailBottomReportView, publishInfo, originDes, wordInfo);
    }
    // id still holds the ID whose lookup returned null, so the message names that view. For
    // example, when only word_info is missing, the search reaches that last check and the message
    // ends in package:id/word_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
