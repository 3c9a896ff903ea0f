/*
 * Adapts a one-argument Kotlin function to RxJava's Function, Consumer and Predicate. test and
 * accept call the function without looking at index. apply casts the result to a type picked by
 * index. A result of another type, or a null, throws at the cast, so the index given at
 * construction must match what the wrapped function returns.
 */
package com.elritix.data

import app.model.Book
import app.model.BindAccount
import app.model.ChapterDiscount
import app.model.ComplaintChapter
import app.model.DailyRewards
import app.model.DedicatedData
import app.model.EndPageBook
import app.model.Message
import app.model.UpdateBookList
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlin.jvm.functions.Function1

class Function1Router(@JvmField val index: Int, @JvmField val function: Function1<Any?, Any?>) : Function<Any,Any>, Consumer<Any>,Predicate<Any> {

    /**
     * The result must be a non-null Boolean, and index plays no part here.
     */
    override fun test(t: Any): Boolean {
        return function(t) as Boolean
    }

    override fun accept(t: Any?) {

        // Both branches are the same call, so the result is discarded whatever the index.
        when(index){

            0 -> function(t)
            else -> function(t)
        }





    }

    /**
     * No branch matches 12, so index 12, like any negative value or any value above 15, reaches
     * else and must return DailyRewards.
     */
    override fun apply(t: Any): Any {
        return when(index){

            // Casting to Any accepts every non-null result; only a null result throws here.
            0 -> function(t) as Any
            1 -> function(t) as List<*>
            2 -> function(t) as SingleSource<*>
            3 -> function(t) as List<*>
            4 -> function(t) as Message
            5 -> function(t) as DedicatedData
            6 -> function(t) as Book
            7 -> function(t) as ChapterDiscount
            8 -> function(t) as ComplaintChapter
            9 -> function(t) as CompletableSource
            10 -> function(t) as Book
            11 -> function(t) as Message
            13 -> function(t) as EndPageBook
            14 -> function(t) as UpdateBookList
            15 -> function(t) as BindAccount
            else -> function(t) as DailyRewards
        }

    }


}
