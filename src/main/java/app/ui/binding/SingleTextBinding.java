/*
 * Binds a layout whose root is itself a single AppCompatTextView, and exposes that one view as
 * both rootView and textView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class SingleTextBinding implements androidx.viewbinding.ViewBinding {
    /** 根布局*/
    @NonNull
    public final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView textView;

    public SingleTextBinding(
            @NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView textView
    ) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException whose message is just rootView. A root that is
        // not an AppCompatTextView throws ClassCastException at the cast below, since no child
        // lookup happens.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        final AppCompatTextView textView = (AppCompatTextView) rootView;
        return new SingleTextBinding(
                textView,
                textView
        );
    }

}
