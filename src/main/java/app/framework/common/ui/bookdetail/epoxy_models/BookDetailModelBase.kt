/*
 * Abstract Epoxy model base that binds to a plain View and adds nothing.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View

import com.airbnb.epoxy.EpoxyModel

abstract class BookDetailModelBase : EpoxyModel<View>()
