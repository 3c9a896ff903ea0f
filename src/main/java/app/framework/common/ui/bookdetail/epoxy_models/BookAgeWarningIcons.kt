/*
 * Maps an age-rating string to its warning icon drawable. 10+, 13+, 17+ and 18+ each have their
 * own icon, and any other string falls back to the 18+ icon.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import com.fingerread.app.R

fun String.ageRatingToIconRes(): Int {
    return when (this) {
        "10+" -> R.drawable.ic_book_detail_age_warning_ten_plus
        "13+" -> R.drawable.ic_book_detail_age_warning_thirteen_plus
        "17+" -> R.drawable.ic_book_detail_age_warning_seventeen_plus
        "18+" -> R.drawable.ic_book_detail_age_warning_eighteen_plus
        else -> R.drawable.ic_book_detail_age_warning_eighteen_plus
    }
}
