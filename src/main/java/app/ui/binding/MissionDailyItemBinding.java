/*
 * Binds one daily-mission list item: a bold task-name text, a points text and a points image,
 * under a ConstraintLayout root. bind finds the three children by id in order and returns the
 * binding when all of them exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.CustomBoldTextView;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class MissionDailyItemBinding implements androidx.viewbinding.ViewBinding {
    /** 根目錄*/
    @NonNull
    public final ConstraintLayout rootLayout;

    /** 任務名稱*/
    @NonNull
    public final CustomBoldTextView dailyName;

    /**  點數文字*/
    @NonNull
    public final AppCompatTextView pointStore;

    /** 點數圖片*/
    @NonNull
    public final ShapeableImageView pointStoreView;

    /**
     * Stores the views as given; the binding holds references into the inflated item and creates
     * no views itself.
     */
    public MissionDailyItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CustomBoldTextView dailyName,
            @NonNull AppCompatTextView pointStore,
            @NonNull ShapeableImageView pointStoreView
    ) {
        this.rootLayout = rootLayout;
        this.dailyName = dailyName;
        this.pointStore = pointStore;
        this.pointStoreView = pointStoreView;
    }

    @Override
    @NonNull public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MissionDailyItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup must return the class cast here, or a subclass of it:
            // CustomBoldTextView, then AppCompatTextView, then ShapeableImageView. A view of
            // another class throws ClassCastException, while a null passes the cast and reaches
            // the null check.
            id = R.id.mission_daily_name;
            CustomBoldTextView dailyName = (CustomBoldTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dailyName != null) {
                id = R.id.mission_point_store;
                AppCompatTextView pointStore = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (pointStore != null) {
                    id = R.id.mission_point_store_view;
                    ShapeableImageView pointStoreView = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (pointStoreView != null) {
                        return new MissionDailyItemBinding(
                                (ConstraintLayout) rootView,
                                dailyName,
                                pointStore,
                                pointStoreView);
                    }
                }
            }
        }
        // If mission_point_store is absent, id has already moved past mission_daily_name, so the
        // message names mission_point_store and not an earlier id.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
        ));
    }

}
