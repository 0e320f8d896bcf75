// Stands in for CameraX's PreviewView: the view a Preview shows the camera on (it is its own surface provider).
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout implements Preview.SurfaceProvider {
  public PreviewView(Context context) { super(context); }
  public PreviewView(Context context, AttributeSet attrs) { super(context, attrs); }

  public Preview.SurfaceProvider getSurfaceProvider() { return this; }
}
