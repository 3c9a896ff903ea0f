/*
 * Builds its pager and dot row in code: a ViewPager2 filling the frame and a horizontal
 * LinearLayout pinned bottom-centre over it. setData copies the items into the list the inner
 * adapter reads, refreshes the adapter and rebuilds one dot per item. The pager's page callback
 * then dims all dots but the current one and forwards the index to the position listener. Both
 * listener setters store a Kotlin function, so Java interface listeners are wrapped into the same
 * fields and a later setter replaces an earlier one.
 */
package elritix.io.component.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Pages through banner pictures, with a row of dots under them marking the page shown. A click on
 * a picture goes to the item click listener with its position and item; each page change goes to
 * the indicator position listener.
 */
public class BannerView extends FrameLayout {

    /** One banner: the picture's URL and the object it stands for. */
    public interface BannerItem {
        String getImageUrl();

        Object getItem();
    }

    /**
     * Told of a click on a banner (position and the banner's item) or, given as the indicator
     * position listener, of the page shown (its index); an implementation takes either.
     */
    public interface OnBannerClickListener {
        default void onBannerClick(int index) {
        }

        default void onBannerClick(int position, Object data) {
        }
    }

    public interface OnBannerListener {
        void onBannerClick(int position, Object data);
    }

    /** The pictures shown while loading and when loading fails; 0 shows none. */
    public static class Config {
        public int placeResId;
        public int errorResId;
    }

    private static final int DOT_SIZE_DP = 6;

    /**
     * Returned as-is by getConfig, so callers change it in place; the adapter reads its resource
     * ids on each bind, so a change applies to pages bound afterwards.
     */
    private final Config config = new Config();
    private final ViewPager2 pager;
    private final LinearLayout indicatorView;
    /**
     * Shared by the adapter, the click handler and setData; setData fills it with the caller's
     * items rather than keeping the caller's list.
     */
    private final List<BannerItem> items = new ArrayList<>();
    private Function2<? super Integer, ? super BannerItem, Unit> itemClickListener;
    private Function1<? super Integer, Unit> positionListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setAdapter(new PageAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorView = new LinearLayout(context);
        indicatorView.setOrientation(LinearLayout.HORIZONTAL);
        // dp multiplies by the display density and rounds, e.g. 8 dp at density 2.75 gives 22 px.
        int margin = dp(8);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        addView(indicatorView, indicatorParams);
        // Fires on each page selection, so the dots and the position listener follow swipes; the
        // state right after new data is set by setData instead.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
                if (positionListener != null) {
                    positionListener.invoke(position);
                }
            }
        });
    }

    public Config getConfig() {
        return config;
    }

    public View getIndicatorView() {
        return indicatorView;
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public void setData(List<? extends BannerItem> data) {
        items.clear();
        items.addAll(data);
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter != null) {
            // Refreshes every page at once, since the new list may differ from the old one in both
            // size and content.
            adapter.notifyDataSetChanged();
        }
        // Dots are rebuilt from scratch so their count equals the item count; an empty list leaves
        // the row empty.
        indicatorView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFFFFFFFF);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(DOT_SIZE_DP), dp(DOT_SIZE_DP));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorView.addView(dot, params);
        }
        // Marks the current page's dot right away, because the new dots all start fully opaque.
        updateDots(pager.getCurrentItem());
    }

    public void setImages(List<? extends BannerItem> data) {
        setData(data);
    }

    public void setOnItemClickListener(Function2<? super Integer, ? super BannerItem, Unit> listener) {
        itemClickListener = listener;
    }

    public void setOnItemClickListener(OnBannerClickListener listener) {
        // Wraps the Java listener so it receives the banner's item object rather than the
        // BannerItem itself.
        itemClickListener = (position, item) -> {
            listener.onBannerClick(position, item.getItem());
            return Unit.INSTANCE;
        };
    }

    public void setOnIndicatorPositionChangedListener(Function1<? super Integer, Unit> listener) {
        positionListener = listener;
    }

    public void setOnIndicatorPositionChangedListener(OnBannerClickListener listener) {
        // The single-int method of the same interface receives the page index.
        positionListener = index -> {
            listener.onBannerClick(index);
            return Unit.INSTANCE;
        };
    }

    private void updateDots(int selected) {
        for (int i = 0; i < indicatorView.getChildCount(); i++) {
            // The selected dot stays fully opaque and every other drops to 40% alpha; an index
            // matching no dot leaves all of them dimmed.
            indicatorView.getChildAt(i).setAlpha(i == selected ? 1f : 0.4f);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // An anonymous subclass, since ViewHolder is abstract; the ImageView is the holder's
            // item view, which onBindViewHolder casts back.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            BannerItem item = items.get(position);
            // Glide ties the request to the image view, so a recycled page's earlier load is
            // replaced by this one.
            Glide.with(image).load(item.getImageUrl()).placeholder(config.placeResId).error(config.errorResId)
                    .into(image);
            image.setOnClickListener(v -> {
                // Reads the position at click time rather than the bound one, so the click maps to
                // the page's current index; NO_POSITION is skipped so items.get is never called
                // with it.
                int index = holder.getBindingAdapterPosition();
                if (itemClickListener != null && index != RecyclerView.NO_POSITION) {
                    itemClickListener.invoke(index, items.get(index));
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
