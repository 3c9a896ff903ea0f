/*
 * Binds the main screen's CoordinatorLayout root and its bottom navigation. bind checks each
 * required id in order and throws, naming the first one that is missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.fingerread.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;

public final class MainBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final BottomNavigationView navigation;

    /**
     * Takes the navigation view directly, so code outside bind must supply a non-null
     * BottomNavigationView itself.
     */
    public MainBinding(@NonNull final CoordinatorLayout root, @NonNull final BottomNavigationView navigation) {
        this.root = root;
        this.navigation = navigation;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up, so the error path below can name whichever view was
        // absent.
        int id;
        missingId:
        {
            id = R.id.main_home_container;
            FragmentContainerView mainHomeContainer = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mainHomeContainer == null) {
                break missingId;
            }

            id = R.id.main_home_navigation;
            BottomNavigationView mainHomeNavigation = (BottomNavigationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mainHomeNavigation == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
            return new MainBinding((CoordinatorLayout) rootView, mainHomeNavigation);
        }
        // Example: if main_home_navigation is absent, the first lookup passes, id stays at the
        // navigation id, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
