package group.deny.app.reader

/**
 * What a chapter knows of the page view showing it; CallbackAdapter wraps the view as its Callback.
 */
interface ReaderHost {
    interface Callback : ChapterItem.ReaderHost
}
