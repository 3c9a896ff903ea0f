/*
 * Registers one push provider chosen by a fixed platform-name constant.
 */
package platform

import group.deny.platform_api.PushProvider
import group.deny.platform_huawei.HwPushProvider

import app.push.PushTopicProvider

private const val PLATFORM_NAME = "Google"

fun initPush() {
    // With PLATFORM_NAME set to "Google", this call registers PushTopicProvider.
    if (PLATFORM_NAME == "Google") {
        PushProvider.registerProvider(PushTopicProvider())
    } else if (PLATFORM_NAME == "Huawei") {
        PushProvider.registerProvider(HwPushProvider())
    }
}
