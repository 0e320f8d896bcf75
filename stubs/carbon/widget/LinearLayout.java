// Stands in for Carbon's LinearLayout: the platform LinearLayout with a rounded outline clip.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayout extends android.widget.LinearLayout {
  private float cornerRadius;

  public LinearLayout(Context context) { super(context); }
  public LinearLayout(Context context, AttributeSet attrs) { super(context, attrs); }

  public float getCornerRadius() { return cornerRadius; }

  public void setCornerRadius(float cornerRadius) {
    this.cornerRadius = cornerRadius;
    FrameLayout.round(this, cornerRadius);
  }

  public static class LayoutParams extends android.widget.LinearLayout.LayoutParams {
    public LayoutParams(int width, int height) { super(width, height); }
  }
}
