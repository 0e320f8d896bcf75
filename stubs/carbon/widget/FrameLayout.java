// Stands in for Carbon's FrameLayout: the platform FrameLayout with a rounded outline clip and shadow colour.
package carbon.widget;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public class FrameLayout extends android.widget.FrameLayout {
  private float cornerRadius;

  public FrameLayout(Context context) { super(context); }
  public FrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }

  public float getCornerRadius() { return cornerRadius; }

  public void setCornerRadius(float cornerRadius) {
    this.cornerRadius = cornerRadius;
    round(this, cornerRadius);
  }

  public void setElevationShadowColor(int color) { shadow(this, color); }

  /** Clips the view (and its shadow) to a rectangle with corners of the given radius. */
  static void round(View view, float radius) {
    view.setOutlineProvider(new ViewOutlineProvider() {
      @Override public void getOutline(View v, Outline outline) {
        outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), Math.min(radius, Math.min(v.getWidth(), v.getHeight()) / 2f));
      }
    });
    view.setClipToOutline(radius > 0);
  }

  static void shadow(View view, int color) {
    if (Build.VERSION.SDK_INT < 28) return;
    view.setOutlineAmbientShadowColor(color);
    view.setOutlineSpotShadowColor(color);
  }

  public static class LayoutParams extends android.widget.FrameLayout.LayoutParams {
    public LayoutParams(int width, int height) { super(width, height); }
  }
}
