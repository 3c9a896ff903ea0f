/*
 * Binds a prize item whose root is a CardView. bind finds the icon and then the count text by ID,
 * casts the root, and stores all three in the holder. If the icon is missing, the error names
 * iv_prize_icon without the count being checked; if only the count is missing, it names
 * tv_prize_num.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class PrizeItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatImageView prizeIcon;

    @NonNull
    public final AppCompatTextView prizeNum;

    public PrizeItemBinding(@NonNull CardView rootView, @NonNull AppCompatImageView prizeIcon,
            @NonNull AppCompatTextView prizeNum) {
        this.rootView = rootView;
        this.prizeIcon = prizeIcon;
        this.prizeNum = prizeNum;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static PrizeItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.iv_prize_icon;
            AppCompatImageView ivPrizeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPrizeIcon == null) {
                break missingId;
            }

            id = R.id.tv_prize_num;
            AppCompatTextView tvPrizeNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrizeNum == null) {
                break missingId;
            }

            // A root that is not a CardView fails here with ClassCastException, after both
            // children were found.
            return new PrizeItemBinding((CardView) rootView, ivPrizeIcon, tvPrizeNum);
        }
        // Resolved name of the lookup that returned null, used only to build the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
