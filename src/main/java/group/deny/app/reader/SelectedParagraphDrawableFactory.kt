/*
 * Singleton factory that returns a newly constructed SelectedParagraphDrawable each time it is
 * invoked.
 */
package group.deny.app.reader

import drawable.SelectedParagraphDrawable

internal object SelectedParagraphDrawableFactory: () -> SelectedParagraphDrawable {

    override fun invoke(): SelectedParagraphDrawable {
        return SelectedParagraphDrawable()
    }

}
