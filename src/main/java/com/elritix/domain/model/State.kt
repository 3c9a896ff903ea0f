package com.elritix.domain.model

/**
 * The load state of a store block.
 */
enum class State {
    LOADING
}
