/*
 * Lists one swatch per entry of Colors.colorResIds. Each bind resolves the colour for its position
 * and passes the callback to the holder, which wires up the tap.
 */
package com.alrenex.taskaday3.color_picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.taskaday3.Colors
import com.alrenex.taskaday3.R

/**
 * One swatch per colour of Colors, in that order. A tap hands the colour to the callback.
 */
class ColorPickerRecyclerAdapter(private val callback: ColorPickerCallBack) : RecyclerView.Adapter<ColorPickerViewHolder>() {

  interface ColorPickerCallBack {
    fun onColorSelected(color: Int)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorPickerViewHolder =
      ColorPickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.color_picker_item, parent, false))

  override fun onBindViewHolder(holder: ColorPickerViewHolder, position: Int) {
    holder.bind(Colors.getColorForPosition(holder.itemView.context, position), callback)
  }

  /**
   * Counts colorResIds, so getColorForPosition is asked only for positions 0 to size - 1.
   */
  override fun getItemCount(): Int = Colors.colorResIds.size
}
