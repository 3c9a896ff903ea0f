package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View

import com.airbnb.epoxy.s_2

/**
 * Separate supertype for the outline models, also typed to View.
 */
abstract class BookDetailModelOutline : s_2<View>()
