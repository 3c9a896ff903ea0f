/*
 * Property delegate that calls the given callback after an assignment whose new value differs from
 * the old one by equals.
 */
package group.deny.reader.config

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NotifyingProperty<T>(private val onChange: () -> Unit, value: T) :
    ObservableProperty<T>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        if (oldValue != newValue) {
            onChange()
        }
    }
}
