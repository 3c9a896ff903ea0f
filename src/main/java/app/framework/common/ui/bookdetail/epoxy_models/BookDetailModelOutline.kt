/*
 * Abstract Epoxy model base, bound to a plain View, that adds no members.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View

import com.airbnb.epoxy.EpoxyModel

abstract class BookDetailModelOutline : EpoxyModel<View>()
