/*
 * Carries the splash-finished signal from SplashFragment to its subscribers through a
 * BehaviorSubject, which replays the latest event to a subscriber that arrives after it was
 * emitted. The nested factory builds only this view model and throws for any other class.
 */
package app.framework.common.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.subjects.BehaviorSubject

class SplashViewModel : ViewModel() {
    val events: BehaviorSubject<Any> = BehaviorSubject.create<Any>()

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    SplashViewModel() as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
    }
}
