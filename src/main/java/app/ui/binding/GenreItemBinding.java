/*
 * Binds a genre item layout: a root ConstraintLayout holding a cover image and a title. bind
 * checks three ids in order and stores two of them along with the root. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class GenreItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ShapeableImageView genreImage;
    @NonNull
    public final TextView genreTitle;

    public GenreItemBinding(@NonNull ConstraintLayout rootView
                             , @NonNull ShapeableImageView genreImage
                             , @NonNull TextView genreTitle
    ) {
        this.rootView = rootView;
        this.genreImage = genreImage;
        this.genreTitle = genreTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static GenreItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The lookup order decides which id the error names. With bg_genre_item absent, the
        // message names it even if genre_img is missing too.
        missingId: {
            id = R.id.bg_genre_item;
            ShapeableImageView bgGenreItem = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bgGenreItem == null) {
                break missingId;
            }

            id = R.id.genre_img;
            ShapeableImageView genreImg = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (genreImg == null) {
                break missingId;
            }

            id = R.id.genre_title;
            TextView genreTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (genreTitle == null) {
                break missingId;
            }

            // The root cast runs only after every lookup succeeds. A root of the wrong type
            // therefore shows up as ClassCastException, not as the missing-view error.
            return new GenreItemBinding((ConstraintLayout) rootView
                    , genreImg
                    , genreTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
