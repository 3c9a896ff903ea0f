/*
 * Returns a new WechatPayOrder made with its default constructor, without reading any field of the
 * WeChat model.
 */
package com.elritix.data

import com.elritix.data.network.model.WechatPayModel
import model.WechatPayOrder

internal object WechatOrderMapper : (WechatPayModel) -> WechatPayOrder {
    override fun invoke(it: WechatPayModel): WechatPayOrder = WechatPayOrder()
}
