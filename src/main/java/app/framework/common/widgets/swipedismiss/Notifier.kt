/*
 * Holds a NotifierView that is only built when view is first read, and a container the caller may
 * set.
 */
package app.framework.common.widgets.swipedismiss

import android.content.Context
import android.view.ViewGroup

class Notifier(context: Context) {

    private val lazyView    = lazy { NotifierView(context) }
    val             view    get() = lazyView.value

    var container: ViewGroup? = null
}
