/*
 * Gathers the views of a reader screen, whose root is a CustomDrawerLayout, into one object with
 * final public fields. The static bind method runs thirty-two child lookups in a fixed order and
 * casts the root. It then passes everything to the constructor, which stores each reference
 * unchanged. If a lookup finds nothing, bind stops at that point and throws an exception naming
 * the missing id. Callers use getRoot or the fields only after bind has returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.ui.reader.GuideLayout;
import app.framework.common.ui.reader.ReaderSettingView;
import app.framework.common.ui.reader.mark.CustomDrawerLayout;
import app.framework.common.widgets.LimitChronometer;
import app.framework.common.widgets.LoadingView;
import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import group.deny.app.reader.BookPageView2;
import group.deny.app.reader.InsetsHeaderLayout;

import androidx.viewbinding.ViewBinding;

public final class ReaderLayoutBinding implements ViewBinding {
    /**
     * This is the root view passed to bind, typed as the drawer layout. The drawerLayout field
     * below holds the very same object, because bind casts rootView to fill both.
     */
    @NonNull
    public final CustomDrawerLayout rootLayout;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final AppCompatTextView adContainerClose;

    /**
     * Typed as a plain View because bind takes it without a cast, so any widget class that carries
     * the adContainer_mark id satisfies it.
     */
    @NonNull
    public final View adContainerMark;

    @NonNull
    public final LinearLayoutCompat adContainerParent;

    @NonNull
    public final LinearLayout bookMarkView;

    @NonNull
    public final StatusLayout bookmarkStatusLayout;

    @NonNull
    public final RecyclerView bookmarksList;

    @NonNull
    public final TextView chaptersTotalDes;

    @NonNull
    public final FrameLayout drawerViewContent;

    @NonNull
    public final GuideLayout guideLayout;

    @NonNull
    public final ShapeableImageView indexBookImage;

    @NonNull
    public final LimitChronometer limitTime;

    @NonNull
    public final AppCompatTextView readerAddToLibrary;

    @NonNull
    public final TextView readerBookName;

    @NonNull
    public final LinearLayoutCompat readerBottomPanel;

    @NonNull
    public final ListView readerCatalog;

    @NonNull
    public final AppCompatTextView readerCatalogCurrentChapter;

    @NonNull
    public final InsetsHeaderLayout readerCatalogPanel;

    @NonNull
    public final FrameLayout readerCatalogPositionPointer;

    @NonNull
    public final AppCompatTextView readerCatalogPositionPointerBottom;

    @NonNull
    public final AppCompatTextView readerCatalogPositionPointerTop;

    @NonNull
    public final StatusLayout readerCatalogState;

    /**
     * Unlike every other non-root field, this one comes from casting rootView rather than from a
     * child lookup. It is therefore the same object as rootLayout.
     */
    @NonNull
    public final CustomDrawerLayout drawerLayout;

    @NonNull
    public final LoadingView readerLoadingIndicator;

    @NonNull
    public final BookPageView2 readerPageView;

    @NonNull
    public final FrameLayout readerSettingBackground;

    @NonNull
    public final FrameLayout readerSettingOutline;

    @NonNull
    public final ReaderSettingView readerSettingView;

    @NonNull
    public final StatusLayout readerStatus;

    @NonNull
    public final AppCompatTextView tableContent;

    @NonNull
    public final AppCompatTextView tableMark;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout topPanel;

    /**
     * Stores each argument into the field of the same name, with no checks. Many neighbouring
     * parameters share a type: several are AppCompatTextView, FrameLayout or StatusLayout.
     * Swapping two of them in bind's call would still compile but would silently bind views to the
     * wrong fields, so keep the argument order identical to this list.
     */
    public ReaderLayoutBinding(@NonNull CustomDrawerLayout rootLayout,
                                @NonNull FrameLayout adContainer,
                                @NonNull AppCompatTextView adContainerClose,
                                @NonNull View adContainerMark,
                                @NonNull LinearLayoutCompat adContainerParent,
                                @NonNull LinearLayout bookMarkView,
                                @NonNull StatusLayout bookmarkStatusLayout,
                                @NonNull RecyclerView bookmarksList,
                                @NonNull TextView chaptersTotalDes,
                                @NonNull FrameLayout drawerViewContent,
                                @NonNull GuideLayout guideLayout,
                                @NonNull ShapeableImageView indexBookImage,
                                @NonNull LimitChronometer limitTime,
                                @NonNull AppCompatTextView readerAddToLibrary,
                                @NonNull TextView readerBookName,
                                @NonNull LinearLayoutCompat readerBottomPanel,
                                @NonNull ListView readerCatalog,
                                @NonNull AppCompatTextView readerCatalogCurrentChapter,
                                @NonNull InsetsHeaderLayout readerCatalogPanel,
                                @NonNull FrameLayout readerCatalogPositionPointer,
                                @NonNull AppCompatTextView readerCatalogPositionPointerBottom,
                                @NonNull AppCompatTextView readerCatalogPositionPointerTop,
                                @NonNull StatusLayout readerCatalogState,
                                @NonNull CustomDrawerLayout drawerLayout,
                                @NonNull LoadingView readerLoadingIndicator,
                                @NonNull BookPageView2 readerPageView,
                                @NonNull FrameLayout readerSettingBackground,
                                @NonNull FrameLayout readerSettingOutline,
                                @NonNull ReaderSettingView readerSettingView,
                                @NonNull StatusLayout readerStatus,
                                @NonNull AppCompatTextView tableContent,
                                @NonNull AppCompatTextView tableMark,
                                @NonNull Toolbar toolbar,
                                @NonNull AppBarLayout topPanel) {
      this.rootLayout = rootLayout;
      this.adContainer = adContainer;
      this.adContainerClose = adContainerClose;
      this.adContainerMark = adContainerMark;
      this.adContainerParent = adContainerParent;
      this.bookMarkView = bookMarkView;
      this.bookmarkStatusLayout = bookmarkStatusLayout;
      this.bookmarksList = bookmarksList;
      this.chaptersTotalDes = chaptersTotalDes;
      this.drawerViewContent = drawerViewContent;
      this.guideLayout = guideLayout;
      this.indexBookImage = indexBookImage;
      this.limitTime = limitTime;
      this.readerAddToLibrary = readerAddToLibrary;
      this.readerBookName = readerBookName;
      this.readerBottomPanel = readerBottomPanel;
      this.readerCatalog = readerCatalog;
      this.readerCatalogCurrentChapter = readerCatalogCurrentChapter;
      this.readerCatalogPanel = readerCatalogPanel;
      this.readerCatalogPositionPointer = readerCatalogPositionPointer;
      this.readerCatalogPositionPointerBottom = readerCatalogPositionPointerBottom;
      this.readerCatalogPositionPointerTop = readerCatalogPositionPointerTop;
      this.readerCatalogState = readerCatalogState;
      this.drawerLayout = drawerLayout;
      this.readerLoadingIndicator = readerLoadingIndicator;
      this.readerPageView = readerPageView;
      this.readerSettingBackground = readerSettingBackground;
      this.readerSettingOutline = readerSettingOutline;
      this.readerSettingView = readerSettingView;
      this.readerStatus = readerStatus;
      this.tableContent = tableContent;
      this.tableMark = tableMark;
      this.toolbar = toolbar;
      this.topPanel = topPanel;
    }

    /**
     * Returns the drawer root, which is also reachable as drawerLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
      return rootLayout;
    }

    /**
     * Expects rootView to be the inflated root of the reader layout. It succeeds only when every
     * listed child id is found beneath it and the root itself is a CustomDrawerLayout. Otherwise
     * it throws a NullPointerException naming the first missing id, or a ClassCastException from
     * one of the casts.
     */
    @NonNull
    public static ReaderLayoutBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; id names the one reported when a lookup fails.
      int id;
      missingId: {
        // The ids are checked in the fixed order below. For example, if both guide_layout and
        // toolbar are absent, the message names guide_layout, because it is checked first and the
        // search stops there.
        id = R.id.adContainer;
        // A child that has the right id but a different class fails at this cast with
        // ClassCastException, before the null check is reached.
        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.adContainer);
        // A null result means no descendant of rootView carries this id. The break skips every
        // later lookup and the return, and goes straight to the throw.
        if (adContainer == null) {
          break missingId;
        }

        id = R.id.adContainer_close;
        AppCompatTextView adContainerClose = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.adContainer_close);
        if (adContainerClose == null) {
          break missingId;
        }

        id = R.id.adContainer_mark;
        // No cast is applied here, so this check tests only that the view is present, not its
        // class.
        View adContainerMark = ViewBindings.findChildViewById(rootView, R.id.adContainer_mark);
        if (adContainerMark == null) {
          break missingId;
        }

        id = R.id.adContainer_parent;
        LinearLayoutCompat adContainerParent = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.adContainer_parent);
        if (adContainerParent == null) {
          break missingId;
        }

        id = R.id.book_mark_view;
        LinearLayout bookMarkView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.book_mark_view);
        if (bookMarkView == null) {
          break missingId;
        }

        id = R.id.bookmark_status_layout;
        StatusLayout bookmarkStatusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.bookmark_status_layout);
        if (bookmarkStatusLayout == null) {
          break missingId;
        }

        id = R.id.bookmarks_list;
        RecyclerView bookmarksList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.bookmarks_list);
        if (bookmarksList == null) {
          break missingId;
        }

        id = R.id.chapters_total_des;
        TextView chaptersTotalDes = (TextView) ViewBindings.findChildViewById(rootView, R.id.chapters_total_des);
        if (chaptersTotalDes == null) {
          break missingId;
        }

        id = R.id.drawer_view_content;
        FrameLayout drawerViewContent = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.drawer_view_content);
        if (drawerViewContent == null) {
          break missingId;
        }

        id = R.id.guide_layout;
        GuideLayout guideLayout = (GuideLayout) ViewBindings.findChildViewById(rootView, R.id.guide_layout);
        if (guideLayout == null) {
          break missingId;
        }

        id = R.id.index_book_image;
        ShapeableImageView indexBookImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.index_book_image);
        if (indexBookImage == null) {
          break missingId;
        }

        id = R.id.limit_time;
        LimitChronometer limitTime = (LimitChronometer) ViewBindings.findChildViewById(rootView, R.id.limit_time);
        if (limitTime == null) {
          break missingId;
        }

        id = R.id.reader_add_to_library;
        AppCompatTextView readerAddToLibrary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.reader_add_to_library);
        if (readerAddToLibrary == null) {
          break missingId;
        }

        id = R.id.reader_book_name;
        TextView readerBookName = (TextView) ViewBindings.findChildViewById(rootView, R.id.reader_book_name);
        if (readerBookName == null) {
          break missingId;
        }

        id = R.id.reader_bottomPanel;
        LinearLayoutCompat readerBottomPanel = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.reader_bottomPanel);
        if (readerBottomPanel == null) {
          break missingId;
        }

        id = R.id.reader_catalog;
        ListView readerCatalog = (ListView) ViewBindings.findChildViewById(rootView, R.id.reader_catalog);
        if (readerCatalog == null) {
          break missingId;
        }

        id = R.id.reader_catalog_current_chapter;
        AppCompatTextView readerCatalogCurrentChapter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.reader_catalog_current_chapter);
        if (readerCatalogCurrentChapter == null) {
          break missingId;
        }

        id = R.id.reader_catalog_panel;
        InsetsHeaderLayout readerCatalogPanel = (InsetsHeaderLayout) ViewBindings.findChildViewById(rootView, R.id.reader_catalog_panel);
        if (readerCatalogPanel == null) {
          break missingId;
        }

        id = R.id.reader_catalog_position_pointer;
        FrameLayout readerCatalogPositionPointer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.reader_catalog_position_pointer);
        if (readerCatalogPositionPointer == null) {
          break missingId;
        }

        id = R.id.reader_catalog_position_pointer_bottom;
        AppCompatTextView readerCatalogPositionPointerBottom = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.reader_catalog_position_pointer_bottom);
        if (readerCatalogPositionPointerBottom == null) {
          break missingId;
        }

        id = R.id.reader_catalog_position_pointer_top;
        AppCompatTextView readerCatalogPositionPointerTop = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.reader_catalog_position_pointer_top);
        if (readerCatalogPositionPointerTop == null) {
          break missingId;
        }

        id = R.id.reader_catalog_state;
        StatusLayout readerCatalogState = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.reader_catalog_state);
        if (readerCatalogState == null) {
          break missingId;
        }

        // Placed among the lookups, this cast throws ClassCastException for a root of another
        // class, but only after reader_catalog_state was found. A child missing earlier in the
        // order still produces the NullPointerException instead.
        CustomDrawerLayout drawerLayout = (CustomDrawerLayout) rootView;

        id = R.id.reader_loading_indicator;
        LoadingView readerLoadingIndicator = (LoadingView) ViewBindings.findChildViewById(rootView, R.id.reader_loading_indicator);
        if (readerLoadingIndicator == null) {
          break missingId;
        }

        id = R.id.reader_page_view;
        BookPageView2 readerPageView = (BookPageView2) ViewBindings.findChildViewById(rootView, R.id.reader_page_view);
        if (readerPageView == null) {
          break missingId;
        }

        id = R.id.reader_setting_background;
        FrameLayout readerSettingBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.reader_setting_background);
        if (readerSettingBackground == null) {
          break missingId;
        }

        id = R.id.reader_setting_outline;
        FrameLayout readerSettingOutline = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.reader_setting_outline);
        if (readerSettingOutline == null) {
          break missingId;
        }

        id = R.id.reader_setting_view;
        ReaderSettingView readerSettingView = (ReaderSettingView) ViewBindings.findChildViewById(rootView, R.id.reader_setting_view);
        if (readerSettingView == null) {
          break missingId;
        }

        id = R.id.reader_status;
        StatusLayout readerStatus = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.reader_status);
        if (readerStatus == null) {
          break missingId;
        }

        id = R.id.table_content;
        AppCompatTextView tableContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.table_content);
        if (tableContent == null) {
          break missingId;
        }

        id = R.id.table_mark;
        AppCompatTextView tableMark = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.table_mark);
        if (tableMark == null) {
          break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
          break missingId;
        }

        // This id comes from another package's generated R class rather than the app's own. The
        // lookup matches whichever descendant carries that integer id, and on failure the message
        // resolves that same integer.
        id = com.appsflyer.R.id.topPanel;
        AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
        if (topPanel == null) {
          break missingId;
        }

        // rootView is cast again for the first argument and is also passed as drawerLayout, so the
        // two fields share one view.
        return new ReaderLayoutBinding((CustomDrawerLayout) rootView, adContainer, adContainerClose,
            adContainerMark, adContainerParent, bookMarkView, bookmarkStatusLayout, bookmarksList,
            chaptersTotalDes, drawerViewContent, guideLayout, indexBookImage, limitTime,
            readerAddToLibrary, readerBookName, readerBottomPanel, readerCatalog,
            readerCatalogCurrentChapter, readerCatalogPanel, readerCatalogPositionPointer,
            readerCatalogPositionPointerBottom, readerCatalogPositionPointerTop, readerCatalogState,
            drawerLayout, readerLoadingIndicator, readerPageView, readerSettingBackground,
            readerSettingOutline, readerSettingView, readerStatus, tableContent, tableMark, toolbar,
            topPanel);
      }
      // Reached only through a break. id still holds the id whose lookup returned null, and
      // getResourceName expands it into a package-qualified name whose entry part is, for
      // instance, id/reader_status.
      String missingId = rootView.getResources().getResourceName(id);
      // Nothing here catches this exception, so it propagates to whoever called bind.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
