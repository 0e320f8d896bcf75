// Stands in for Carbon's CheckBox: the platform CheckBox with Carbon's check listener type.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CheckBox extends android.widget.CheckBox {
  public interface OnCheckedChangeListener {
    void onCheckedChanged(CheckBox checkBox, boolean checked);
  }

  public CheckBox(Context context) { super(context); }
  public CheckBox(Context context, AttributeSet attrs) { super(context, attrs); }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    super.setOnCheckedChangeListener(listener == null ? null
        : (CompoundButton.OnCheckedChangeListener) (button, checked) -> listener.onCheckedChanged(this, checked));
  }
}
