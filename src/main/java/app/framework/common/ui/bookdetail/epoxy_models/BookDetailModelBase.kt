package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View

import com.airbnb.epoxy.s_2

/**
 * Common supertype for the book detail models, typed to View.
 */
abstract class BookDetailModelBase : s_2<View>()
