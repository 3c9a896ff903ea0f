/*
 * Callback contract for ad events, each keyed by a string: loading-state changes, errors,
 * completed loads, plus whole config-map updates.
 */
package group.deny.ad.maxad

import app.model.AdConfig

interface AdStateListener {
    /**
     * 监听广告加载状态
     */
    fun onLoadingChanged(key: String, state: LoadingState)

    fun onError(key: String, errorCode: Int, errorMessage: String)

    fun onAdLoaded(key: String)

    /**
     * 监听AdConfig更新
     */
    fun onConfigsUpdated(configs: Map<String, AdConfig>)
}
