/*
 * Builds a floating dialog for creating a habit: the user types a name or taps a suggestion from a
 * paged list of categories, picks a color, and submits. onCreateView inflates the binding and runs
 * init, which sets up the color picker, a random hint, and the suggestion pager with a row of
 * category titles kept in sync with it in both directions. The submit listener and the layout
 * check that hides suggestions are added in onResume and removed in onPause. On submit, a
 * non-empty name and the last picked color go to HabitFS.createNewHabitOnFirestore before the
 * dialog dismisses.
 */
package com.alrenex.taskaday3

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.BounceInterpolator
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.alrenex.etils.etil.Etil
import com.alrenex.etils.etil.OnboardingEtil
import com.alrenex.etils.etil.VibrationEtil
import com.alrenex.etils.etil.getDpToPx
import com.alrenex.etils.eui.FontCache
import com.alrenex.etils.eui.FontTextView
import com.alrenex.etils.extensions.color
import com.alrenex.etils.extensions.string
import com.alrenex.taskaday3.color_picker.ColorPickerRecyclerAdapter
import com.alrenex.taskaday3.databinding.NewHabitFragmentBinding
import com.alrenex.taskaday3.model.HabitFS
import java.util.Locale

class NewHabitFragment : FloatingWithInputBaseFragment(), ColorPickerRecyclerAdapter.ColorPickerCallBack {
  private lateinit var c: Context
  private lateinit var res: Resources
  private lateinit var binding: NewHabitFragmentBinding

  private lateinit var mColorPickerLayoutManager: LinearLayoutManager
  /**
   * Stays 0 until onColorSelected runs, so a habit submitted without picking a color is created
   * with 0.
   */
  private var habitColor = 0

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View?{
    // binding, c and res are first set here, and every other method reads them, so none of them
    // may run before onCreateView.
    binding = NewHabitFragmentBinding.inflate(inflater, container, false)
    c = inflater.context
    res = c.resources
    init()
    return binding.root
  }

  private fun init(){
    initColorAdapter()
    initSubmitButton()
    initSampleHabitAsHint()
    initSuggestions()
  }

  private fun initColorAdapter(){
    val adapter = ColorPickerRecyclerAdapter(this)
    binding.colorPickerRecyclerView.adapter = adapter
    mColorPickerLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    binding.colorPickerRecyclerView.layoutManager = mColorPickerLayoutManager
  }

  private fun initSubmitButton(){
    setSubmitButtonBackground(res.getColor(R.color.black))
  }

  private fun initSampleHabitAsHint(){
    val sampleHabits = res.getStringArray(R.array.sample_habits)
    // Assumes the array has at least one entry. For 5 entries the product lies in [0,4) and
    // rounding gives 0 to 4, with 0 and 4 picked half as often as the middle ones.
    val randomIndex = Math.random() * (sampleHabits.size - 1)
    val sampleHabitString = sampleHabits[Math.round(randomIndex).toInt()]
    binding.newHabitNameInput.hint = sampleHabitString + "..."
  }

  private fun initSuggestions(){
    // Entry variant: the section fades in from transparent while springing up from 10dp below its
    // place.
    runHabitSuggestionsSectionAnimation(true)

    val listener: SuggestionTextViewHolder.SuggestionTextClickListener = object : SuggestionTextViewHolder.SuggestionTextClickListener {
      override fun onSuggestionTextClick(suggestionString: String) {
        // A tap hides the section, fills the input, bounces it, vibrates, and logs an event named
        // from the lowercased suggestion with spaces turned into underscores, e.g. "Drink Water"
        // gives "habit_suggestion_drink_water".
        binding.habitSuggestionsSection.visibility = View.GONE
        binding.newHabitNameInput.setText(suggestionString)
        animateBounceForNewHabitNameInput()
        VibrationEtil.vibrate(c, 2)
        Analytics.track("habit_suggestion_" + suggestionString.replace(" ", "_").lowercase(Locale.getDefault()))
      }
    }
    val suggestionsPagerAdapter = SuggestionsRecyclerAdapter(c, listener)
    binding.suggestionsViewPager.adapter = suggestionsPagerAdapter
    binding.suggestionsViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        // Title views are added in page order below, so the child index equals the page position;
        // the cast relies on every child being a FontTextView.
        val suggestionCategoryView = binding.suggestionCategoryTitleContainer.getChildAt(position) as FontTextView
        initSuggestionCategorySelected(suggestionCategoryView)
        scrollToSelectedCategory(position)
      }

      private fun scrollToSelectedCategory(position: Int){
        val suggestionCategoryTitleView = binding.suggestionCategoryTitleContainer.getChildAt(position) as TextView

        // Scrolls horizontally to the title's x within the container, bringing its left edge to
        // the start of the scroll view as far as scrolling allows.
        binding.suggestionCategoryTitleScrollView.scrollTo(suggestionCategoryTitleView.x.toInt(), 0)
      }
    })

    // Adds one title per category; tapping a title switches the pager, which fires onPageSelected
    // to update the highlight and scroll.
    val numberOfPages = suggestionsPagerAdapter.suggestionCategories.size
    for (i in 0 until numberOfPages) {
      val suggestionCategoryTitleView =
          getSuggestionCategoryTitleView(suggestionsPagerAdapter.suggestionCategories[i])
      suggestionCategoryTitleView.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View){
          binding.suggestionsViewPager.currentItem = i
        }
      })
      binding.suggestionCategoryTitleContainer.addView(suggestionCategoryTitleView)
    }
  }

  // Hides the suggestions when the dialog grows over them
  private val mSuggestionsGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
      object : ViewTreeObserver.OnGlobalLayoutListener {
        // Compares screen rectangles: if the dialog's bottom is below the suggestions' top, e.g.
        // 900 against 850, they overlap and the section is hidden; otherwise it is shown again.
        override fun onGlobalLayout(){
          val habitSuggestionsBounds = Rect()
          binding.habitSuggestionsSection.getGlobalVisibleRect(habitSuggestionsBounds)
          val mainDialogBounds = Rect()
          binding.mainDialogContainer.getGlobalVisibleRect(mainDialogBounds)
          val hideHabitSuggestions = mainDialogBounds.bottom > habitSuggestionsBounds.top
          binding.habitSuggestionsSection.visibility =
              if (hideHabitSuggestions) View.GONE else View.VISIBLE
        }
      }

  /**
   * With false, the section fades from opaque to transparent, and since translation is set to 0
   * first it does not move.
   */
  private fun runHabitSuggestionsSectionAnimation(isEntryAnimation: Boolean){
    val habitSuggestionsSection = binding.habitSuggestionsSection

    habitSuggestionsSection.alpha = if (isEntryAnimation) 0f else 1f
    habitSuggestionsSection.translationY = if (isEntryAnimation) getDpToPx(10f).toFloat() else 0f

    SpringAnimation(habitSuggestionsSection, DynamicAnimation.ALPHA, if (isEntryAnimation) 1f else 0f).start()
    SpringAnimation(habitSuggestionsSection, DynamicAnimation.TRANSLATION_Y, 0f).start()
  }

  private fun setSubmitButtonBackground(color: Int) {
    binding.newHabitSubmitButton.setBackgroundColor(color)
  }

  /**
   * Scales the input to 1.2 over 300ms, then the end action scales it back to 1 over another
   * 300ms, both with a bounce.
   */
  private fun animateBounceForNewHabitNameInput() {
    binding.newHabitNameInput.animate()
        .setDuration(300)
        .scaleX(1.2f)
        .scaleY(1.2f)
        .setInterpolator(BounceInterpolator())
        .withEndAction(object : Runnable {
          override fun run(){
            val anim = binding.newHabitNameInput
                .animate()
                .setDuration(300)
                .scaleX(1f)
                .scaleY(1f)

            // Set after the animator is configured; the animator has not started yet at this
            // point, so the interpolator still applies to this animation.
            anim.interpolator = BounceInterpolator()
          }
        })
  }

  /**
   * Dims every title to half alpha, then restores full alpha on the given one, so exactly that
   * title looks selected.
   */
  private fun initSuggestionCategorySelected(suggestionCategoryView: FontTextView) {
    val suggestionCategoriesChildCount = binding.suggestionCategoryTitleContainer.childCount

    for (i in 0 until suggestionCategoriesChildCount) {
      val childView = binding.suggestionCategoryTitleContainer.getChildAt(i) as FontTextView
      setSuggestionCategorySelectedState(childView, false)
    }
    setSuggestionCategorySelectedState(suggestionCategoryView, true)
  }

  private fun getSuggestionCategoryTitleView(suggestionStringId: Int): FontTextView {
    val textView = FontTextView(c)
    textView.text = c.string(suggestionStringId)
    textView.setTextColor(c.color(R.color.white))
    textView.textSize = 13f
    textView.typeface = FontCache.get(c, 23)
    textView.isAllCaps = true
    textView.setPadding(getDpToPx(12), getDpToPx(5), getDpToPx(12), getDpToPx(5))
    return textView
  }

  private fun setSuggestionCategorySelectedState(suggestionCategoryView: FontTextView, isSelected: Boolean) {
    suggestionCategoryView.alpha = if (isSelected) 1f else .5f
  }

  /**
   * The layout listener and submit click are only active while the fragment is resumed; onPause
   * removes them again.
   */
  override fun onResume() {
    super.onResume()
    attachListeners()
  }

  override fun onPause() {
    super.onPause()
    detachListeners()
  }

  override fun getBlackBackground(): View = binding.blackBackground

  override fun getMainDialogContainer(): View = binding.mainDialogContainer

  override fun getKeyboardFocusView(): View = binding.newHabitNameInput

  /**
   * Runs the exit variant of the suggestions animation alongside the dismiss.
   */
  override fun getAlsoRunDismissRunnable(): Runnable = object : Runnable {
    override fun run(){
      runHabitSuggestionsSectionAnimation(false)
    }
  }

  /**
   * This dialog never intercepts dismissal, so no runnable is supplied and
   * shouldInterceptDismissAction returns false.
   */
  override fun interceptDismissActionWithThisRunnable(): Runnable? = null

  override fun shouldInterceptDismissAction(): Boolean = false

  private fun detachListeners() {
    binding.habitSuggestionsSection.viewTreeObserver.removeOnGlobalLayoutListener(mSuggestionsGlobalLayoutListener)
    binding.newHabitSubmitButton.setOnClickListener(null)
    binding.blackBackground.setOnClickListener(null)
  }

  private fun attachListeners() {
    binding.habitSuggestionsSection.viewTreeObserver.addOnGlobalLayoutListener(mSuggestionsGlobalLayoutListener)
    binding.newHabitSubmitButton.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?){
        handleNewHabitSubmitButtonClick()
      }
    })
  }

  /**
   * An empty name bounces the input, shows a toast and stops. TextUtils.isEmpty checks only the
   * length, so a name made only of spaces is accepted.
   */
  private fun handleNewHabitSubmitButtonClick() {
    val habitName = binding.newHabitNameInput.text.toString()

    if (TextUtils.isEmpty(habitName)) {
      animateBounceForNewHabitNameInput()
      Etil.showToast(c, res.getString(R.string.new_habit_cant_be_empty))
      return
    }

    // Shows the first-habit onboarding only once, tracked under the "first_habit" key, before the
    // habit is created.
    OnboardingEtil.showOnce(
        c, TaskadayApplication.sharedPreferences, "first_habit",
        R.string.onboarding_first_habit_title,
        R.string.onboarding_first_habit_description
    )
    HabitFS.createNewHabitOnFirestore(habitName, habitColor)
    dismissWithAnimation()
    VibrationEtil.vibrate(c, 2)
    Analytics.track("new_habit_save_button")
  }

  /**
   * A picked color tints the submit button and the typed text, and is kept for the habit created
   * on submit.
   */
  override fun onColorSelected(color: Int) {
    setSubmitButtonBackground(color)
    habitColor = color
    binding.newHabitNameInput.setTextColor(color)
  }

  companion object {
    const val TAG = "NewHabitFragment"

    @JvmStatic
    fun newInstance(): NewHabitFragment {
      return NewHabitFragment()
    }
  }
}
