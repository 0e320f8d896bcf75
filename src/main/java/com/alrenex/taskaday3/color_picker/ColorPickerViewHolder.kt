/*
 * Holds one colour swatch: bind paints a filled circle in the colour and makes the button report
 * that colour.
 */
package com.alrenex.taskaday3.color_picker

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

/**
 * The fields are set by ColorPickerViewHolder_ViewBinding through ButterKnife.bind.
 */
class ColorPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  @JvmField var mColorCircle: View? = null
  @JvmField var mColorCircleButton: View? = null

  init {
    ButterKnife.bind(this, itemView)
  }

  fun bind(color: Int, callback: ColorPickerRecyclerAdapter.ColorPickerCallBack) {
    // Each bind makes a new drawable, so recycled holders never share a background. Both fields
    // must have been set by ButterKnife.bind, or !! throws NullPointerException.
    mColorCircle!!.background = GradientDrawable().apply {
      shape = GradientDrawable.OVAL
      setColor(color)
    }
    mColorCircleButton!!.setOnClickListener { callback.onColorSelected(color) }
  }
}
