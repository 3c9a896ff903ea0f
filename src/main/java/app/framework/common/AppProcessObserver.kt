package app.framework.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppProcessObserver : DefaultLifecycleObserver {
    /**
     * Every lifecycle callback is empty, so registering this observer has no effect.
     */
    override fun e(owner: LifecycleOwner) {
    }

    override fun c(owner: LifecycleOwner) {
    }

    override fun f(owner: LifecycleOwner) {
    }

    override fun g(owner: LifecycleOwner) {
    }

    override fun i(owner: LifecycleOwner) {
    }

    override fun b(owner: LifecycleOwner) {
    }
}
