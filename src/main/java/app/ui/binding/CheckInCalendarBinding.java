/*
 * Finds every child view a seven-day check-in layout needs under one root view and keeps each one
 * in a final field, so callers can reach any of them without searching the tree again. The static
 * bind method fetches each child by resource ID in a fixed order and stops at the first one that
 * is absent. When all are present, it passes them to the constructor in one long positional call.
 * A failed lookup ends in a NullPointerException whose message carries the resource name of the
 * missing ID. Once built, the object holds only these references and never reassigns them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so code that only knows that interface can still ask for the root through
 * getRoot. The class is final and all its fields are final, so a binding cannot be changed or
 * extended after bind returns.
 */
public final class CheckInCalendarBinding implements ViewBinding {
    /**
     * Same object that was handed to bind, cast to ConstraintLayout there; getRoot returns exactly
     * this reference.
     */
    @NonNull public final ConstraintLayout rootView;
    /**
     * Kept as a plain View with no cast, so any view class with ID bg_top is accepted by bind.
     */
    @NonNull public final View bgTop;
    /**
     * Filled from the child with ID check_rule, not from an ID that matches the field name, so a
     * change to that view's ID or class in the layout must also be made in bind.
     */
    @NonNull public final AppCompatImageButton checkButton;
    /**
     * Each of the seven days has the same group of five views: a FrameLayout named after the day,
     * a CardView ending in Card, a FrameLayout ending in Checked, and two AppCompatImageViews
     * ending in Iv and Mask. Groups are sorted alphabetically by day word, not by day number, so
     * day five comes first and day two comes last.
     */
    @NonNull public final FrameLayout dayFive;
    @NonNull public final CardView dayFiveCard;
    @NonNull public final FrameLayout dayFiveChecked;
    @NonNull public final AppCompatImageView dayFiveIv;
    @NonNull public final AppCompatImageView dayFiveMask;
    @NonNull public final FrameLayout dayFour;
    @NonNull public final CardView dayFourCard;
    @NonNull public final FrameLayout dayFourChecked;
    @NonNull public final AppCompatImageView dayFourIv;
    @NonNull public final AppCompatImageView dayFourMask;
    @NonNull public final FrameLayout dayOne;
    @NonNull public final CardView dayOneCard;
    @NonNull public final FrameLayout dayOneChecked;
    @NonNull public final AppCompatImageView dayOneIv;
    @NonNull public final AppCompatImageView dayOneMask;
    @NonNull public final FrameLayout daySeven;
    @NonNull public final CardView daySevenCard;
    @NonNull public final FrameLayout daySevenChecked;
    /**
     * The only field with no counterpart in the other days, so day seven's group has six views
     * while each other day has five.
     */
    @NonNull public final AppCompatImageView daySevenImage;
    @NonNull public final AppCompatImageView daySevenIv;
    @NonNull public final AppCompatImageView daySevenMask;
    @NonNull public final FrameLayout daySix;
    @NonNull public final CardView daySixCard;
    @NonNull public final FrameLayout daySixChecked;
    @NonNull public final AppCompatImageView daySixIv;
    @NonNull public final AppCompatImageView daySixMask;
    @NonNull public final FrameLayout dayThree;
    @NonNull public final CardView dayThreeCard;
    @NonNull public final FrameLayout dayThreeChecked;
    @NonNull public final AppCompatImageView dayThreeIv;
    @NonNull public final AppCompatImageView dayThreeMask;
    @NonNull public final FrameLayout dayTwo;
    @NonNull public final CardView dayTwoCard;
    @NonNull public final FrameLayout dayTwoChecked;
    @NonNull public final AppCompatImageView dayTwoIv;
    @NonNull public final AppCompatImageView dayTwoMask;
    /**
     * Each day also has a title text view and a rewards count text view. These fourteen fields
     * come after all layout and image fields, again in alphabetical order of the day word.
     */
    @NonNull public final AppCompatTextView tvDayFiveRewardsCount;
    @NonNull public final AppCompatTextView tvDayFiveTitle;
    @NonNull public final AppCompatTextView tvDayFourRewardsCount;
    @NonNull public final AppCompatTextView tvDayFourTitle;
    @NonNull public final AppCompatTextView tvDayOneRewardsCount;
    @NonNull public final AppCompatTextView tvDayOneTitle;
    @NonNull public final AppCompatTextView tvDaySevenRewardsCount;
    @NonNull public final AppCompatTextView tvDaySevenTitle;
    @NonNull public final AppCompatTextView tvDaySixRewardsCount;
    @NonNull public final AppCompatTextView tvDaySixTitle;
    @NonNull public final AppCompatTextView tvDayThreeRewardsCount;
    @NonNull public final AppCompatTextView tvDayThreeTitle;
    @NonNull public final AppCompatTextView tvDayTwoRewardsCount;
    @NonNull public final AppCompatTextView tvDayTwoTitle;

    public CheckInCalendarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View bgTop,
            @NonNull AppCompatImageButton checkButton,
            @NonNull FrameLayout dayFive,
            @NonNull CardView dayFiveCard,
            @NonNull FrameLayout dayFiveChecked,
            @NonNull AppCompatImageView dayFiveIv,
            @NonNull AppCompatImageView dayFiveMask,
            @NonNull FrameLayout dayFour,
            @NonNull CardView dayFourCard,
            @NonNull FrameLayout dayFourChecked,
            @NonNull AppCompatImageView dayFourIv,
            @NonNull AppCompatImageView dayFourMask,
            @NonNull FrameLayout dayOne,
            @NonNull CardView dayOneCard,
            @NonNull FrameLayout dayOneChecked,
            @NonNull AppCompatImageView dayOneIv,
            @NonNull AppCompatImageView dayOneMask,
            @NonNull FrameLayout daySeven,
            @NonNull CardView daySevenCard,
            @NonNull FrameLayout daySevenChecked,
            @NonNull AppCompatImageView daySevenImage,
            @NonNull AppCompatImageView daySevenIv,
            @NonNull AppCompatImageView daySevenMask,
            @NonNull FrameLayout daySix,
            @NonNull CardView daySixCard,
            @NonNull FrameLayout daySixChecked,
            @NonNull AppCompatImageView daySixIv,
            @NonNull AppCompatImageView daySixMask,
            @NonNull FrameLayout dayThree,
            @NonNull CardView dayThreeCard,
            @NonNull FrameLayout dayThreeChecked,
            @NonNull AppCompatImageView dayThreeIv,
            @NonNull AppCompatImageView dayThreeMask,
            @NonNull FrameLayout dayTwo,
            @NonNull CardView dayTwoCard,
            @NonNull FrameLayout dayTwoChecked,
            @NonNull AppCompatImageView dayTwoIv,
            @NonNull AppCompatImageView dayTwoMask,
            @NonNull AppCompatTextView tvDayFiveRewardsCount,
            @NonNull AppCompatTextView tvDayFiveTitle,
            @NonNull AppCompatTextView tvDayFourRewardsCount,
            @NonNull AppCompatTextView tvDayFourTitle,
            @NonNull AppCompatTextView tvDayOneRewardsCount,
            @NonNull AppCompatTextView tvDayOneTitle,
            @NonNull AppCompatTextView tvDaySevenRewardsCount,
            @NonNull AppCompatTextView tvDaySevenTitle,
            @NonNull AppCompatTextView tvDaySixRewardsCount,
            @NonNull AppCompatTextView tvDaySixTitle,
            @NonNull AppCompatTextView tvDayThreeRewardsCount,
            @NonNull AppCompatTextView tvDayThreeTitle,
            @NonNull AppCompatTextView tvDayTwoRewardsCount,
            @NonNull AppCompatTextView tvDayTwoTitle
    ) {
        // One assignment per parameter in the same order as the list above. Java requires each
        // final field to be set exactly once before the constructor returns, so adding a field
        // means adding both a parameter and an assignment here.
        this.rootView = rootView;
        this.bgTop = bgTop;
        this.checkButton = checkButton;
        this.dayFive = dayFive;
        this.dayFiveCard = dayFiveCard;
        this.dayFiveChecked = dayFiveChecked;
        this.dayFiveIv = dayFiveIv;
        this.dayFiveMask = dayFiveMask;
        this.dayFour = dayFour;
        this.dayFourCard = dayFourCard;
        this.dayFourChecked = dayFourChecked;
        this.dayFourIv = dayFourIv;
        this.dayFourMask = dayFourMask;
        this.dayOne = dayOne;
        this.dayOneCard = dayOneCard;
        this.dayOneChecked = dayOneChecked;
        this.dayOneIv = dayOneIv;
        this.dayOneMask = dayOneMask;
        this.daySeven = daySeven;
        this.daySevenCard = daySevenCard;
        this.daySevenChecked = daySevenChecked;
        // Sits between daySevenChecked and daySevenIv, matching its place in the parameter list
        // and in the argument list in bind.
        this.daySevenImage = daySevenImage;
        this.daySevenIv = daySevenIv;
        this.daySevenMask = daySevenMask;
        this.daySix = daySix;
        this.daySixCard = daySixCard;
        this.daySixChecked = daySixChecked;
        this.daySixIv = daySixIv;
        this.daySixMask = daySixMask;
        this.dayThree = dayThree;
        this.dayThreeCard = dayThreeCard;
        this.dayThreeChecked = dayThreeChecked;
        this.dayThreeIv = dayThreeIv;
        this.dayThreeMask = dayThreeMask;
        this.dayTwo = dayTwo;
        this.dayTwoCard = dayTwoCard;
        this.dayTwoChecked = dayTwoChecked;
        this.dayTwoIv = dayTwoIv;
        this.dayTwoMask = dayTwoMask;
        // Text view fields are assigned last because their parameters close the list.
        this.tvDayFiveRewardsCount = tvDayFiveRewardsCount;
        this.tvDayFiveTitle = tvDayFiveTitle;
        this.tvDayFourRewardsCount = tvDayFourRewardsCount;
        this.tvDayFourTitle = tvDayFourTitle;
        this.tvDayOneRewardsCount = tvDayOneRewardsCount;
        this.tvDayOneTitle = tvDayOneTitle;
        this.tvDaySevenRewardsCount = tvDaySevenRewardsCount;
        this.tvDaySevenTitle = tvDaySevenTitle;
        this.tvDaySixRewardsCount = tvDaySixRewardsCount;
        this.tvDaySixTitle = tvDaySixTitle;
        this.tvDayThreeRewardsCount = tvDayThreeRewardsCount;
        this.tvDayThreeTitle = tvDayThreeTitle;
        this.tvDayTwoRewardsCount = tvDayTwoRewardsCount;
        this.tvDayTwoTitle = tvDayTwoTitle;
    }

    /**
     * Satisfies ViewBinding by handing back the stored root; it performs no lookup and cannot
     * return null for a binding built by bind.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Turns an already inflated view tree into a binding. The root must be a ConstraintLayout, and
     * under it there must be a child for each of the 53 IDs looked up below, each of the class its
     * cast expects. A child that is found but has another class throws ClassCastException at its
     * cast instead of reaching the missing-view report.
     */
    @NonNull
    public static CheckInCalendarBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by resource name.
        int id;
        // Any break jumps past the return inside this block straight to the error path, with id
        // still holding the ID that was just tried. Reaching the end of the block always means
        // returning a binding, so the code after it runs only when a view is missing.
        missingId: {
            id = R.id.bg_top;
            // ViewBindings.findChildViewById returns null when no view with the ID is found, which
            // the check below turns into a break.
            View bgTop = ViewBindings.findChildViewById(rootView, R.id.bg_top);
            if (bgTop == null) {
                break missingId;
            }

            // This lookup fills the checkButton field, so the error message for this step names
            // check_rule.
            id = R.id.check_rule;
            AppCompatImageButton checkButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.check_rule);
            if (checkButton == null) {
                break missingId;
            }

            // Lookups follow the alphabetical field order, and the first missing one ends the
            // search. If both day_five and day_two are absent, day_five is tried first, breaks,
            // and is the only ID reported; day_two is never searched.
            id = R.id.day_five;
            FrameLayout dayFive = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_five);
            if (dayFive == null) {
                break missingId;
            }

            id = R.id.day_five_card;
            CardView dayFiveCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.day_five_card);
            if (dayFiveCard == null) {
                break missingId;
            }

            id = R.id.day_five_checked;
            FrameLayout dayFiveChecked = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_five_checked);
            if (dayFiveChecked == null) {
                break missingId;
            }

            id = R.id.day_five_iv;
            AppCompatImageView dayFiveIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_five_iv);
            if (dayFiveIv == null) {
                break missingId;
            }

            id = R.id.day_five_mask;
            AppCompatImageView dayFiveMask = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_five_mask);
            if (dayFiveMask == null) {
                break missingId;
            }

            // Day four's five lookups follow the same base, card, checked, iv, mask pattern as day
            // five, each with its own cast.
            id = R.id.day_four;
            FrameLayout dayFour = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_four);
            if (dayFour == null) {
                break missingId;
            }

            id = R.id.day_four_card;
            CardView dayFourCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.day_four_card);
            if (dayFourCard == null) {
                break missingId;
            }

            id = R.id.day_four_checked;
            FrameLayout dayFourChecked = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_four_checked);
            if (dayFourChecked == null) {
                break missingId;
            }

            id = R.id.day_four_iv;
            AppCompatImageView dayFourIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_four_iv);
            if (dayFourIv == null) {
                break missingId;
            }

            id = R.id.day_four_mask;
            AppCompatImageView dayFourMask = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_four_mask);
            if (dayFourMask == null) {
                break missingId;
            }

            // Day one comes third because lookups are ordered by the day word, not the day number.
            id = R.id.day_one;
            FrameLayout dayOne = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_one);
            if (dayOne == null) {
                break missingId;
            }

            id = R.id.day_one_card;
            CardView dayOneCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.day_one_card);
            if (dayOneCard == null) {
                break missingId;
            }

            id = R.id.day_one_checked;
            FrameLayout dayOneChecked = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_one_checked);
            if (dayOneChecked == null) {
                break missingId;
            }

            id = R.id.day_one_iv;
            AppCompatImageView dayOneIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_one_iv);
            if (dayOneIv == null) {
                break missingId;
            }

            id = R.id.day_one_mask;
            AppCompatImageView dayOneMask = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_one_mask);
            if (dayOneMask == null) {
                break missingId;
            }

            id = R.id.day_seven;
            FrameLayout daySeven = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_seven);
            if (daySeven == null) {
                break missingId;
            }

            id = R.id.day_seven_card;
            CardView daySevenCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.day_seven_card);
            if (daySevenCard == null) {
                break missingId;
            }

            id = R.id.day_seven_checked;
            FrameLayout daySevenChecked = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_seven_checked);
            if (daySevenChecked == null) {
                break missingId;
            }

            // Extra lookup that exists only for day seven; removing this view from the layout
            // makes every bind fail even when all other days are complete.
            id = R.id.day_seven_image;
            AppCompatImageView daySevenImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_seven_image);
            if (daySevenImage == null) {
                break missingId;
            }

            id = R.id.day_seven_iv;
            AppCompatImageView daySevenIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_seven_iv);
            if (daySevenIv == null) {
                break missingId;
            }

            id = R.id.day_seven_mask;
            AppCompatImageView daySevenMask = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_seven_mask);
            if (daySevenMask == null) {
                break missingId;
            }

            // Day six resumes the five-view pattern after day seven's six lookups.
            id = R.id.day_six;
            FrameLayout daySix = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_six);
            if (daySix == null) {
                break missingId;
            }

            id = R.id.day_six_card;
            CardView daySixCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.day_six_card);
            if (daySixCard == null) {
                break missingId;
            }

            id = R.id.day_six_checked;
            FrameLayout daySixChecked = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_six_checked);
            if (daySixChecked == null) {
                break missingId;
            }

            id = R.id.day_six_iv;
            AppCompatImageView daySixIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_six_iv);
            if (daySixIv == null) {
                break missingId;
            }

            id = R.id.day_six_mask;
            AppCompatImageView daySixMask = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_six_mask);
            if (daySixMask == null) {
                break missingId;
            }

            id = R.id.day_three;
            FrameLayout dayThree = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_three);
            if (dayThree == null) {
                break missingId;
            }

            id = R.id.day_three_card;
            CardView dayThreeCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.day_three_card);
            if (dayThreeCard == null) {
                break missingId;
            }

            id = R.id.day_three_checked;
            FrameLayout dayThreeChecked = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_three_checked);
            if (dayThreeChecked == null) {
                break missingId;
            }

            id = R.id.day_three_iv;
            AppCompatImageView dayThreeIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_three_iv);
            if (dayThreeIv == null) {
                break missingId;
            }

            id = R.id.day_three_mask;
            AppCompatImageView dayThreeMask = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_three_mask);
            if (dayThreeMask == null) {
                break missingId;
            }

            // Day two is the last day group; after it, only text views remain to be found.
            id = R.id.day_two;
            FrameLayout dayTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_two);
            if (dayTwo == null) {
                break missingId;
            }

            id = R.id.day_two_card;
            CardView dayTwoCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.day_two_card);
            if (dayTwoCard == null) {
                break missingId;
            }

            id = R.id.day_two_checked;
            FrameLayout dayTwoChecked = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.day_two_checked);
            if (dayTwoChecked == null) {
                break missingId;
            }

            id = R.id.day_two_iv;
            AppCompatImageView dayTwoIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_two_iv);
            if (dayTwoIv == null) {
                break missingId;
            }

            id = R.id.day_two_mask;
            AppCompatImageView dayTwoMask = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.day_two_mask);
            if (dayTwoMask == null) {
                break missingId;
            }

            // Cast to AppCompatTextView, so a plain TextView with this ID is found but then fails
            // the cast with ClassCastException.
            id = R.id.tv_day_five_rewards_count;
            AppCompatTextView tvDayFiveRewardsCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_five_rewards_count);
            if (tvDayFiveRewardsCount == null) {
                break missingId;
            }

            id = R.id.tv_day_five_title;
            AppCompatTextView tvDayFiveTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_five_title);
            if (tvDayFiveTitle == null) {
                break missingId;
            }

            id = R.id.tv_day_four_rewards_count;
            AppCompatTextView tvDayFourRewardsCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_four_rewards_count);
            if (tvDayFourRewardsCount == null) {
                break missingId;
            }

            id = R.id.tv_day_four_title;
            AppCompatTextView tvDayFourTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_four_title);
            if (tvDayFourTitle == null) {
                break missingId;
            }

            id = R.id.tv_day_one_rewards_count;
            AppCompatTextView tvDayOneRewardsCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_one_rewards_count);
            if (tvDayOneRewardsCount == null) {
                break missingId;
            }

            id = R.id.tv_day_one_title;
            AppCompatTextView tvDayOneTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_one_title);
            if (tvDayOneTitle == null) {
                break missingId;
            }

            // Day seven's text views need no extra lookup; only its image group differs from the
            // other days.
            id = R.id.tv_day_seven_rewards_count;
            AppCompatTextView tvDaySevenRewardsCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_seven_rewards_count);
            if (tvDaySevenRewardsCount == null) {
                break missingId;
            }

            id = R.id.tv_day_seven_title;
            AppCompatTextView tvDaySevenTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_seven_title);
            if (tvDaySevenTitle == null) {
                break missingId;
            }

            id = R.id.tv_day_six_rewards_count;
            AppCompatTextView tvDaySixRewardsCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_six_rewards_count);
            if (tvDaySixRewardsCount == null) {
                break missingId;
            }

            id = R.id.tv_day_six_title;
            AppCompatTextView tvDaySixTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_six_title);
            if (tvDaySixTitle == null) {
                break missingId;
            }

            id = R.id.tv_day_three_rewards_count;
            AppCompatTextView tvDayThreeRewardsCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_three_rewards_count);
            if (tvDayThreeRewardsCount == null) {
                break missingId;
            }

            id = R.id.tv_day_three_title;
            AppCompatTextView tvDayThreeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_three_title);
            if (tvDayThreeTitle == null) {
                break missingId;
            }

            id = R.id.tv_day_two_rewards_count;
            AppCompatTextView tvDayTwoRewardsCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_two_rewards_count);
            if (tvDayTwoRewardsCount == null) {
                break missingId;
            }

            // Last of the fourteen day text views; its field is also the last constructor
            // argument.
            id = R.id.tv_day_two_title;
            AppCompatTextView tvDayTwoTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_day_two_title);
            if (tvDayTwoTitle == null) {
                break missingId;
            }

            // The title is required but not kept as a field.
            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
            // Because of this check, removing tv_title from the layout makes bind throw even
            // though no field ever reads it.
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after every child lookup has succeeded. A root that is not a
            // ConstraintLayout can therefore pass all 53 checks and still fail here with
            // ClassCastException. The arguments mirror the constructor's order one for one.
            return new CheckInCalendarBinding((ConstraintLayout) rootView, bgTop, checkButton,
                    dayFive, dayFiveCard, dayFiveChecked, dayFiveIv, dayFiveMask, dayFour,
                    dayFourCard, dayFourChecked, dayFourIv, dayFourMask, dayOne, dayOneCard,
                    dayOneChecked, dayOneIv, dayOneMask, daySeven, daySevenCard, daySevenChecked,
                    daySevenImage, daySevenIv, daySevenMask, daySix, daySixCard, daySixChecked,
                    daySixIv, daySixMask, dayThree, dayThreeCard, dayThreeChecked, dayThreeIv,
                    dayThreeMask, dayTwo, dayTwoCard, dayTwoChecked, dayTwoIv, dayTwoMask,
                    tvDayFiveRewardsCount, tvDayFiveTitle, tvDayFourRewardsCount, tvDayFourTitle,
                    tvDayOneRewardsCount, tvDayOneTitle, tvDaySevenRewardsCount, tvDaySevenTitle,
                    tvDaySixRewardsCount, tvDaySixTitle, tvDayThreeRewardsCount, tvDayThreeTitle,
                    tvDayTwoRewardsCount, tvDayTwoTitle);
        }
        // id holds the value from the last assignment before the break. getResourceName returns
        // the full name in package:type/entry form, so a missing day_four_card yields a name
        // ending in id/day_four_card. The name is read through the root's own resources, so the
        // lookup uses the same context that inflated the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined with that full name, so the report shows which ID
        // failed first. Any later IDs that are also missing are not checked and do not appear in
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
