// Stands in for Carbon's ScrollView: the platform ScrollView.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollView extends android.widget.ScrollView {
  public ScrollView(Context context) { super(context); }
  public ScrollView(Context context, AttributeSet attrs) { super(context, attrs); }
}
