/*
 * Shows a floating dialog for one habit day where the user writes a note, with camera views set up
 * by a HabitDotListener. newInstance packs the habit id, day id and color into the arguments that
 * onCreate reads back. onCreateView then inflates the layout, hands the viewfinder and capture
 * button to the listener, and tints the section icons. The note field is filled only after the
 * habit day is fetched; edits then go to a watcher helper bound to that day's note field, and an
 * analytics event is sent as the length crosses each threshold. Pressing Done on the keyboard
 * closes the dialog.
 */
package com.alrenex.taskaday3

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alrenex.etils.etil.FirebaseEtil.addTextWatcherWithModelUpdates
import com.alrenex.etils.eui.FloatingBaseFragment
import com.alrenex.taskaday3.HabitDotViewHolder.HabitDotListener
import com.alrenex.taskaday3.databinding.HabitTextPhotoFloatingFragmentBinding
import com.alrenex.taskaday3.god.MainGodFragment
import com.alrenex.taskaday3.model.HabitDayFS

class HabitTextPhotoFloatingFragment(
  anchorView: View? = null,
  /** Null when the system recreates the dialog (after a rotation, say): then it is the home page's. */
  private val listener: HabitDotListener? = null
) : FloatingBaseFragment(anchorView) {

  /**
   * Stays 0 if the arguments carry no color.
   */
  private var habitColor = 0
  /**
   * Set only in onCreate, and only when arguments exist. newInstance always supplies them, but
   * reading these without arguments throws.
   */
  private lateinit var habitId: String
  private lateinit var habitDayId: String

  private lateinit var binding: HabitTextPhotoFloatingFragmentBinding

  override fun getBlackCurtainBackground(): View {
    return binding.blackCurtainBackground
  }

  override fun getMainDialogContainer(): View {
    return binding.mainDialogContainer
  }

  /**
   * Null means the event has not been sent yet. Each flag is set once, so every event fires at
   * most once per fragment instance.
   */
  private var didTypeAtLeast1Character: Boolean? = null
  private var didTypeAtLeast10Characters: Boolean? = null
  private var didTypeAtLeast20Characters: Boolean? = null
  private var didTypeAtLeast30Characters: Boolean? = null
  private var didTypeAtLeast40Characters: Boolean? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val args = arguments
    if (args != null) {
      habitDayId = args.getString(KEY_HABIT_DAY_ID, "")
      habitColor = args.getInt(KEY_HABIT_COLOR)
      habitId = args.getString(KEY_HABIT_ID, "")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Must be assigned before the camera call below, which is handed views from this binding.
    // Without a constructor listener, the parent fragment must be a MainGodFragment or the cast
    // throws.
    this.binding = HabitTextPhotoFloatingFragmentBinding.inflate(inflater)

    (listener ?: (requireParentFragment() as MainGodFragment).habitDotListener)
        .onInitCamera(binding.cameraViewfinder, binding.cameraCaptureButton)

    initHabitColor()
    initHabitDayText()
    initHabitDayPhoto()

    return binding.root
  }

  private fun initHabitColor() {
    binding.textSectionIcon.setCustomColor(habitColor)
    binding.photoSectionIcon.setCustomColor(habitColor)
  }

  private fun initHabitDayText() {

    // Single-line text input with sentence capitalization and autocorrect
    binding.textInput.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT)
    // Gives the keyboard a Done key, which the editor action listener below turns into a dismiss.
    binding.textInput.imeOptions = EditorInfo.IME_ACTION_DONE

    // The fetch replies later, so the text, the watcher and the Done handling appear only once it
    // returns. The text is set before the watcher is attached, so the loaded note is not treated
    // as typing.
    HabitDayFS.fetchHabitDay(habitId, habitDayId) { habitDay ->
      binding.textInput.setText(habitDay.noteText)
      addTextWatcherWithModelUpdates(binding.textInput, HabitDayFS.getCollectionReference(habitId), id = habitDayId, fieldName = HabitDayFS.FIELD_NOTE_TEXT,
        textWatcher = object : TextWatcher {
          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
          // Only the first matching branch runs per change, and the 1-character event needs a
          // length of exactly 1. Example: pasting 25 characters into an empty field sends only
          // typed_10_character, and typing a 26th then sends typed_20_character.
          override fun afterTextChanged(s: Editable?) {
            if (s == null) {
              return
            }

            // Track categorizable bucket size of text length
            if (didTypeAtLeast1Character == null && s.length == 1) {
              didTypeAtLeast1Character = true
              Analytics.track("typed_1_character")
            } else if (didTypeAtLeast10Characters == null && s.length >= 10) {
              didTypeAtLeast10Characters = true
              Analytics.track("typed_10_character")
            } else if (didTypeAtLeast20Characters == null && s.length >= 20) {
              didTypeAtLeast20Characters = true
              Analytics.track("typed_20_character")
            } else if (didTypeAtLeast30Characters == null && s.length >= 30) {
              didTypeAtLeast30Characters = true
              Analytics.track("typed_30_character")
            } else if (didTypeAtLeast40Characters == null && s.length >= 40) {
              didTypeAtLeast40Characters = true
              Analytics.track("typed_40_character")
            }
          }
        })
      binding.textInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
          var handled = false
          // Other actions return false, so the framework handles them as usual.
          if (actionId == EditorInfo.IME_ACTION_DONE) {
            dismissWithExitAnimation()
            handled = true
          }
          return handled
        }
      })
    }
  }

  private fun initHabitDayPhoto() {

  }

  companion object {
    const val TAG = "HabitTextPhotoFloatingFragment"

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    const val KEY_HABIT_DAY_ID = "habit_day_id"
    const val KEY_HABIT_COLOR = "habit_color"
    const val KEY_HABIT_ID = "habit_id"

    /**
     * The values go into the arguments bundle that onCreate reads back. The listener and anchor
     * view are passed only through the constructor; a recreated fragment has no anchor.
     */
    fun newInstance(
      anchorView: View? = null,
      listener: HabitDotListener,
      habitColor: Int,
      habitDayId: String,
      habitId: String
    ): HabitTextPhotoFloatingFragment {
      val fragment = HabitTextPhotoFloatingFragment(anchorView, listener)
      val bundle = Bundle()
      bundle.putInt(KEY_HABIT_COLOR, habitColor)
      bundle.putString(KEY_HABIT_DAY_ID, habitDayId)
      bundle.putString(KEY_HABIT_ID, habitId)
      fragment.arguments = bundle
      return fragment
    }
  }
}
