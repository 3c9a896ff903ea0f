/*
 * Measures and places its children in rows using the same wrapping rule twice: onMeasure walks the
 * children to sum row heights and find the widest row, and onLayout repeats the walk to position
 * each child, so the two loops must stay in step. Gone children are skipped in both. Every added
 * child gets a click handler that calls whatever function sits in itemClickListener at click time;
 * the overloads taking a position or the layout wrap their listener into that one field, so the
 * latest call wins.
 */
package elritix.io.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 * A click on a child goes to the item click listener with the child.
 */
public class FlowLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(FlowLayout layout, View view, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(FlowLayout layout, View view, int position);
    }

    /**
     * Read at click time by each child's handler, so it can be set before or after children are
     * added; null makes clicks do nothing.
     */
    private Function1<? super View, Unit> itemClickListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Function1<? super View, Unit> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(Function1<? super View, Unit> listener) {
        itemClickListener = listener;
    }

    /** Same listener, also told the child's position. */
    public void setItemClickListener(Function2<? super View, ? super Integer, Unit> listener) {
        // The index is looked up on each click, so it follows children added or removed after the
        // listener was set.
        itemClickListener = v -> listener.invoke(v, indexOfChild(v));
    }

    /** Same listener, also told this layout and the child's position. */
    public void setItemClickListener(Function3<? super FlowLayout, ? super View, ? super Integer, Unit> listener) {
        itemClickListener = v -> listener.invoke(this, v, indexOfChild(v));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Overwrites any click listener the child already had; one set on the child after it is
        // added replaces this dispatch instead.
        child.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.invoke(v);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child fits on one row; otherwise the limit is the given width
        // minus horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Passing zero used space lets each child measure against the whole width spec.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when it already holds a child, so a child wider than maxWidth gets
            // a row of its own. E.g. maxWidth 100 with widths 40, 50, 30: 40+50=90 fits, 90+30=120
            // does not, so the third child opens row two.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row, which the loop closes only when a later child wraps.
        height += lineHeight;
        // resolveSize caps the wanted size by an AT_MOST spec and takes an EXACTLY spec as given.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x starts at the left padding and the limit ends before the right padding, so x +
        // childWidth > maxRight is the same test as onMeasure's when the final width equals the
        // measured one.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x past the left padding means the row already holds a child, matching the lineWidth
            // > 0 test in onMeasure.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot, while x advances by the full width
            // including margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes the framework convert them through
        // generateLayoutParams(LayoutParams), which keeps the MarginLayoutParams casts in both
        // passes valid.
        return p instanceof MarginLayoutParams;
    }
}
