/*
 * Forwards each paragraph comment update, an Int paired with a string-to-Int map, to the reader
 * fragment.
 */
package app.framework.common.ui.reader

internal class ParagraphCommentsObserver(
    private val fragment: ReaderFragment
) : (Pair<Int, Map<String, Int>>) -> Unit {
    override fun invoke(pair: Pair<Int, Map<String, Int>>) {
        fragment.updateParagraphComments(pair)
    }
}
