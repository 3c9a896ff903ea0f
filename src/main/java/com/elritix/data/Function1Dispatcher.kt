/*
 * Wraps a one-argument Kotlin function so that RxJava can use it as a Consumer or as a Function.
 * Both paths call the same wrapped function. accept throws the result away, while apply casts the
 * result to a type chosen by index, so a result of another type, or a null, fails with an
 * exception at the cast.
 */
package com.elritix.data

import app.model.ChapterDownloadList
import app.model.Message
import app.model.MonTicket
import app.model.Recommend2
import app.model.UserBadge
import app.model.WelfareSign
import com.elritix.domain.model.ChapterDetail
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.jvm.functions.Function1

class Function1Dispatcher(@JvmField val index: Int, @JvmField val function: Function1<Any?, Any?>) : Consumer<Any>, Function<Any, Any> {

    override fun accept(t: Any?) {
        // Both branches make the same call, so index does not change what accept does.
        when(index){

            0 -> function(t)
            else -> function(t)
        }


    }

    /**
     * Any index outside 0 to 10 falls to the else branch and expects a MonTicket; for example,
     * index 11 or -1 casts to MonTicket.
     */
    override fun apply(t: Any): Any {
        return when(index){

            0 -> function(t) as List<*>
            1 -> function(t) as Boolean
            2 -> function(t) as Message
            3 -> function(t) as WelfareSign
            4 -> function(t) as ChapterDownloadList
            5 -> function(t) as ChapterDetail
            6 -> function(t) as List<*>
            7 -> function(t) as List<*>
            8 -> function(t) as Recommend2
            9 -> function(t) as Recommend2
            10 -> function(t) as UserBadge
            else -> function(t) as MonTicket

        }

    }


}
