// Stands in for Carbon's ConstraintLayout (constraintlayout is not served here): a platform FrameLayout with the
// shadow colour setter. Like a ConstraintLayout, a wrap_content one takes the size of its other children, and
// match_parent children fill that size rather than all the room the parent offers.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ConstraintLayout extends android.widget.FrameLayout {
  public ConstraintLayout(Context context) { super(context); }
  public ConstraintLayout(Context context, AttributeSet attrs) { super(context, attrs); }

  public void setElevationShadowColor(int color) { FrameLayout.shadow(this, color); }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = 0, height = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      LayoutParams params = (LayoutParams) child.getLayoutParams();
      if (child.getVisibility() == GONE || params.width == LayoutParams.MATCH_PARENT || params.height == LayoutParams.MATCH_PARENT) continue;
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      width = Math.max(width, child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
      height = Math.max(height, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
    }
    super.onMeasure(fit(widthMeasureSpec, width + getPaddingLeft() + getPaddingRight()),
        fit(heightMeasureSpec, height + getPaddingTop() + getPaddingBottom()));
  }

  /** An exact spec stays; otherwise the children's size, within the most the parent offers. */
  private static int fit(int measureSpec, int size) {
    int mode = MeasureSpec.getMode(measureSpec);
    if (mode == MeasureSpec.EXACTLY) return measureSpec;
    if (mode == MeasureSpec.AT_MOST) size = Math.min(size, MeasureSpec.getSize(measureSpec));
    return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
  }
}
