package app.framework.common.ui.library

import functions.Function
import functions.ValueMapper
import app.model.ExtendBookShelf

/**
 * kotlin lambda to java Function
 */
class LibraryFunctionWrapper(val function: (Any?) -> Any?) : ValueMapper,
    Function {

    /**
     * apply only checks that the result is a List. test throws if the lambda returns anything but
     * a Boolean.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): List<Pair<ExtendBookShelf, String>>{
        return function(t) as List<Pair<ExtendBookShelf, String>>
    }

    override fun test(t: Any?): Boolean {
        return function(t) as Boolean
    }
}
