/*
 * Pushes each cache size label into SettingViewModel.cacheSizeSubject, which replays the latest
 * label to new observers.
 */
package app.framework.common.ui.settings

private class CacheSizeConsumer(
    private val viewModel: SettingViewModel
) : (String) -> Unit {
    override fun invoke(cacheSize: String) {
        viewModel.cacheSizeSubject.onNext(cacheSize)
    }
}
