package app.model

/**
 * Wraps a list of FuelPackageCardDetail entries in a single data object.
 */
data class FuelPackageCard(
    val cards: List<FuelPackageCardDetail>
)
