/*
 * Creates the view binding of an item view by reflection. It finds the binding class given as the
 * type argument of the model's ViewBindingEpoxyModelWithHolder supertype and calls that class's
 * static bind(View). The lookup result is cached per model class in a concurrent map, so the
 * supertype walk runs once per class rather than on every bindView.
 */
package app.framework.common.ui.home.model_helpers

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the view binding of an item view. The binding class is the type argument the model gives
 * to ViewBindingEpoxyModelWithHolder; its static bind(View) builds the binding.
 */
class ViewBindingHolder(private val modelClass: Class<*>) : EpoxyHolder() {
    lateinit var viewBinding: ViewBinding
        private set

    override fun bindView(itemView: View) {
        // The receiver is null because bind is a static method on the binding class.
        viewBinding = bindMethodOf(modelClass).invoke(null, itemView) as ViewBinding
    }

    private companion object {
        private val bindMethods = ConcurrentHashMap<Class<*>, Method>()

        /**
         * Walks up from the model class until a superclass is the parameterized
         * ViewBindingEpoxyModelWithHolder. For a model declared as Row :
         * ViewBindingEpoxyModelWithHolder<RowBinding>, it caches RowBinding.bind(View). The type
         * argument must be a concrete class for the cast to succeed.
         */
        fun bindMethodOf(modelClass: Class<*>): Method = bindMethods.getOrPut(modelClass) {
            var type: Class<*>? = modelClass
            while (type != null) {
                val superType = type.genericSuperclass
                if (superType is ParameterizedType && superType.rawType == ViewBindingEpoxyModelWithHolder::class.java) {
                    val bindingClass = superType.actualTypeArguments[0] as Class<*>
                    return@getOrPut bindingClass.getDeclaredMethod("bind", View::class.java)
                }
                type = type.superclass
            }
            // Thrown when no superclass up the chain supplies the binding type argument.
            throw IllegalStateException("No ViewBinding type argument on $modelClass")
        }
    }
}
