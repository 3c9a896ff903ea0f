/*
 * Binds the daily-mission layout under a ConstraintLayout root. bind checks three children: a
 * ConstraintLayout button, the name text and the point-store text. It keeps only the two
 * TextViews. The button container must be present but gets no field, so code that needs it must
 * find it again through the root. Any missing child yields a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class MissionDailyBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView dailyName;

    @NonNull
    public final TextView pointStore;

    public MissionDailyBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView dailyName,
            @NonNull TextView pointStore) {
        this.rootView = rootView;
        this.dailyName = dailyName;
        this.pointStore = pointStore;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MissionDailyBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Checked for presence only; the reference is dropped after this block.
            id = R.id.mission_daily_button;
            ConstraintLayout missionDailyButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (missionDailyButton == null) {
                break missingId;
            }

            id = R.id.mission_daily_name;
            TextView missionDailyName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (missionDailyName == null) {
                break missingId;
            }

            id = R.id.mission_point_store;
            TextView missionPointStore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (missionPointStore == null) {
                break missingId;
            }

            // The root cast comes last, after all three lookups succeed.
            return new MissionDailyBinding2((ConstraintLayout) rootView, missionDailyName, missionPointStore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
