package com.elritix.data

import io.reactivex.functions.Action

/**
 * Wraps coreStore.clearCache() so it can be passed wherever an Action is expected.
 */
class CacheClearTask(val repository: BookDataRepository) : Action {
    override fun run() {
        repository.coreStore.clearCache()
    }
}
