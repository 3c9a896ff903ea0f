/*
 * Binds a language selection screen whose root is a ConstraintLayout holding a RecyclerView list.
 * bind requires both the title view and the list to exist beneath the root before it builds the
 * binding. Otherwise it throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fingerread.app.R;

public final class LanguageSelectBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView languageList;

    public LanguageSelectBinding(@NonNull ConstraintLayout rootView
                                  , @NonNull RecyclerView languageList
    ) {
        this.rootView = rootView;
        this.languageList = languageList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageSelectBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The title is checked first, so a layout lacking both views reports
        // _language_select_title rather than language_select_list.
        missingId: {
            id = R.id._language_select_title;
            AppCompatTextView _languageSelectTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (_languageSelectTitle == null) {
                break missingId;
            }

            id = R.id.language_select_list;
            RecyclerView languageList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (languageList == null) {
                break missingId;
            }

            return new LanguageSelectBinding((ConstraintLayout) rootView
                    , languageList);
        }
        // This code is reached only through a break, so id holds the id of the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
