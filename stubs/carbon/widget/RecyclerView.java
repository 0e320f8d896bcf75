// Stands in for Carbon's RecyclerView: the AndroidX RecyclerView.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
  public RecyclerView(Context context) { super(context); }
  public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }
}
