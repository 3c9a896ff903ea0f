/*
 * When callback b fires, clears the current chapter's selected line and redraws the page; callback
 * a does nothing.
 */
package app.framework.common.ui.reader

import per.goweii.anylayer.d_2

class ReaderLayerListener(private val fragment: ReaderFragment) : d_2.d_3 {

    override fun b(layer: d_2) {
        val pageView = fragment.binding.readerPageView
        val renderer = pageView.currentChapter
        // With no current chapter, only the redraw happens.
        if (renderer != null) {
            renderer.selectedLine = -1
        }
        pageView.refreshPage()
    }

    override fun a(layer: d_2) {
    }
}
