/*
 * Shows the signed-in user's habits from a Firestore query, with a horizontal strip of day titles,
 * pinch-to-zoom habit cells, an empty-state message and confetti bursts. onCreate builds the
 * camera controller, the text/photo launcher and the habit dot controller. onCreateView then
 * inflates the views and wires the recyclers. From onStart to onStop the fragment is registered on
 * EventBus and the adapter listens to Firestore. From onResume to onPause the new-habit click
 * listener is attached. habitDotListener is shared by the launcher and the habit adapter, so dot
 * clicks and camera starts from either place reach the same controllers.
 */
package com.alrenex.taskaday3.god

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.BaseFragmentEtil
import com.alrenex.etils.ecamera.CameraXControllerEtil
import com.alrenex.etils.etil.DialogEtil
import com.alrenex.etils.etil.Etil
import com.alrenex.etils.etil.VibrationEtil
import com.alrenex.etils.extensions.dimen
import com.alrenex.etils.extensions.string
import com.alrenex.taskaday3.Analytics
import com.alrenex.taskaday3.ConfettiEvent
import com.alrenex.taskaday3.GodActivity
import com.alrenex.taskaday3.HabitDotViewHolder
import com.alrenex.taskaday3.HabitRecyclerAdapter
import com.alrenex.taskaday3.HabitReminderHelper
import com.alrenex.taskaday3.HabitViewHolder
import com.alrenex.taskaday3.MaxHabitNameWidthHelper
import com.alrenex.taskaday3.NewHabitFragment
import com.alrenex.taskaday3.PreferenceConstants
import com.alrenex.taskaday3.ProgressDayTitleRecyclerAdapter
import com.alrenex.taskaday3.R
import com.alrenex.taskaday3.TaskadayApplication
import com.alrenex.taskaday3.databinding.MainGodFragmentBinding
import com.alrenex.taskaday3.dot.HabitDotController
import com.alrenex.taskaday3.dot.HabitDotRepository
import com.alrenex.taskaday3.dot.TextPhotoFloatingFragmentLauncher
import com.alrenex.taskaday3.model.HabitDayFS
import com.alrenex.taskaday3.model.HabitFS
import com.alrenex.taskaday3.util.AuthUtil
import com.firebase.ui.firestore.FirestoreRecyclerOptions
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MainGodFragment : BaseFragmentEtil() {

  /**
   * View binding, set in onCreateView; every view-touching method here assumes it has been set.
   */
  private lateinit var b: MainGodFragmentBinding

  private lateinit var dayTitlesAdapter: ProgressDayTitleRecyclerAdapter
  private lateinit var habitRecyclerAdapter: HabitRecyclerAdapter
  private lateinit var emptyStateController: EmptyStateController
  private lateinit var cameraXControllerEtil: CameraXControllerEtil

  private lateinit var habitDotController: HabitDotController
  private lateinit var habitDotRepository: HabitDotRepository

  private var res: Resources? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    b = MainGodFragmentBinding.inflate(inflater, container, false)
    res = requireContext().resources

    // The adapters must exist before MaxHabitNameWidthHelper.shrink reads habitRecyclerAdapter.
    // The data observer registered inside initHabitRecyclerView reads emptyStateController, which
    // is assigned below; this is safe because the adapter only starts listening in onStart.
    initDayTitlesAndHabitDaysProgressRecyclerViews()
    initHabitRecyclerView()
    initScaleGesture()
    MaxHabitNameWidthHelper.shrink(habitRecyclerAdapter, b.habitsRecyclerView, b.dayTitlesRecyclerView)

    val habitReminderHelper = HabitReminderHelper(requireContext())
    habitDotRepository = HabitDotRepository(habitReminderHelper)

    b.confettiView.setTag(R.id.flipper_skip_view_traversal, true)
    b.progressHorizontalScrollView.setTag(R.id.flipper_skip_view_traversal, true)
    // The long-press listener is set once for the view's life, unlike the click listener, which is
    // attached and removed with resume and pause.
    b.newHabitButton.setOnLongClickListener(LongClickListener(this))

    emptyStateController = EmptyStateController(b.noHabitsEmptyMessage)
    // The message is always shown at first and fades in after a 500ms delay over 5s. The first
    // insert from the adapter sets it GONE, and removing the last habit shows it again.
    emptyStateController.show()

    return b.root
  }

  override fun onStart() {
    super.onStart()
    // Registration is paired with the unregister in onStop, so confetti events are delivered only
    // while the fragment is started.
    EventBus.getDefault().register(this)
    habitRecyclerAdapter.startListening()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Built in onCreate because activityLifecycleListener forwards destroy and permission results
    // to it.
    cameraXControllerEtil = CameraXControllerEtil(requireActivity(), requireContext().string(R.string.app_name))
    // The launcher must be assigned before HabitDotController takes it. habitDotListener can be
    // used here because property initializers run at construction, before onCreate.
    textPhotoFloatingFragmentLauncher = TextPhotoFloatingFragmentLauncher(childFragmentManager, habitDotListener)
    habitDotController = HabitDotController(requireContext(), textPhotoFloatingFragmentLauncher)
  }

  /**
   * Lets a pinch on the horizontal scroll view resize habit cells, posting a HabitSizePinchEvent
   * and saving the new width on every scale step.
   */
  fun initScaleGesture() {
    // A null value means no pinch is in progress; onScale captures the span on its first call and
    // onScaleEnd clears it.
    var initialSpan: Float? = null
    // Cell width at the start of the current pinch, as a multiple of the base cell size, so a new
    // pinch goes on from the zoom the last one left.
    var initialMultiplier = 1f

    val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
      override fun onScale(detector: ScaleGestureDetector?): Boolean {
        detector?.let {
          Timber.d("onScale: ${detector.currentSpan}")
          if (initialSpan == null) {
            initialSpan = detector.currentSpan
            val cellWidth = TaskadayApplication.getSharedPreferencesInt(PreferenceConstants.CELL_WIDTH)
            // A stored width of 0 or less counts as unset, so the multiplier stays at 1. Example:
            // a saved width of 60px with a 40px base cell gives 1.5.
            initialMultiplier = if (cellWidth > 0) cellWidth / requireContext().dimen(R.dimen.habit_dot_cell_size).toFloat() else 1f
          }
          initialSpan?.let {
            // Example: with a multiplier of 1.5, a span growing from 200 to 300 gives a factor of
            // 1.5, so the event carries 2.25.
            val scaleFactor = detector.currentSpan / it
            val event = HabitSizePinchEvent(initialMultiplier * scaleFactor)
            EventBus.getDefault().post(event)
            // The width is saved on each step, so the last value seen during the pinch is what
            // persists.
            TaskadayApplication.setSharedPreferencesInt(PreferenceConstants.CELL_WIDTH, event.getCellWidth(requireContext()))
          }
          return true
        } ?: return false
      }

      override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
        return true
      }

      override fun onScaleEnd(detector: ScaleGestureDetector?) {
        initialSpan = null
      }
    })

    // Every touch reaches the scale detector, but the scroll view only scrolls when no pinch is
    // running, so scrolling and zooming don't fight. Returning true consumes all touches.
    b.progressHorizontalScrollView.setOnTouchListener(object: View.OnTouchListener {
      override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        if (!scaleGestureDetector.isInProgress) {
          b.progressHorizontalScrollView.onTouchEvent(event)
        }
        return true
      }
    })
  }

  override fun onResume() {
    super.onResume()
    attachListeners()
    hscrollToBeginning()
  }

  override fun onPause() {
    super.onPause()
    detachListeners()
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
    habitRecyclerAdapter.stopListening()
  }

  /**
   * Forwards activity-level destroy and permission callbacks to the camera controller.
   */
  override fun getLifecycleActivityListener(): BaseFragmentEtil.LifecycleActivityListener = activityLifecycleListener

  private val activityLifecycleListener: BaseFragmentEtil.LifecycleActivityListener = object : BaseFragmentEtil.LifecycleActivityListener {
    override fun onDestroy() {
      cameraXControllerEtil.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
      cameraXControllerEtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  private fun detachListeners() {
    // Removed on pause so taps while the fragment is not resumed can't open the new-habit dialog.
    b.newHabitButton.setOnClickListener(null)
  }

  private fun attachListeners() {
    b.newHabitButton.setOnClickListener {
      launchNewHabitFragment()
      Analytics.track("new_habit_dialog_open")
      VibrationEtil.vibrate(b.newHabitButton)
      // The button grows to 1.05 and tilts 1° over 180ms, then eases back to its rest state over
      // 300ms.
      b.newHabitButton.animate()
          .setDuration(180)
          .rotation(1f)
          .scaleX(1.05f)
          .scaleY(1.05f)
          .withEndAction {
            b.newHabitButton.animate()
                .setDuration(300)
                .rotation(0f)
                .scaleX(1f)
                .scaleY(1f)
          }

    }
  }

  private fun hscrollToBeginning() {
    // Scrolls left by a large fixed dp distance rather than to zero; HorizontalScrollView clamps
    // the scroll position, so this lands at the left edge.
    b.progressHorizontalScrollView.scrollBy(-Etil.dpToPx(9999), 0)
  }

  internal fun launchNewHabitFragment() {
    NewHabitFragment.newInstance().show(childFragmentManager, NewHabitFragment.TAG)
  }

  private fun initDayTitlesAndHabitDaysProgressRecyclerViews() {
    dayTitlesAdapter = ProgressDayTitleRecyclerAdapter()

    b.dayTitlesRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    b.dayTitlesRecyclerView.adapter = dayTitlesAdapter
  }

  private fun initHabitRecyclerView() {
    // The query is scoped to the current user's id from AuthUtil.
    val firebaseHabitRecyclerOptions = FirestoreRecyclerOptions.Builder<HabitFS>()
        .setQuery(HabitFS.getHabitQuery(AuthUtil.getUUID()), HabitFS::class.java)
        .build()

    // The adapter gets the activity's fragment manager, while the new-habit dialog uses this
    // fragment's child manager.
    this.habitRecyclerAdapter = HabitRecyclerAdapter(b.habitsRecyclerView, requireActivity().supportFragmentManager, AuthUtil.getUUID(), habitDotListener, habitListener, habitMenuListener, firebaseHabitRecyclerOptions)

    b.habitsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    b.habitsRecyclerView.adapter = habitRecyclerAdapter

    // The message goes with the first habit and comes back when the last one is removed.
    habitRecyclerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        emptyStateController.hide()
      }

      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        if (habitRecyclerAdapter.itemCount == 0) emptyStateController.show()
      }
    })
  }

  /**
   * Runs on the main thread. It emits circles in all directions from the event's x,y point, using
   * its three colors.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onConfettiEvent(confettiEvent: ConfettiEvent) {
    b.confettiView.build()
        .addShapes(Shape.CIRCLE)
        .addColors(confettiEvent.lightConfettiColor, confettiEvent.confettiColor, confettiEvent.darkConfettiColor)
        .setDirection(0.0, 359.0)
        .setSpeed(5f, 7f)
        .setFadeOutEnabled(true)
        .setTimeToLive(300)
        .addSizes(Size(5, 2.1f))
        .setPosition(confettiEvent.x, confettiEvent.x, confettiEvent.y, confettiEvent.y)
        .streamFor(1400, 60)
  }

  companion object {
    const val DEFAULT_MAX_DAYS = 14
  }

  /**
   * A dot click creates or updates that habit's day through habitDotController. onInitCamera
   * starts the camera preview on the given view.
   */
  internal val habitDotListener = object : HabitDotViewHolder.HabitDotListener {
    override fun onHabitDotClicked(habitAdapterPosition: Int, habitDotViewHolder: HabitDotViewHolder) {
      habitDotController.createOrUpdateHabitDay(habitAdapterPosition, habitDotViewHolder)
    }

    override fun onInitCamera(viewFinder: PreviewView, captureButton: View) {
      cameraXControllerEtil.onStartCamera(viewFinder, captureButton)
    }
  }

  private lateinit var textPhotoFloatingFragmentLauncher: TextPhotoFloatingFragmentLauncher

  private val habitListener: HabitViewHolder.HabitListener = object : HabitViewHolder.HabitListener {
    // Delegates loading a habit's days into its dot adapter to the repository created in
    // onCreateView.
    override fun onQueryHabitDays(habit: HabitFS, habitDays: MutableList<HabitDayFS>, habitDotsAdapter: RecyclerView.Adapter<HabitDotViewHolder>, position: Int) {
      habitDotRepository.queryHabitDots(habit, habitDays, habitDotsAdapter, position)
    }
  }

  /**
   * Confirms deletion first. On yes, all of the habit's days are deleted and then the habit
   * itself. The list is not changed here; removal arrives through the Firestore adapter, and its
   * removal callback brings back the empty message if no habits remain.
   */
  class MenuListener(private val fragment: MainGodFragment) : HabitViewHolder.HabitMenuListener {
    override fun onDeleteMenuItemSelected(habit: HabitFS) {
      DialogEtil.getCustomDialogBuilder(fragment.requireContext(),
          R.string.confirm_delete_title, R.string.confirm_delete_description)
          .setPositiveButton(R.string.confirm_delete_yes, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
              HabitDayFS.deleteAllHabitDays(habit.id)
              habit.deleteOnFirebase()
              Etil.showToast(fragment.requireContext(), R.string.deleting_habit)
              dialog.dismiss()
            }
          })
          .setNegativeButton(R.string.confirm_delete_cancel, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
              dialog.dismiss()
            }
          })
          .show()
    }
  }

  private val habitMenuListener = MenuListener(this)

  /**
   * show resets alpha to 0 every time, so each call restarts the delayed fade-in. hide only sets
   * GONE and leaves alpha and any running animation alone.
   */
  class EmptyStateController(private val emptyMessage: View) {
    fun show() {
      emptyMessage.visibility = View.VISIBLE
      emptyMessage.alpha = 0f
      emptyMessage.animate()
          .setStartDelay(500)
          .setDuration(5_000)
          .alpha(1f)
    }

    fun hide() {
      emptyMessage.visibility = View.GONE
    }

  }

  /**
   * Long-pressing the new-habit button opens GodActivity from the host activity and consumes the
   * event.
   */
  private class LongClickListener(private val fragment: MainGodFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
      GodActivity.launchActivityFromActivity(fragment.requireActivity())
      return true
    }
  }

}
