/*
 * Adapts one Kotlin function to three RxJava roles at once, Consumer, Function and Predicate, so a
 * single instance can serve subscribe, map and filter steps. The kind fixed at construction
 * selects a branch in accept and apply. Some branches touch another class first, and then every
 * branch calls the same function. accept drops the function's result, apply returns it, and test
 * casts it to Boolean.
 */
package app.framework.common.ui.bookdetail

import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.comment.CommentFragment
import app.framework.common.ui.download.ChapterDownloadFragment
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.mine.MineFragment
import app.framework.common.ui.payment.PaymentFragment
import app.framework.common.ui.payment.log.PaymentLogFragment
import app.framework.common.ui.reader.BatchSubscribeFragment
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Wraps a Kotlin function as a consumer, mapper and predicate. The bare static reads in some
 * branches make sure the owning class is initialised before the function runs.
 */
class TaggedFunctionAdapter(val kind: Int, val function: Function1<Any?, Any?>) : Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?> {

	/**
	 * Kinds 0 and 1 read the same BookDetailFragment member. Any kind outside 0 to 28 reads
	 * BatchSubscribeFragment before calling the function.
	 */
	override fun accept(obj: Any?) {
		when (kind) {
			0 -> { BookDetailFragment.DEFAULT_VALUE; function(obj) }
			1 -> { BookDetailFragment.DEFAULT_VALUE; function(obj) }
			2 -> function(obj)
			3 -> function(obj)
			4 -> { CommentDialogFragment; function(obj) }
			5 -> function(obj)
			6 -> function(obj)
			7 -> { BookIndexFragment; function(obj) }
			8 -> function(obj)
			9 -> function(obj)
			10 -> function(obj)
			11 -> function(obj)
			12 -> function(obj)
			13 -> function(obj)
			14 -> function(obj)
			15 -> function(obj)
			16 -> function(obj)
			17 -> function(obj)
			18 -> function(obj)
			19 -> function(obj)
			20 -> function(obj)
			21 -> function(obj)
			22 -> function(obj)
			23 -> function(obj)
			24 -> function(obj)
			25 -> function(obj)
			26 -> function(obj)
			27 -> function(obj)
			28 -> function(obj)
			else -> {
				BatchSubscribeFragment
				function(obj)
			}
		}
	}

	/**
	 * Kind 7 has no branch here and falls to else, which calls the function directly. Only kind 10
	 * touches another class first.
	 */
	override fun apply(t: Any): Any? = when (kind) {
		0 -> function(t)
		1 -> function(t)
		2 -> function(t)
		3 -> function(t)
		4 -> function(t)
		5 -> function(t)
		6 -> function(t)
		8 -> function(t)
		9 -> function(t)
		10 -> { CommentFloatFragment; function(t) }
		11 -> function(t)
		12 -> function(t)
		13 -> function(t)
		14 -> function(t)
		else -> function(t)
	}

	/**
	 * The function's result is cast for every kind, so a null or non-Boolean result makes test
	 * throw instead of returning.
	 */
	override fun test(t: Any): Boolean = function(t) as Boolean
}
