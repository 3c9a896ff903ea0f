/*
 * Adapts a one-argument Kotlin function to the RxJava Consumer interface, so it can be passed
 * wherever a Consumer is expected, such as a subscribe callback. The kind fixed at construction
 * picks a branch in accept. Some branches first read a member of another class, and every branch
 * then passes the incoming value to the function unchanged and drops its result.
 */
package app.framework.common.ui.bookdetail

import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.bookdetail.topfans.TopFansFragment
import app.framework.common.ui.comment.CommentFragment
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import app.framework.common.ui.exclusive.ExclusiveFragment
import app.framework.common.ui.genre.more.GenreMoreFragment
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.history.HistoryFragment
import app.framework.common.ui.home.channel.ChannelRecommendFragment
import app.framework.common.ui.home.discount.DiscountFragment
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.library.dialog.LibraryRecommendDialog
import app.framework.common.ui.login.email.LoginEmailFragment
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment
import app.framework.common.ui.main.MainFragment
import app.framework.common.ui.mine.MineFragment
import io.reactivex.functions.Consumer

/**
 * Wraps a Kotlin function as a consumer. The bare static reads in some branches make sure the
 * owning class is initialised before the function runs.
 */
class TaggedConsumerAdapter(val kind: Int, val function: Function1<Any?, Any?>) : Consumer<Any?> {

	/**
	 * Runs once per emitted item. The static read comes first in its branch, so if that class
	 * fails to initialise, the error leaves accept before the function is called, and the function
	 * never runs for that item.
	 */
	override fun accept(t: Any?) {
		when (kind) {
			// Example: with kind 0, accept(x) reads BookDetailFragment.DEFAULT_VALUE, discards it,
			// then calls function(x). With kind 1, accept(x) goes straight to function(x).
			0 -> { BookDetailFragment.DEFAULT_VALUE; function(t) }
			1 -> function(t)
			2 -> function(t)
			3 -> function(t)
			4 -> { ScoreView; function(t) }
			5 -> { BookIndexFragment; function(t) }
			6 -> { TopFansFragment.DEFAULT_ID; function(t) }
			7 -> function(t)
			8 -> function(t)
			9 -> { ChapterDownloadManageFragment.placeholderCode; function(t) }
			10 -> function(t)
			11 -> { ExclusiveFragment; function(t) }
			12 -> { GenreMoreFragment; function(t) }
			13 -> function(t)
			14 -> { GiftsPackVoteFragmentDialog; function(t) }
			15 -> { HistoryFragment.defaultFlag; function(t) }
			16 -> function(t)
			17 -> { ChannelRecommendFragment.DEFAULT_INDEX; function(t) }
			18 -> { DiscountFragment.DEFAULT_ID; function(t) }
			19 -> function(t)
			20 -> function(t)
			21 -> function(t)
			22 -> function(t)
			23 -> { LibraryRecommendDialog.DEFAULT; function(t) }
			24 -> { LoginEmailFragment.INITIAL_FLAG; function(t) }
			25 -> function(t)
			26 -> { MainFragment.DEFAULT_TAB; function(t) }
			// Kinds 27 and 28 touch no class first. Anything above 28 or below 0 falls to the else
			// branch, which calls the function the same way.
			27 -> function(t)
			28 -> function(t)
			else -> function(t)
		}
	}
}
