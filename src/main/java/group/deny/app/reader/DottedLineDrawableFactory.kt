/*
 * Creates a new DottedLineDrawable on each call and caches nothing.
 */
package group.deny.app.reader

import drawable.DottedLineDrawable

internal object DottedLineDrawableFactory: () -> DottedLineDrawable {

    override fun invoke(): DottedLineDrawable {
        return DottedLineDrawable()
    }

}
