package com.elritix.data

import io.reactivex.functions.Action as Action2

/**
 * Wraps coreStore.clearCache() so it can be passed wherever an Action2 is expected.
 */
class CacheClearTask(val repository: BookDataRepository) : Action2 {
    override fun run() {
        repository.coreStore.clearCache()
    }
}
