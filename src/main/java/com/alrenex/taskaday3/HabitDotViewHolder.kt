/*
 * Holds one habit-day dot in a RecyclerView row and keeps its look in step with that day's
 * completion. onBind fetches the day through the adapter listener. It then either springs the dot
 * to full alpha with a themed drawable, or shrinks it to a dimmed flat color. The field
 * isCompleted remembers the last animated state, so rebinding to an unchanged state does not
 * replay the animation. A click goes to HabitDotListener, a long click marks the day not completed
 * in Firestore, and while attached the holder takes theme and pinch-width events from EventBus.
 */
package com.alrenex.taskaday3

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.camera.view.PreviewView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

import com.alrenex.etils.etil.ColorEtil
import com.alrenex.etils.etil.Etil
import com.alrenex.etils.etil.VibrationEtil
import com.alrenex.etils.etil.ViewEtil
import com.alrenex.etils.etil.scaleXY
import com.alrenex.etils.etil.setLayoutWidth
import com.alrenex.etils.extensions.attributeColor
import com.alrenex.etils.extensions.dimen
import com.alrenex.taskaday3.databinding.HabitDotItemBinding
import com.alrenex.taskaday3.god.HabitSizePinchEvent
import com.alrenex.taskaday3.model.HabitDayFS
import com.alrenex.taskaday3.model.HabitFS

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

class HabitDotViewHolder(
  private val listener: HabitDotListener,
  private val userEmail: String,
  val habit: HabitFS,
  internal val b: HabitDotItemBinding
) : RecyclerView.ViewHolder(b.root) {

  private val c = b.root.context
  private val r = c.resources
  /**
   * Each animateToFinalPosition call on these springs retargets the running animation instead of
   * stacking a new one.
   */
  internal val alphaSpringAnim: SpringAnimation
  internal val scaleXSpringAnim: SpringAnimation
  internal val scaleYSpringAnim: SpringAnimation
  /**
   * Set only in onBind. getHabitDay, and with it the long-click handler, needs onBind to have run
   * first, because reading this earlier throws.
   */
  private lateinit var adapterListener: HabitDotsRecyclerAdapter.AdapterListener
  /**
   * Null until the first animate call. initHabitDayDot treats null as differing from both true and
   * false, so the first bind always animates.
   */
  private var isCompleted: Boolean? = null

  fun getHabitDay(): HabitDayFS? {
    // Looks the day up by the holder's current adapter position. A null result is treated by
    // callers as not completed and no badge.
    return adapterListener.getHabitDay(adapterPosition)
  }

  init {
    alphaSpringAnim = SpringAnimation(b.habitDayDot, DynamicAnimation.ALPHA)
    val alphaSpringForce = SpringForce()
    alphaSpringForce.stiffness = 200.0f
    // A damping ratio of 1 is critical damping, so alpha settles without overshooting.
    alphaSpringForce.dampingRatio = 1f
    alphaSpringAnim.spring = alphaSpringForce

    scaleXSpringAnim = SpringAnimation(b.habitDayDot, DynamicAnimation.SCALE_X)
    val xSpringForce = SpringForce()
    xSpringForce.stiffness = 400f
    // Damping 0.4 underdamps both scale springs, so the dot wobbles around scale 1 after the 1.4
    // or 0.7 tween hands over.
    xSpringForce.dampingRatio = 0.4f
    scaleXSpringAnim.spring = xSpringForce

    scaleYSpringAnim = SpringAnimation(b.habitDayDot, DynamicAnimation.SCALE_Y)
    val ySpringForce = SpringForce()
    ySpringForce.stiffness = 400f
    ySpringForce.dampingRatio = 0.4f
    scaleYSpringAnim.spring = ySpringForce

    // On the bus while in a window, so theme and pinch events reach every shown holder and a closed
    // screen leaves the bus. A holder back in the window takes the theme and width it missed.
    b.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        EventBus.getDefault().register(this@HabitDotViewHolder)
        // Only a dot last shown as completed gets the drawable back, since a not-completed dot
        // uses a flat background color instead.
        if (isCompleted == true) b.habitDayDot.background = HabitDotHelper.getThemedDotDrawable(habit.habitColor)
        initSavedCellWidth()
      }
      override fun onViewDetachedFromWindow(v: View) = EventBus.getDefault().unregister(this@HabitDotViewHolder)
    })

    // Use a 3 dp size buffer around each dot
    ViewEtil.expandTouchTarget(b.habitDayDot, Etil.dpToPx(3))

    initListeners()

    initSavedCellWidth()

  }

  private fun initListeners() {
    setHabitDayDotClickListener(c, habit, b.habitDayDot)
  }

  /**
   * IMPORTANT: This is called onBindViewHolder(). Don't do anything expensive in here!
   */
  fun onBind(adapterListener: HabitDotsRecyclerAdapter.AdapterListener) {
    this.adapterListener = adapterListener

    var isCompleted = false
    // A missing day counts as not completed, so it shows the dimmed dot.
    if (getHabitDay() != null) {
      isCompleted = getHabitDay()!!.isCompleted
    }
    initHabitDayDot(isCompleted)

    initTextPhotoBadge()

    initSavedCellWidth()
  }

  private fun initHabitDayDot(isCompleted: Boolean) {
    val alreadyCompleted = this.isCompleted ?: false
    val alreadyNotCompleted = !(this.isCompleted ?: true)

    if (isCompleted) {

      Timber.d("Loading as completed, yearMonthDay: " +
          HabitDotsRecyclerAdapter.getYearMonthDayForPosition(adapterPosition))
      if (!alreadyCompleted) {
        animateDotCompleted()
      }
    } else {
      if (!alreadyNotCompleted) {
        animateDotNotCompleted()
      }
    }
  }

  private fun initSavedCellWidth() {
    // Only a positive saved width is used. Zero or a negative value falls back to the default cell
    // size. The width is read and applied one second after the call, so a pinch in that second
    // stays.
    b.root.postDelayed({
      val cellWidth = TaskadayApplication.getSharedPreferencesInt(PreferenceConstants.CELL_WIDTH)
      b.root.setLayoutWidth(if (cellWidth > 0) cellWidth else c.dimen(R.dimen.habit_dot_cell_size))
    }, 1000)
  }

  private fun initTextPhotoBadge() {
    val habitDay = getHabitDay()
    if (habitDay != null) {
      // The badge shows only for a completed day with a non-empty note. A null or empty note, an
      // open day or a missing day falls through and hides both containers.
      if (habitDay.isCompleted && !TextUtils.isEmpty(habitDay.noteText)) {
        val habitColor = habit.habitColor
        // The card background color blended with the habit color at ratio 0.2.
        val badgeBackgroundColor = ColorEtil.getIntermediateColor(c.attributeColor(R.attr.cardBackground), habitColor, 0.2f)
        b.dotBadgeBackground.setBackgroundColor(badgeBackgroundColor)

        b.dotTextContainer.visibility = View.VISIBLE
        b.dotTextContainer.setElevationShadowColor(ColorEtil.getIntermediateColor(habitColor, Color.BLACK, 0.1f))

        b.dotText.text = habitDay.noteText

        // text color
        @ColorInt val textColor = ColorEtil.getIntermediateColor(habitColor, c.attributeColor(R.attr.fgPrimary), 0.2f)
        b.dotText.setTextColor(textColor)

        // Returning here leaves the photo container's visibility untouched; only the fall-through
        // path hides it.
        return
      }
    }

    // default
    b.dotTextContainer.visibility = View.GONE
    b.dotPhotoContainer.visibility = View.GONE
  }

  fun animateDotCompleted() {
    Analytics.track("dot_completed")
    isCompleted = true
    b.habitDayDot.background = HabitDotHelper.getThemedDotDrawable(habit.habitColor)

    // The themed drawable is set before the springs start, so they animate in the final look. The
    // dot tweens to 1.4 over 150 ms, then the underdamped springs pull it back to 1.
    alphaSpringAnim.animateToFinalPosition(1f)
    b.habitDayDot.animate().setDuration(150).scaleXY(1.4f)
      .withEndAction {
        scaleXSpringAnim.animateToFinalPosition(1f)
        scaleYSpringAnim.animateToFinalPosition(1f)
      }
  }

  fun animateDotNotCompleted() {
    Analytics.track("dot_not_completed")
    isCompleted = false
    val notCompletedAlphaValue = TypedValue()
    // The target alpha is a float kept in a dimen resource; passing true resolves references to
    // reach the value.
    r.getValue(R.dimen.progress_habit_day_dot_not_completed_alpha, notCompletedAlphaValue, true)
    val targetAlpha = notCompletedAlphaValue.float
    // Remove the drawable
    b.habitDayDot.post {
      // Posted to the view's queue, so the flat color swap and shrink run after the current call
      // returns.
      b.habitDayDot.setBackgroundColor(habit.habitColor)
      alphaSpringAnim.animateToFinalPosition(targetAlpha)

      // Uses the default animate duration, unlike the 150 ms tween on completion.
      b.habitDayDot.animate().scaleXY(0.7f)
        .withEndAction {
          scaleXSpringAnim.animateToFinalPosition(1f)
          scaleYSpringAnim.animateToFinalPosition(1f)
        }
    }
  }

  private fun setHabitDayDotClickListener(c: Context, habit: HabitFS, habitDayDot: View) {
    ViewEtil.expandTouchTarget(habitDayDot, 8)
    habitDayDot.setOnClickListener {
      // Passes the current adapter position and this holder; the listener decides what a tap does.
      listener.onHabitDotClicked(adapterPosition, this)
    }
    habitDayDot.setOnLongClickListener {
      Analytics.track("habit_dot_long_click_to_unmark")
      VibrationEtil.vibrate(it)

      val habitDay = getHabitDay()

      // Flips the cached day and writes false to Firestore, keyed by user email, habit id and the
      // position's date, then animates. Returning true consumes the long press; with no day, false
      // leaves it unconsumed.
      if(habitDay != null){
        habitDay.isCompleted = false

        val yearMonthDay = HabitDotsRecyclerAdapter.getYearMonthDayForPosition(adapterPosition)
        HabitDayFS.updateIsCompletedInFirestore(userEmail, habit.id, yearMonthDay, habitDay.isCompleted)
        animateDotNotCompleted()

        return@setOnLongClickListener true
      }

      false
    }
  }

  @Subscribe
  fun onHabitDotThemeEvent(habitDotThemeEvent: HabitDotThemeEvent) {
    // Applies to every registered holder, completed or not, using the current settings flag.
    b.habitDayDot.background = HabitDotHelper.getThemedDotDrawable(habit.habitColor)
  }

  @Subscribe
  fun onHabitSizePinchEvent(habitSizePinchEvent: HabitSizePinchEvent) {
    // The width comes from the event, computed with this holder's context.
    b.root.setLayoutWidth(habitSizePinchEvent.getCellWidth(c))
  }

  /**
   * Implemented by the owner of the dots and passed in through the constructor; the holder reports
   * taps through onHabitDotClicked.
   */
  interface HabitDotListener {

    fun onHabitDotClicked(adapterPosition: Int, habitDotViewHolder: HabitDotViewHolder)

    fun onInitCamera(viewFinder: PreviewView, captureButton: View)

  }

}
