package model

/**
 * One H5 offline package: its update time, name, download url and size, and the folder it was
 * unpacked to (null until downloaded).
 */
data class OfflineModel(
    val updateTime: Int,
    val name: String,
    val url: String,
    val size: Long,
    var filePath: String?
) {
    /** Whether the package has to be downloaded; a local copy at least as new clears it. */
    var needUpdate: Boolean = true
}
