/*
 * Function object that returns the order string of an Alipay response model.
 */
package com.elritix.data

import com.elritix.data.network.model.AliPayModel

internal object AlipayOrderExtractor : (AliPayModel) -> String {
    override fun invoke(it: AliPayModel): String = it.order
}
