/*
 * Binds a channel list item: bind looks up four children under a ConstraintLayout root and returns
 * a holder whose rootView and channelContainer are the same root object. The lookups run in a
 * fixed order: icon, selection mark, extra-discount text, then name. The first one that returns
 * null stops the rest and is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class ChannelItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Not looked up separately; bind fills it with the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout channelContainer;

    @NonNull
    public final AppCompatImageView channelIcon;

    @NonNull
    public final AppCompatImageView selectedIcon;

    @NonNull
    public final AppCompatTextView extraDiscount;

    @NonNull
    public final AppCompatTextView channelName;

    /**
     * Stores the arguments as given; the caller decides what channelContainer is, and bind passes
     * the root for it.
     */
    public ChannelItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout channelContainer, @NonNull AppCompatImageView channelIcon,
            @NonNull AppCompatImageView selectedIcon, @NonNull AppCompatTextView extraDiscount,
            @NonNull AppCompatTextView channelName) {
        this.rootView = rootView;
        this.channelContainer = channelContainer;
        this.channelIcon = channelIcon;
        this.selectedIcon = selectedIcon;
        this.extraDiscount = extraDiscount;
        this.channelName = channelName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // The cast comes first, so a non-ConstraintLayout root throws ClassCastException
            // before any child lookup.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.iv_channel_icon;
            AppCompatImageView ivChannelIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivChannelIcon == null) {
                break missingId;
            }

            id = R.id.iv_selected;
            AppCompatImageView ivSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.tv_channel_extra_discount;
            AppCompatTextView tvChannelExtraDiscount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChannelExtraDiscount == null) {
                break missingId;
            }

            id = R.id.tv_channel_name;
            AppCompatTextView tvChannelName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChannelName == null) {
                break missingId;
            }

            // rootLayout is passed twice, so rootView and channelContainer refer to one view, and
            // changing either changes both.
            return new ChannelItemBinding(rootLayout, rootLayout, ivChannelIcon, ivSelected,
                    tvChannelExtraDiscount, tvChannelName);
        }
        // Reached only through a break, so id names the failed lookup. For example, if
        // tv_channel_extra_discount were the first absent child, the name lookup never runs and
        // the message names tv_channel_extra_discount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
