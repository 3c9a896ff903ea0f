/*
 * Wraps a Kotlin Function1 as an RxJava Consumer, so a lambda can be used where RxJava expects a
 * Consumer. accept hands each emitted value straight to that function.
 */
package app.framework.common.ui.bookdetail

import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.comment.CommentFragment
import app.framework.common.ui.download.ChapterDownloadFragment
import app.framework.common.ui.home.more.HomeMoreFragment
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.mine.MineFragment
import kotlin.jvm.functions.Function1

/**
 * kind is stored, but it does not change the outcome: every branch, including else, ends in
 * exactly one function.invoke(value). Any Int works, even one outside 0 to 28.
 */
class Function1Consumer(val kind: Int, val function: Function1<Any?, Unit>) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        // Branches differ only in side reads. None of them filters, transforms or drops the value,
        // and null is passed through as is.
        when (kind) {
            0 -> {
                function.invoke(value)
            }
            1 -> {
                function.invoke(value)
            }
            2 -> {
                function.invoke(value)
            }
            3 -> {
                function.invoke(value)
            }
            4 -> {
                function.invoke(value)
            }
            5 -> {
                // Branches 5 and 7 read a value into an unused local before making the same invoke
                // as the other branches.
                val regex = CommentDialogFragment
                function.invoke(value)
            }
            6 -> {
                function.invoke(value)
            }
            7 -> {
                val index = BookIndexFragment.defaultIndex
                function.invoke(value)
            }
            8 -> {
                function.invoke(value)
            }
            9 -> {
                function.invoke(value)
            }
            10 -> {
                function.invoke(value)
            }
            11 -> {
                function.invoke(value)
            }
            12 -> {
                function.invoke(value)
            }
            13 -> {
                function.invoke(value)
            }
            14 -> {
                function.invoke(value)
            }
            15 -> {
                function.invoke(value)
            }
            16 -> {
                function.invoke(value)
            }
            17 -> {
                function.invoke(value)
            }
            18 -> {
                function.invoke(value)
            }
            19 -> {
                function.invoke(value)
            }
            20 -> {
                function.invoke(value)
            }
            21 -> {
                function.invoke(value)
            }
            22 -> {
                function.invoke(value)
            }
            23 -> {
                function.invoke(value)
            }
            24 -> {
                function.invoke(value)
            }
            25 -> {
                function.invoke(value)
            }
            26 -> {
                function.invoke(value)
            }
            27 -> {
                function.invoke(value)
            }
            28 -> {
                function.invoke(value)
            }
            else -> {
                // Unknown kinds fall through to the same single invoke, so accept never throws
                // because of an unexpected kind.
                function.invoke(value)
            }
        }
    }
}
