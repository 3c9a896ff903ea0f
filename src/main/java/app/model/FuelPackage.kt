package app.model

/**
 * A data record with expired and dailyReceive integers, a description and a status string.
 */
data class FuelPackage(
    val expired: Int,
    val desc: String,
    val dailyReceive: Int,
    val status: String
)
