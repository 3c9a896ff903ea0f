// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware, not served here): a
// rounded line under the selected tab title that slides with the pager. Written from the app's
// calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class LinePagerIndicator extends View {
  /** The line as wide as the whole title. */
  public static final int MODE_MATCH_EDGE = 0;
  /** The line as wide as the title's text. */
  public static final int MODE_WRAP_CONTENT = 1;
  /** The line lineWidth wide, centred under the title. */
  public static final int MODE_EXACTLY = 2;

  private int mode;
  private float lineHeight;
  private float lineWidth;
  private float roundRadius;
  private float xOffset;
  private float yOffset;
  private Interpolator startInterpolator = new LinearInterpolator();
  private Interpolator endInterpolator = new LinearInterpolator();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF lineRect = new RectF();
  private ViewGroup titleContainer;
  private int position;
  private float positionOffset;

  public LinePagerIndicator(Context context) {
    super(context);
    paint.setStyle(Paint.Style.FILL);
    lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    lineWidth = 10 * context.getResources().getDisplayMetrics().density;
  }

  public int getMode() { return mode; }
  /**
   * This stub stores any mode as given, unlike MagicIndicator's LinePagerIndicator, which throws
   * IllegalArgumentException for a value other than the three MODE_ constants.
   */
  public void setMode(int mode) { this.mode = mode; }
  public float getLineHeight() { return lineHeight; }
  public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
  public float getLineWidth() { return lineWidth; }
  public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
  public float getRoundRadius() { return roundRadius; }
  public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }
  public float getXOffset() { return xOffset; }
  public void setXOffset(float xOffset) { this.xOffset = xOffset; }
  public float getYOffset() { return yOffset; }
  public void setYOffset(float yOffset) { this.yOffset = yOffset; }
  public Interpolator getStartInterpolator() { return startInterpolator; }
  /**
   * A null interpolator is stored as given and onDraw would then fail, unlike MagicIndicator,
   * which falls back to a LinearInterpolator.
   */
  public void setStartInterpolator(Interpolator startInterpolator) { this.startInterpolator = startInterpolator; }
  public Interpolator getEndInterpolator() { return endInterpolator; }
  public void setEndInterpolator(Interpolator endInterpolator) { this.endInterpolator = endInterpolator; }

  /** The line's colour (the first one given). */
  public void setColors(Integer... colors) {
    if (colors != null && colors.length > 0) {
      // Only the first colour is ever used here, unlike MagicIndicator, whose indicator blends
      // between the given colours as the pager scrolls from one position to the next.
      paint.setColor(colors[0]);
      invalidate();
    }
  }

  /** The row of title views the line is placed under. */
  public void setTitleContainer(ViewGroup titleContainer) {
    this.titleContainer = titleContainer;
  }

  public void onPageScrolled(int position, float positionOffset) {
    this.position = position;
    this.positionOffset = positionOffset;
    invalidate();
  }

  private float left(View title) {
    float padding = mode == MODE_WRAP_CONTENT ? title.getPaddingLeft() : 0f;
    if (mode == MODE_EXACTLY) {
      return title.getLeft() + (title.getWidth() - lineWidth) / 2f;
    }
    return title.getLeft() + padding;
  }

  private float right(View title) {
    float padding = mode == MODE_WRAP_CONTENT ? title.getPaddingRight() : 0f;
    if (mode == MODE_EXACTLY) {
      return title.getLeft() + (title.getWidth() + lineWidth) / 2f;
    }
    return title.getRight() - padding;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (titleContainer == null || titleContainer.getChildCount() == 0) {
      return;
    }
    int last = titleContainer.getChildCount() - 1;
    View current = titleContainer.getChildAt(Math.min(Math.max(position, 0), last));
    View next = titleContainer.getChildAt(Math.min(Math.max(position + 1, 0), last));
    float offsetLeft = titleContainer.getLeft();
    float startLeft = left(current) + offsetLeft;
    float startRight = right(current) + offsetLeft;
    float endLeft = left(next) + offsetLeft;
    float endRight = right(next) + offsetLeft;
    lineRect.left = startLeft + (endLeft - startLeft) * startInterpolator.getInterpolation(positionOffset) + xOffset;
    lineRect.right = startRight + (endRight - startRight) * endInterpolator.getInterpolation(positionOffset) - xOffset;
    lineRect.top = getHeight() - lineHeight - yOffset;
    lineRect.bottom = getHeight() - yOffset;
    canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
  }
}
