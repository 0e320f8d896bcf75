/*
 * Binds one color swatch in the menu's horizontal picker. setColor paints the swatch and, the
 * first time it meets the initial color, scrolls the list to it. A click reports the swatch color
 * to the item's listener and posts a ColorSelectedEvent on the default EventBus. Each registered
 * holder handles that event in setSelectedState, so only the matching swatch shows a stroke.
 */
package com.alrenex.etils.eui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.databinding.MenuColorPickerItemBinding
import com.alrenex.etils.etil.ColorEtil
import com.alrenex.etils.etil.ViewEtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Every instance registers with the default EventBus when created, so a selection posted by one
 * swatch updates the highlight on all registered holders. It is on the bus only while its list is
 * in a window, so a closed menu leaves it.
 */
class MenuColorPickerViewHolder(
    private val mColorRecyclerView: RecyclerView,
    private val binding: MenuColorPickerItemBinding,
    private val initialSelectedColor: Int,
    private val colorSelectedListener: FloatingMenuFragmentEtil.ColorSelectedListener
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Per holder, so a holder bound again to the initial color does not pull the list back after the
   * user has scrolled.
   */
  private var mDidScrollOnInitialization = false
  private val c = binding.root.context
  private val res = c.resources

  fun setColor(color: Int, position: Int) {
    binding.menuColorBackground.setBackgroundColor(color)

    if (color == initialSelectedColor) {
      scrollToColorOnInitialization(position)
    }
  }

  private fun scrollToColorOnInitialization(position: Int) {
    if (!mDidScrollOnInitialization) {
      mColorRecyclerView.scrollToPosition(position)
      mDidScrollOnInitialization = true
    }
  }

  @Subscribe fun onColorSelected(colorSelectedEvent: ColorSelectedEvent) { setSelectedState(colorSelectedEvent.selectedColor) }

  init {
    EventBus.getDefault().register(this)
    // The isRegistered check is needed because init has already registered the holder, and
    // registering it twice would fail.
    mColorRecyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        if (!EventBus.getDefault().isRegistered(this@MenuColorPickerViewHolder)) EventBus.getDefault().register(this@MenuColorPickerViewHolder)
      }
      override fun onViewDetachedFromWindow(v: View) = EventBus.getDefault().unregister(this@MenuColorPickerViewHolder)
    })

    // Widens the stroke's touch area by 15 so the small swatch is easier to tap.
    ViewEtil.expandTouchTarget(binding.menuColorStroke, 15)
    binding.menuColorStroke.apply {
      setOnClickListener(View.OnClickListener {
        // The cast relies on setColor having set a plain color background on this view.
        val background = (binding.menuColorBackground.background as ColorDrawable)
        val color = background.color

        colorSelectedListener.onColorSelected(color)

        EventBus.getDefault().post(ColorSelectedEvent(color))
      })
    }
  }

  fun setSelectedState(selectedColor: Int) {
    // For example, a red selection gives the red swatch a stroke in red with its value halved,
    // while every other swatch gets a transparent stroke.
    val isSelected = (binding.menuColorBackground.background is ColorDrawable) &&
        (binding.menuColorBackground.background as ColorDrawable).color == selectedColor
    val colorOverlay = ColorEtil.applyValueMultiplier(selectedColor, 0.5f)
    binding.menuColorStroke.setBackgroundColor(if (isSelected) colorOverlay else Color.TRANSPARENT)
  }

}
