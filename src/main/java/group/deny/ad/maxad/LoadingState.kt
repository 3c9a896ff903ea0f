package group.deny.ad.maxad

/**
 * Where an ad of a placement is in its loading.
 */
enum class LoadingState {
    NONE,
    LOADING,
    LOADED,
    FAILED
}
