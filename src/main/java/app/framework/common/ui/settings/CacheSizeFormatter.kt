/*
 * Turns a byte count into a label in the largest nonzero unit, truncated with no decimals; for
 * example 1,610,612,736 bytes (1.5 GB) gives "1GB".
 */
package app.framework.common.ui.settings

internal object CacheSizeFormatter : (Long) -> String {
    override fun invoke(file: Long): String {
        val gb = (file / (1024 * 1024 * 1024)).toInt()
        val mb = (file % (1024 * 1024 * 1024) / (1024 * 1024)).toInt()
        val kb = (file % (1024 * 1024) / 1024).toInt()
        // GB wins over MB, and MB over KB, so 1,572,864 bytes gives "1MB"; anything under 1024
        // bytes gives "0KB".
        return when {
            gb != 0 -> "${gb}GB"
            mb != 0 -> "${mb}MB"
            kb != 0 -> "${kb}KB"
            else -> "0KB"
        }
    }

}
