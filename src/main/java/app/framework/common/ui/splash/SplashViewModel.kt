package app.framework.common.ui.splash

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.subjects.a_2

class SplashViewModel : ViewModel() {
    val events: a_2<Any> = c0_2.f("create<Any>()")

    /**
     * Cleared in onCleared, when the view model is destroyed.
     */
    private val disposables = io.reactivex.disposables.a_2()

    override fun onCleared() {
        disposables.e()
    }

    class Factory : ViewModelProvider.Factory {
        /**
         * Creates only SplashViewModel; any other class throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    SplashViewModel() as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
    }
}
