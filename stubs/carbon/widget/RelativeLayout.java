// Stands in for Carbon's RelativeLayout: the platform RelativeLayout.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RelativeLayout extends android.widget.RelativeLayout {
  public RelativeLayout(Context context) { super(context); }
  public RelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
