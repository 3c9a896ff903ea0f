package app.framework.common.ui.bookdetail

import app.model.BookDetailViewPagerInfo
import java.lang.ref.WeakReference

object WeakReferenceRegistry {
  // Values are weak so registered entries can still be garbage collected.
  @JvmField
  val registry = LinkedHashMap<String, WeakReference<BookDetailViewPagerInfo?>>()

  @JvmStatic
  fun register(id: String, info: BookDetailViewPagerInfo?) {
    // Replaces any earlier entry for id; a null info stores an empty reference.
    registry[id] = WeakReference(info)
  }
}
