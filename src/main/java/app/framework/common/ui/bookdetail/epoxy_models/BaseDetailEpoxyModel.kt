/*
 * Abstract base for book-detail Epoxy models that bind a plain View.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View

abstract class BaseDetailEpoxyModel : com.airbnb.epoxy.EpoxyModel<View>()
