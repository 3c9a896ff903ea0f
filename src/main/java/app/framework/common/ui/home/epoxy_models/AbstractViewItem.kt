/*
 * Abstract Epoxy model base whose bound view is a plain Android View.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.View

import com.airbnb.epoxy.EpoxyModel

abstract class AbstractViewItem : EpoxyModel<View>()
