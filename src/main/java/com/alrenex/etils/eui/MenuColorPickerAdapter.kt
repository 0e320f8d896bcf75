/*
 * Adapter for a row of colour swatches. Each holder reports taps through selectionListener, which
 * stores the colour in selectedColor and then passes it on to the caller's listener, so later
 * binds highlight it.
 */
package com.alrenex.etils.eui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alrenex.etils.databinding.MenuColorPickerItemBinding

/**
 * One swatch per colour; initialSelectedColor starts selected and is scrolled to. Each bind draws
 * the highlight of the colour selected last.
 */
class MenuColorPickerAdapter(
    private val recyclerView: RecyclerView,
    private val initialSelectedColor: Int,
    private val colors: IntArray,
    private val colorSelectedListener: FloatingMenuFragmentEtil.ColorSelectedListener
) : RecyclerView.Adapter<MenuColorPickerViewHolder>() {

  /**
   * Starts as the initial colour and changes only through selectionListener; onBindViewHolder
   * reads it, so views bound after a tap show the new selection.
   */
  private var selectedColor = initialSelectedColor

  private val selectionListener = object : FloatingMenuFragmentEtil.ColorSelectedListener {
    override fun onColorSelected(selectedColor: Int) {
      // Stored before the outer listener is called, so any bind that call leads to already sees
      // the new colour.
      this@MenuColorPickerAdapter.selectedColor = selectedColor
      colorSelectedListener.onColorSelected(selectedColor)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuColorPickerViewHolder {
    val binding = MenuColorPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return MenuColorPickerViewHolder(recyclerView, binding, initialSelectedColor, selectionListener)
  }

  override fun onBindViewHolder(holder: MenuColorPickerViewHolder, position: Int) {
    holder.setColor(colors[position], position)
    holder.setSelectedState(selectedColor)
  }

  override fun getItemCount() = colors.size
}
