/*
 * Holds the views of a ranking item layout: a ConstraintLayout root with a rank text view, a
 * LineLimitFlowLayout, an ImageView and score, sort and title text views. bind checks seven IDs in
 * order, keeps six and throws a NullPointerException naming the first ID it cannot find. The
 * CardView under ranking_item_book_cv is required but not stored. Each field is final and set once
 * by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.LineLimitFlowLayout;

import com.fingerread.app.R;

public final class RankingItemBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView rank;

  @NonNull
  public final LineLimitFlowLayout flowLayout;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final AppCompatTextView score;

  @NonNull
  public final TextView sort;

  @NonNull
  public final TextView title;

  /**
   * rank, sort and title are all TextView and are matched only by position. bind passes
   * item_ranking_book_rank, ranking_item_book_sort and ranking_item_book_title in that order, so
   * changing either list alone silently mislabels the fields.
   */
  public RankingItemBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView rank,
      @NonNull LineLimitFlowLayout flowLayout, @NonNull ImageView cover,
      @NonNull AppCompatTextView score, @NonNull TextView sort, @NonNull TextView title) {
    this.rootView = rootView;
    this.rank = rank;
    this.flowLayout = flowLayout;
    this.cover = cover;
    this.score = score;
    this.sort = sort;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingItemBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The rank ID uses an item_ranking_ prefix, unlike the ranking_item_ prefix of the other
      // six. Both spellings must match the layout exactly, or bind throws.
      id = R.id.item_ranking_book_rank;
      TextView itemRankingBookRank = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_ranking_book_rank);
      if (itemRankingBookRank == null) {
        break missingId;
      }

      // Only the CardView's presence matters here: a missing card makes bind throw, but the view
      // is not passed to the constructor.
      id = R.id.ranking_item_book_cv;
      CardView rankingItemBookCv = (CardView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_cv);
      if (rankingItemBookCv == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_fl;
      LineLimitFlowLayout rankingItemBookFl = (LineLimitFlowLayout) ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_fl);
      if (rankingItemBookFl == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_iv;
      ImageView rankingItemBookIv = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_iv);
      if (rankingItemBookIv == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_score;
      AppCompatTextView rankingItemBookScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_score);
      if (rankingItemBookScore == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_sort;
      TextView rankingItemBookSort = (TextView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_sort);
      if (rankingItemBookSort == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_title;
      TextView rankingItemBookTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_title);
      if (rankingItemBookTitle == null) {
        break missingId;
      }

      // cover takes the ImageView from ranking_item_book_iv, and flowLayout takes the view from
      // ranking_item_book_fl. The root must be a ConstraintLayout for the cast to succeed.
      return new RankingItemBinding3((ConstraintLayout) rootView, itemRankingBookRank,
          rankingItemBookFl, rankingItemBookIv, rankingItemBookScore, rankingItemBookSort,
          rankingItemBookTitle);
    }
    // Example: with the first three IDs present and ranking_item_book_iv missing, id holds that ID
    // when the break runs, so the message ends in package:id/ranking_item_book_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
