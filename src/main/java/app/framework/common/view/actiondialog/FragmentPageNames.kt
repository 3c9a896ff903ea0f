/*
 * Holds fixed string tables: five tab keys and a map from fragment simple class names to page
 * labels.
 */
package app.framework.common.view.actiondialog

import app.framework.common.ui.genre.more.GenreMoreFragment
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.mine.MineFragment
import app.framework.common.ui.payment.PaymentFragment
import app.framework.common.ui.ranking.RankingFragment
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.rewards.RewardsFragment

object FragmentPageNames {

    val TAB_KEYS = arrayOf(
        "APP",
        "mine",
        "store",
        "ranking",
        "bookshelf"
    )

    /**
     * Lookups must use the same simple class name as the key; the genre label is a format pattern
     * needing one argument, so formatting "genre-%s" with 12 gives "genre-12".
     */
    val PAGE_NAMES = mapOf(
        ReaderFragment::class.java.simpleName to "reader",
        PaymentFragment::class.java.simpleName to "pay",
        GenreMoreFragment::class.java.simpleName to "genre-%s",
        RankingFragment::class.java.simpleName to "ranking",
        RewardsFragment::class.java.simpleName to "lottery",
        LibraryFragment::class.java.simpleName to "bookshelf",
        HomeFragment::class.java.simpleName to "store",
        MineFragment::class.java.simpleName to "mine",
    )
}
