/*
 * ViewModel that fetches a page's action-dialog data from UserActionRepository and passes each
 * successful result, together with the page name, to RequestDataSubscribe. Every request's
 * subscription goes into disposables, which onCleared clears. The nested factory builds it with
 * the repository from RepositoryProvider.
 */
package app.framework.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.useraction.UserActionRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class BaseFragmentViewModel(repository: UserActionRepository) : ViewModel() {

  val repository: UserActionRepository = repository

  val disposables = CompositeDisposable()


  /**
   * PublishSubject replays nothing, so a subscriber only sees results emitted after it subscribes.
   */
  val pageSubject = PublishSubject.create<BaseActivity.PageResult>()

  /**
   * Loads the pop-up actions of one page on the io scheduler and emits them on pageSubject; a
   * failed load emits nothing.
   */
  fun requestData(page: String) {
    // There is no observeOn, so the success callback runs on an io thread. The empty error
    // consumer swallows failures rather than letting them reach RxJava's global error handler.
    disposables.add(
      repository.getUserActionDialogPageData(page)
        .subscribeOn(Schedulers.io())
        .subscribe(Consumer(RequestDataSubscribe(this, page)), Consumer {})
    )
  }



  public override fun onCleared() {

    disposables.clear()

  }


  class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // Any other ViewModel type is rejected with ClassCastException; the cast below is unchecked.
      if (!modelClass.isAssignableFrom(BaseFragmentViewModel::class.java)) {
        throw ClassCastException("not BaseFragmentViewModel class")
      }
      return BaseFragmentViewModel(RepositoryProvider.getUserActionRepository()) as T
    }
  }
}
