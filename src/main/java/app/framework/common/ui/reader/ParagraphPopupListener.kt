package app.framework.common.ui.reader

import com.fingerread.app.R
import group.deny.app.reader.ChapterItem
import per.goweii.anylayer.e_2
import reader.Page

/**
 * A paragraph long-pressed on the page: its text becomes the reader's selected text and the
 * Comment / Report pop-up opens over the page (ReportCommentLayerListener joins its buttons);
 * closing the pop-up clears the paragraph's highlight (ReaderLayerListener).
 */
class ParagraphPopupListener(private val fragment: ReaderFragment) : (ChapterItem, Int) -> Unit {
    override fun invoke(chapter: ChapterItem, paragraph: Int) {
        fragment.selectedText = chapter.pages.filterIsInstance<Page.TextPage>().flatMap { it.lines }
            .filter { it.indexOfParagraph == paragraph }.flatMap { it.words }.joinToString("") { it.text }
        val popup = e_2(fragment.binding.readerPageView)
        popup.p().c = R.layout.layout_reader_popup_paragraph
        popup.c.a = arrayListOf(ReportCommentLayerListener(fragment, chapter.chapterId))
        popup.c.b = arrayListOf(ReaderLayerListener(fragment))
        popup.k()
    }
}
