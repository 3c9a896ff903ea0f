/*
 * Binds the top section of a main screen: a search background and image, message and reward Lottie
 * icons, a red-dot text, a ViewPager2 with its MagicIndicator tab strip, and an AppBarLayout. bind
 * resolves each child by id in a fixed order, casts it, and returns a binding only when every one
 * is found. Otherwise the first missing id is named in a NullPointerException. The root view is
 * kept twice, as rootLayout and as container, so both fields point at the same LinearLayoutCompat.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MainTopBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final View bgSearch;

    /**
     * This is the same object as rootLayout, because bind passes the cast root view for both.
     */
    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final LottieAnimationView messageIcon;

    @NonNull
    public final AppCompatTextView messageRedDot;

    @NonNull
    public final LottieAnimationView rewardIcon;

    @NonNull
    public final ViewPager2 typePager;

    @NonNull
    public final MagicIndicator typeTab;

    @NonNull
    public final AppCompatImageView searchImage;

    @NonNull
    public final AppBarLayout topPanel;

    /**
     * Stores every argument unchanged; bind passes the same root view as the first and third
     * arguments.
     */
    public MainTopBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull View bgSearch,
            @NonNull LinearLayoutCompat container,
            @NonNull LottieAnimationView messageIcon,
            @NonNull AppCompatTextView messageRedDot,
            @NonNull LottieAnimationView rewardIcon,
            @NonNull ViewPager2 typePager,
            @NonNull MagicIndicator typeTab,
            @NonNull AppCompatImageView searchImage,
            @NonNull AppBarLayout topPanel
    ) {
        this.rootLayout = rootLayout;
        this.bgSearch = bgSearch;
        this.container = container;
        this.messageIcon = messageIcon;
        this.messageRedDot = messageRedDot;
        this.rewardIcon = rewardIcon;
        this.typePager = typePager;
        this.typeTab = typeTab;
        this.searchImage = searchImage;
        this.topPanel = topPanel;
    }

    @Override
    @NonNull public final View getRoot() {
        // Returns the root LinearLayoutCompat, the same instance that is exposed as container.
        return rootLayout;
    }

    @NonNull
    public static MainTopBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.bg_search;
            View bgSearch = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bgSearch != null) {
                // The root is cast right after bg_search is found and before the other lookups, so
                // a root that is not a LinearLayoutCompat throws ClassCastException rather than
                // the missing-view error, even when later children are absent.
                LinearLayoutCompat container = (LinearLayoutCompat) rootView;
                id = R.id.img_main_message;
                LottieAnimationView messageIcon = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (messageIcon != null) {
                    id = R.id.img_main_message_red_dot;
                    AppCompatTextView messageRedDot = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (messageRedDot != null) {
                        id = R.id.img_main_reward;
                        LottieAnimationView rewardIcon = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (rewardIcon != null) {
                            // bind fails unless img_main_reward_point exists and is an
                            // AppCompatImageView; the view is checked, but no field stores it.
                            id = R.id.img_main_reward_point;
                            AppCompatImageView dot = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (dot != null) {
                                id = R.id.main_type_pager;
                                // The pager and the tab strip are fetched as two separate views,
                                // and nothing here links them.
                                ViewPager2 typePager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (typePager != null) {
                                    id = R.id.main_type_tab;
                                    MagicIndicator typeTab = (MagicIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (typeTab != null) {
                                        id = R.id.search_image;
                                        AppCompatImageView searchImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (searchImage != null) {
                                            id = com.appsflyer.R.id.topPanel;
                                            AppBarLayout topPanel = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (topPanel != null) {
                                                return new MainTopBinding(
                                                        container,
                                                        bgSearch,
                                                        container,
                                                        messageIcon,
                                                        messageRedDot,
                                                        rewardIcon,
                                                        typePager,
                                                        typeTab,
                                                        searchImage,
                                                        topPanel
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last id assigned, which is the first lookup that returned null; if
        // bg_search is missing, the root is never cast and the message names bg_search.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
        ));
    }
}
