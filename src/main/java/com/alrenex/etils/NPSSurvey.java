/*
 * Shows a full-screen rating dialog where the user drags across a row of number views to pick a
 * score, then saves that score to Firebase Realtime Database. NPSSurvey holds the settings passed
 * to create, and delaySeconds can optionally wrap the launch in a delay. show then either launches
 * at once or posts the launch for later; launchSurvey builds an NPSSurveyDialogFragment and adds
 * it to the given FragmentManager. The fragment copies the settings into its arguments so onCreate
 * can restore them after recreation, and its touch listener tracks the picked child index in
 * mCurrentNumber. On submit it writes that index under survey_results, keyed by the sanitized user
 * id, and then fades itself out.
 */
package com.alrenex.etils;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alrenex.etils.databinding.NpsSurveyLayoutBinding;
import com.alrenex.etils.etil.Etil;
import com.alrenex.etils.etil.VibrationEtil;
import com.alrenex.etils.etil.ViewEtil;
import com.google.firebase.database.FirebaseDatabase;

import timber.log.Timber;

public class NPSSurvey {

  private FirebaseDatabase mFirebaseDatabase;
  private FragmentManager mFragmentManager;
  private String mUniqueFirebaseUserId;
  private int mForegroundColor;
  private int mBackgroundColor;
  private int mDialogCornerRadius;
  private String mHowLikelyText;
  /**
   * Null until delaySeconds is called; show checks it to choose between a delayed launch and an
   * immediate one.
   */
  private Runnable mDelayRunnable;

  public NPSSurvey(FragmentManager fragmentManager,
                   FirebaseDatabase firebaseDatabase,
                   String uniqueFirebaseUserId,
                   int foregroundColor,
                   int backgroundColor,
                   int dialogCornerRadius,
                   String howLikelyText) {
    mFragmentManager = fragmentManager;
    mFirebaseDatabase = firebaseDatabase;
    mUniqueFirebaseUserId = uniqueFirebaseUserId;
    mForegroundColor = foregroundColor;
    mBackgroundColor = backgroundColor;
    mDialogCornerRadius = dialogCornerRadius;
    mHowLikelyText = howLikelyText;
  }

  /**
   * Static factory that matches the constructor, so calls can chain straight into delaySeconds and
   * show.
   */
  public static NPSSurvey create(FragmentManager fragmentManager,
                                 FirebaseDatabase firebaseDatabase,
                                 String uniqueFirebaseUserId,
                                 int foregroundColor,
                                 int backgroundColor,
                                 int dialogCornerRadius,
                                 String howLikelyText) {
    return new NPSSurvey(fragmentManager, firebaseDatabase, uniqueFirebaseUserId, foregroundColor, backgroundColor, dialogCornerRadius, howLikelyText);
  }

  /**
   * Only stores the delay and schedules nothing, so the countdown starts when show runs the
   * runnable, not here. The delay is in seconds, so 3 becomes 3000 ms, and calling this again
   * replaces the earlier delay.
   */
  public NPSSurvey delaySeconds(int delaySeconds) {
    mDelayRunnable = () -> {
      // The no-argument Handler binds to the looper of the thread that calls show, so show must
      // run on a thread with a looper, and the launch then runs on that same thread.
      new Handler().postDelayed(() -> {
        launchSurvey();
      }, (delaySeconds * 1000));
    };
    return this;
  }

  /**
   * Each launch makes a new fragment and shows it under the same tag. A delayed launch can come
   * after the activity saved its state: the survey is still added then and shows when the activity
   * comes back, and a launch after the activity is destroyed is dropped.
   */
  private void launchSurvey() {
    NPSSurveyDialogFragment surveyFragment = new NPSSurveyDialogFragment(mFirebaseDatabase, mUniqueFirebaseUserId, mForegroundColor, mBackgroundColor, mDialogCornerRadius, mHowLikelyText);
    // Adding without a container view id works because a DialogFragment shows in its own dialog
    // window rather than inside the activity layout.
    mFragmentManager.beginTransaction().add(surveyFragment, "NPSSurveyDialogFragment").commitAllowingStateLoss();
  }

  /**
   * Returns right away in both cases; with a delay, the dialog appears later from the posted
   * runnable.
   */
  public void show() {
    if (mDelayRunnable != null) {
      // Will show NPSSurvey after delay
      mDelayRunnable.run();
    } else {
      // Immediately shows
      launchSurvey();
    }
  }

  /**
   * The settings travel through the arguments bundle, while the database instance is held only in
   * a field and so is not restored on recreation.
   */
  public static class NPSSurveyDialogFragment extends DialogFragment {

    /**
     * Argument keys shared by the constructor, which writes them, and onCreate, which reads them
     * back; changing a key on one side only loses that setting.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_FOREGROUND_COLOR = "foreground_color";
    private static final String KEY_BACKGROUND_COLOR = "background_color";
    private static final String KEY_CORNER_RADIUS = "corner_radius";
    private static final String KEY_HOW_LIKELY_TEXT = "how_likely_text";

    private FirebaseDatabase mFirebaseDatabase;
    private String mUniqueFirebaseUserId;
    private int mForegroundColor;
    private int mBackgroundColor;
    private int mDialogCornerRadius;
    private String mHowLikelyText;
    /**
     * The touch listener overwrites this with a child index, and submit saves whatever it holds,
     * so submitting before any touch stores -1.
     */
    private int mCurrentNumber = -1; // Start at -1 to signify "unset"
    private NpsSurveyLayoutBinding binding;

    /**
     * The system recreates a shown survey with this constructor, after a rotation for example;
     * onCreate reads the survey back from the arguments and writes to the default database.
     */
    public NPSSurveyDialogFragment() {
    }

    public NPSSurveyDialogFragment(FirebaseDatabase firebaseDatabase,
                                   String uniqueFirebaseUserId,
                                   int foregroundColor,
                                   int backgroundColor,
                                   int dialogCornerRadius,
                                   String howLikelyText) {
      mFirebaseDatabase = firebaseDatabase;
      Bundle args = new Bundle();
      args.putString(KEY_USER_ID, uniqueFirebaseUserId);
      args.putInt(KEY_FOREGROUND_COLOR, foregroundColor);
      args.putInt(KEY_BACKGROUND_COLOR, backgroundColor);
      args.putInt(KEY_CORNER_RADIUS, dialogCornerRadius);
      args.putString(KEY_HOW_LIKELY_TEXT, howLikelyText);
      setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // setStyle must run before the dialog is built, and that happens after onCreate, so it
      // belongs here.
      setStyle(DialogFragment.STYLE_NORMAL, R.style.FloatingFullscreenDialogTheme);
      Bundle args = requireArguments();
      // Only the no-argument constructor leaves this field null; a fragment made with the other
      // constructor keeps the instance it was given.
      if (mFirebaseDatabase == null) mFirebaseDatabase = FirebaseDatabase.getInstance();
      mUniqueFirebaseUserId = args.getString(KEY_USER_ID);
      mForegroundColor = args.getInt(KEY_FOREGROUND_COLOR);
      mBackgroundColor = args.getInt(KEY_BACKGROUND_COLOR);
      mDialogCornerRadius = args.getInt(KEY_CORNER_RADIUS);
      mHowLikelyText = args.getString(KEY_HOW_LIKELY_TEXT);
    }

    @Override
    public void onStart() {
      super.onStart();
      // Runs after super.onStart so the dialog is showing and its window exists; setting
      // MATCH_PARENT for both width and height overrides the window size the theme would give.
      Dialog dialog = getDialog();
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // highlightCircle stays hidden until a number is touched
      binding = NpsSurveyLayoutBinding.inflate(inflater, container, false);
      binding.highlightCircle.setVisibility(View.GONE);

      binding.menuContainer.setCornerRadius(mDialogCornerRadius);
      binding.howLikelyText.setText(mHowLikelyText);
      // The gradient runs between the two colors in GradientDrawable's default top-to-bottom
      // orientation.
      GradientDrawable gradient = new GradientDrawable();
      gradient.setColors(new int[]{
          getResources().getColor(R.color.blue_start_color),
          getResources().getColor(R.color.blue_end_color)
      });
      binding.highlightCircle.setBackgroundDrawable(gradient);
      // A radius far larger than the circle's size rounds its corners fully.
      binding.highlightCircle.setCornerRadius(Etil.dpToPx(999));

      // One slot per score position: [i][0] holds the computed center x and [i][1] the raw
      // measured coordinate. The array lives outside the listener so every touch event reuses it.
      float[][] npsNumberCoordinates = new float[11][2];
      // Returning true consumes ACTION_DOWN, which is what makes the container keep receiving the
      // ACTION_MOVE events that follow.
      binding.npsNumbersContainer.setOnTouchListener((view, motionEvent) -> {
        // Only down and move events set touchX, and they use the screen-space raw x so it matches
        // the screen coordinates measured below.
        float touchX = 0;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
          touchX = motionEvent.getRawX();
        }
        Timber.d("\n\nrawX: %s x: %s", motionEvent.getRawX(), motionEvent.getX());

        // Nothing to do once they lift their finger
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
          return true;
        }

        // Fill npsNumberCoordinates with the on-screen positions of the number views
        String npsNumbersDebugString = "";
        // Positions are measured again on every event, so they track any change in layout.
        for (int i = 0; i < binding.npsNumbersContainer.getChildCount(); i++) {
          View npsNumberView = binding.npsNumbersContainer.getChildAt(i);
          int coordinateXOfRightSideTarget = ViewEtil.getViewCoordOnScreen(npsNumberView)[0];
          // Subtracts half the view width from the measured coordinate using integer division; for
          // example, a coordinate of 600 and a width of 80 give 560.
          float coordinateXOfTargetCenter = coordinateXOfRightSideTarget - npsNumberView.getWidth() / 2;
          npsNumbersDebugString += " " + coordinateXOfTargetCenter;
          npsNumberCoordinates[i] = new float[]{coordinateXOfTargetCenter, coordinateXOfRightSideTarget};
        }
        Timber.d(npsNumbersDebugString);

        float distance = Float.MAX_VALUE;
        // Set current number
        int tempCurrentNumber = -1;
        // Nearest-center search. The strict < means a tie keeps the lower index: touchX 300
        // between centers at 250 and 350 picks the one at 250.
        for (int i = 0; i < npsNumberCoordinates.length; i++) {
          float newDistance = Math.abs(npsNumberCoordinates[i][0] - touchX);
          if (newDistance < distance) {
            distance = newDistance;
            tempCurrentNumber = i;
          }
        }
        // Comparing against the previous pick limits vibration and animation to one per change, so
        // small drags within the same number do nothing.
        boolean numberHasChanged = tempCurrentNumber != mCurrentNumber;
        mCurrentNumber = tempCurrentNumber;
        Timber.d("mCurrentNumber: " +mCurrentNumber);

        if (numberHasChanged) {
          // Kick off vibration
          VibrationEtil.vibrate(binding.npsNumbersContainer);

          // Make highlightCircle appear over the selected number
          binding.highlightCircle.setVisibility(View.VISIBLE);
          // Posted so getWidth is read after the circle, just switched from GONE, has been laid
          // out; before that its width is 0. For example, a center of 540 and a width of 120 give
          // translationX 480.
          binding.highlightCircle.post(() -> {
            binding.highlightCircle.animate()
                .translationX(npsNumberCoordinates[mCurrentNumber][0] - (binding.highlightCircle.getWidth() / 2))
                .setDuration(200);
          });
        }

        return true;
      });

      // Casts every child to TextView, so the container must hold only TextViews.
      for (int i = 0; i < binding.npsNumbersContainer.getChildCount(); i++) {
        TextView npsNumber = (TextView) binding.npsNumbersContainer.getChildAt(i);
        npsNumber.setTextColor(mForegroundColor);
      }

      binding.submitButton.setOnClickListener(view -> {
        // Saving is asynchronous, so the dismiss animation starts without waiting for the Firebase
        // callback.
        saveSurveyResultsToFirebase(mUniqueFirebaseUserId, mCurrentNumber);

        dismissWithAnimation();
      });

      binding.menuContainer.setBackgroundColor(mBackgroundColor);
      binding.howLikelyText.setTextColor(mForegroundColor);
      binding.submitButtonText.setTextColor(mForegroundColor);
      binding.submitButton.setBackgroundColor(mBackgroundColor);
      return binding.getRoot();
    }

    private void saveSurveyResultsToFirebase(String uniqueFirebaseUserId, int currentNumber) {

      // The user id becomes the key under survey_results, so one user has at most one entry and
      // the other users' entries stay.
      mFirebaseDatabase.getReference("survey_results").child(sanitize(uniqueFirebaseUserId))
          .setValue((long) currentNumber, (databaseError, databaseReference) -> {
            // The completion listener only logs the result; a failed save is neither retried nor
            // shown to the user.
            if (databaseError != null) {
              Timber.e("Firebase error %s while trying to save NPS survey results", databaseError.toString());
            } else {
              Timber.d("Successfully saved NPS survey result");
            }
          });
    }

    /**
     * The curtain fade (500 ms) outlasts the menu's fade and 80 dp upward slide (350 ms), and
     * dismiss runs only at the end of the curtain fade, so both animations finish before the
     * dialog closes.
     */
    private void dismissWithAnimation() {
      binding.blackCurtainBackground.animate()
          .alpha(0)
          .setDuration(500)
          .withEndAction(() -> {
            dismiss();
          });

      binding.menuContainer.animate()
          .alpha(0)
          .translationY(Etil.dpToPx(-80))
          .setDuration(350);

    }

    // Replaces characters that are not allowed in Firebase keys
    private String sanitize(String input) {
      // Each listed character becomes an underscore, so "a.b/c" becomes "a_b_c".
      return input.replace("/", "_")
          .replace(".", "_")
          .replace("#", "_")
          .replace("$", "_")
          .replace("[", "_")
          .replace("]", "_");
    }

  }

}
