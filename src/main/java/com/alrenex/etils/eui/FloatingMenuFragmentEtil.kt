/*
 * Builds a floating menu whose rows come from a list of items set with setFloatingMenuItems before
 * the fragment is created. onCreateView reads the theme colors and then adds one fixed-height row
 * per item to the menu container, with a divider between rows. A text item becomes a clickable row
 * with an optional icon and title, and a color picker item becomes a horizontal list of swatches.
 * The binding's curtain and menu container are handed to the base class through the two getters.
 * While resumed, the activity window pans for the soft keyboard; onPause sets it back to resize.
 */
package com.alrenex.etils.eui

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.core.view.setPadding
import androidx.recyclerview.widget.LinearLayoutManager
import carbon.widget.FrameLayout
import carbon.widget.LinearLayout
import carbon.widget.RecyclerView
import com.alrenex.etils.R
import com.alrenex.etils.databinding.FloatingMenuFragmentBinding
import com.alrenex.etils.etil.ColorEtil
import com.alrenex.etils.etil.DrawableEtil
import com.alrenex.etils.etil.Etil
import com.alrenex.etils.etil.dpToPx
import com.alrenex.etils.etil.setOnVibrateClickListener
import com.alrenex.etils.etil.setPaddingStart
import com.alrenex.etils.extensions.attributeColor

/**
 * ** Construction **
 * always use `newInstance()` method to generate this fragment!
 *
 */
class FloatingMenuFragmentEtil(anchorView: View? = null,
                               anchorOffsetX: Float = 0f,
                               anchorOffsetY: Float = 0f) : FloatingBaseFragment(anchorView, anchorOffsetX, anchorOffsetY) {

  /**
   * Set in onCreateView before the rows are built, because the row builders read dimensions,
   * drawables and strings from it.
   */
  private lateinit var res: Resources

  private lateinit var b: FloatingMenuFragmentBinding
  /**
   * Reassigned for each color picker item, so with more than one picker only the last adapter is
   * held here.
   */
  private lateinit var menuColorPickerAdapter: MenuColorPickerAdapter
  /**
   * Must be set through setFloatingMenuItems before the fragment is created; onCreate closes a menu
   * that has none.
   */
  private lateinit var floatingMenuItems: List<FloatingMenuItem>
  /**
   * Both colors stay 0 until onCreateView resolves them from the theme, which happens before any
   * row reads them.
   */
  private var foregroundPrimaryColor: Int = 0
  private var cardBackgroundColor: Int = 0


  /**
   * generateMenuItem picks the row by subtype; a subclass other than the two below gets an empty
   * LinearLayout.
   */
  abstract class FloatingMenuItem

  /**
   * A titleResId or drawableResId of -1 leaves out that view, and padding is applied to all four
   * sides of the icon.
   */
  class TextMenuItem(val titleResId: Int, val drawableResId: Int, val padding: Int = 0, val clickListener: View.OnClickListener)
    : FloatingMenuItem()

  class ColorPickerMenuItem(
      val customColors: IntArray,
      val initialSelectedColor: Int,
      val colorSelectedListener: ColorSelectedListener) : FloatingMenuItem()

  interface ColorSelectedListener {
    fun onColorSelected(selectedColor: Int)
  }

  /**
   * Returns this so it can be chained, as in newInstance(anchor).setFloatingMenuItems(items).
   */
  fun setFloatingMenuItems(floatingMenuItems: List<FloatingMenuItem>) : FloatingMenuFragmentEtil {
    this.floatingMenuItems = floatingMenuItems
    return this
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The items hold listeners that can't be saved, so a menu that the system recreates (after a
    // rotation, say) has none and closes.
    if (!::floatingMenuItems.isInitialized) {
      floatingMenuItems = emptyList()
      dismissAllowingStateLoss()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    res = requireContext().resources
    b = FloatingMenuFragmentBinding.inflate(inflater, container, false)

    // Read before initFloatingMenuItems, since the text rows, icons and pressed backgrounds are
    // colored with these values.
    foregroundPrimaryColor = requireContext().attributeColor(R.attr.fgPrimary80)
    cardBackgroundColor = requireContext().attributeColor(R.attr.cardBackground)

    initFloatingMenuItems()
    return b.root
  }

  override fun getBlackCurtainBackground(): View {
    return b.blackCurtainBackground
  }

  override fun getMainDialogContainer(): View {
    return b.menuContainer
  }

  override fun onResume() {
    super.onResume()
    // The window keeps ADJUST_PAN only while this menu is resumed; onPause always restores
    // ADJUST_RESIZE, whatever mode was set before.
    requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    attachListeners()
  }

  override fun onPause() {
    super.onPause()
    requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    detachListeners()
  }

  private fun initFloatingMenuItems() {
    // Every row, the color picker included, gets the same fixed height. Three items add row,
    // divider, row, divider, row: five children in all.
    for (i in floatingMenuItems.indices) {
      val floatingMenuItemRow: View = generateMenuItem(floatingMenuItems[i])
      val rowHeight = res.getDimensionPixelSize(R.dimen.normal_menu_fragment_row_height)
      b.menuContainer.addView(floatingMenuItemRow, LinearLayout.LayoutParams(MATCH_PARENT, rowHeight))

      // Skipped for the last index, so dividers fall only between rows and a single item has none.
      if (i != floatingMenuItems.size - 1) {
        addDividerView()
      }
    }
  }

  private fun generateMenuItem(floatingMenuItem: FloatingMenuItem): View {
    return when (floatingMenuItem) {
      is TextMenuItem -> { generateTextMenuItem(floatingMenuItem) }
      is ColorPickerMenuItem -> { generateColorPickerMenuItem(floatingMenuItem) }
      else -> android.widget.LinearLayout(context)
    }
  }

  private fun generateTextMenuItem(textMenuItem: TextMenuItem): View {
    val fragmentRowContainer =
        android.widget.LinearLayout(context, null, 0, R.style.MenuFragmentRowContainer)
    // The pressed state shows the foreground color at 10% alpha, while the unpressed state shows
    // the card background.
    fragmentRowContainer.background = DrawableEtil.getPressStateBackgroundDrawable(cardBackgroundColor, ColorEtil.applyAlpha(foregroundPrimaryColor, 0.1f))
    fragmentRowContainer.orientation = android.widget.LinearLayout.HORIZONTAL
    fragmentRowContainer.apply {
      // The item's own listener runs first, then the menu closes with its exit animation.
      setOnVibrateClickListener { v ->
        textMenuItem.clickListener.onClick(v)
        dismissWithExitAnimation()
      }
    }
    addIconView(textMenuItem, fragmentRowContainer)
    addTitleView(textMenuItem, fragmentRowContainer)
    return fragmentRowContainer
  }

  private fun generateColorPickerMenuItem(colorPickerMenuItem: ColorPickerMenuItem) : View {
    val colorPickerMenuItemRow = FrameLayout(context)
    val colorSwatchRecyclerView = RecyclerView(colorPickerMenuItemRow.context)
    // Start padding with clipping turned off insets the first swatch while letting scrolled
    // swatches draw into the padding.
    colorSwatchRecyclerView.setPaddingStart(6.dpToPx)
    colorSwatchRecyclerView.setClipToPadding(false)
    menuColorPickerAdapter = MenuColorPickerAdapter(
        colorSwatchRecyclerView, colorPickerMenuItem.initialSelectedColor, colorPickerMenuItem.customColors, colorPickerMenuItem.colorSelectedListener)
    colorSwatchRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    colorSwatchRecyclerView.adapter = menuColorPickerAdapter

    // Centered vertically because the row's height is fixed by initFloatingMenuItems, not by the
    // list.
    val rvLayoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
      gravity = Gravity.CENTER_VERTICAL
    }
    colorPickerMenuItemRow.addView(colorSwatchRecyclerView, rvLayoutParams)

    return colorPickerMenuItemRow
  }

  private fun addDividerView() {
    // Each divider is a 1dp-high full-width view in the theme's divider color.
    val dividerView = View(requireContext(), null)
    dividerView.setBackgroundColor(requireContext().attributeColor(R.attr.cardBackgroundDividerLine))
    b.menuContainer.addView(dividerView, LinearLayout.LayoutParams(MATCH_PARENT, Etil.dpToPx(1)))
  }

  private fun addIconView(floatingMenuItem: TextMenuItem, floatingMenuItemRow: android.widget.LinearLayout) {
    // With no icon, the title becomes the first child of the row.
    if (floatingMenuItem.drawableResId != -1) {
      val iconView = ColorImageView(requireContext())
      iconView.setImageDrawable(res.getDrawable(floatingMenuItem.drawableResId))
      iconView.setPadding(floatingMenuItem.padding)
      iconView.setCustomColor(foregroundPrimaryColor)

      val iconWidthHeight = res.getDimensionPixelSize(R.dimen.menu_fragment_row_icon_size)
      val iconViewWidthLayoutParams = ViewGroup.MarginLayoutParams(iconWidthHeight, iconWidthHeight)
      iconViewWidthLayoutParams.apply {
        // Leaves a 12dp gap between the icon and the title that follows it.
        rightMargin = Etil.dpToPx(12)
      }

      floatingMenuItemRow.addView(iconView, iconViewWidthLayoutParams)
    }
  }

  private fun addTitleView(floatingMenuItem: TextMenuItem, floatingMenuItemRow: android.widget.LinearLayout) {
    // When -1, no title is added and the row holds at most the icon.
    if (floatingMenuItem.titleResId != -1) {
      val titleView = FontTextView(requireContext())
      titleView.setTextColor(foregroundPrimaryColor)
      titleView.textSize = 16f
      titleView.text = res.getString(floatingMenuItem.titleResId)
      floatingMenuItemRow.addView(titleView, android.widget.LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
    }
  }

  // === Listeners ===

  private fun attachListeners() {
    // Any listeners to attach ...
  }

  private fun detachListeners() {
    // Any listeners to detach ...
  }

  // === End Listeners ===

  companion object {

    val TAG = "FloatingMenuFragmentEtil"

    /**
     * This is the replacement for using a traditional constructor with this class
     */
    fun newInstance(
        anchorView: View, anchorOffsetX: Float = 0f,
        anchorOffsetY: Float = 0f
    ): FloatingMenuFragmentEtil {
      // The arguments bundle is left empty; the anchor and offsets travel only through the
      // constructor.
      val args = Bundle()
      val fragment = FloatingMenuFragmentEtil(anchorView, anchorOffsetX, anchorOffsetY)
      fragment.setArguments(args)
      return fragment
    }
  }
}
