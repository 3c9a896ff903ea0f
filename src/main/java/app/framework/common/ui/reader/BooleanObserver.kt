package app.framework.common.ui.reader

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Holds a Boolean as an observable delegated property whose change hook does nothing, so it works
 * as plain storage.
 */
class BooleanObserver(initialValue: Boolean) : ObservableProperty<Boolean>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Changes need no further handling.
    }
}
