// Stands in for Carbon's ConstraintLayout (constraintlayout is not served here): a platform FrameLayout with the
// shadow colour setter.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ConstraintLayout extends android.widget.FrameLayout {
  public ConstraintLayout(Context context) { super(context); }
  public ConstraintLayout(Context context, AttributeSet attrs) { super(context, attrs); }

  public void setElevationShadowColor(int color) { FrameLayout.shadow(this, color); }
}
