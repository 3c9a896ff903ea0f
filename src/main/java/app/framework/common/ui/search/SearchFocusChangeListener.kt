/*
 * Handles focus changes on SearchActivity's search box. Gaining focus re-runs the name search when
 * the trimmed text is non-empty. Losing focus wraps non-empty text in ActionRunnable(1, viewModel,
 * text), runs it as a Completable on RxSchedulers.scheduler, and then hides the keyboard.
 */
package app.framework.common.ui.search

import android.annotation.SuppressLint
import android.view.View
import app.framework.common.ui.reader.end.ActionRunnable
import group.deny.app.util.KeyboardUtils
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromAction
import rx.RxSchedulers

@SuppressLint("CheckResult")
class SearchFocusChangeListener(val activity: SearchActivity) : View.OnFocusChangeListener {

  override fun onFocusChange(v: View?, hasFocus: Boolean) {
    if (hasFocus) {
      // trim { it <= ' ' } strips leading and trailing spaces and control characters, so input
      // made only of spaces becomes empty and starts no search.
      val input = activity.binding.searchView.text.toString().trim { it <= ' ' }
      if (input.isNotEmpty()) activity.searchByBookName(input)
    } else {
      val text = activity.binding.searchView.text.toString().trim { it <= ' ' }
      if (text.isNotEmpty()) {
        // The subscription is not stored, so nothing here can cancel the action once it is
        // scheduled.
        CompletableFromAction(ActionRunnable(1, activity.viewModel, text))
            .subscribeOn(RxSchedulers.scheduler)
            .subscribe()
      }
      // The keyboard is hidden on every focus loss, even when the text is empty.
      KeyboardUtils.setKeyboardVisible(activity.binding.searchView, false)
    }
  }
}
