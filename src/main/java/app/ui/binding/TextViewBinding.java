/*
 * Wraps a layout whose root is itself a single TextView, so bind has no child views to look up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextViewBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final TextView rootView;

    public TextViewBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a null root is caught here with a message that
        // is just the parameter name. A root that is not a TextView fails the cast below with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textView = (TextView) rootView;
        return new TextViewBinding(textView);
    }
}
