/*
 * Serializable value of coin, premium, and total and remaining gold and cash amounts.
 */
package com.elritix.domain.model

import java.io.Serializable

data class Balance(
    val coin: Int,
    val premium: Int,
    val goldTotal: Int,
    val goldRemain: Int,
    val cashTotal: Int,
    val cashRemain: Int
) : Serializable
