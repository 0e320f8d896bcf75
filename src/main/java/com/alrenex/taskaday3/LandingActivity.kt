/*
 * Shows a landing screen that fades a random answer into a text view every few seconds, unless it
 * forwards the user elsewhere first. onCreate sends the user to authentication when a remote flag
 * requires login, or to the main screen when a saved flag says the landing was already seen.
 * Otherwise it loads the answers and starts a runnable on a main-thread handler; onDestroy removes
 * that runnable. The get-started button is live only between onResume and onPause; it saves the
 * seen flag and opens the main screen.
 */
package com.alrenex.taskaday3

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Interpolator
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.animation.PathInterpolatorCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.alrenex.etils.ThemerEtil

import timber.log.Timber

class LandingActivity : AppCompatActivity() {

  @BindView(R.id.get_started_button) var mGetStartedButton: View? = null
  @BindView(R.id.want_to_text) var mWantToText: TextView? = null

  private var handler: Handler? = null
  private lateinit var wantToAnswers: Array<String>

  private var lastRandomIndex = -1
  private val mCycleWantAnswersRunnable = object : Runnable {
    override fun run() {
      fun getRandomAnswerIndex(): Int {
        // Scales random() in [0, 1) by size - 1 and rounds, so four answers give indices 0 to 3,
        // with 0 and 3 each half as likely as the middle ones.
        return Math.round(Math.random() * (wantToAnswers.size - 1)).toInt()
      }
      // Pick an answer different from the one shown last
      var randomIndex: Int
      // lastRandomIndex starts at -1, so the first pick is always accepted.
      do {
        randomIndex = getRandomAnswerIndex()
      } while (randomIndex == lastRandomIndex)

      lastRandomIndex = randomIndex
      val answerToShow = wantToAnswers[randomIndex]

      // A 1500 ms fade-out, a text swap in the end action, then a 1500 ms fade-in together fill
      // the 3000 ms repost delay.
      mWantToText!!.animate()
          .alpha(0f)
          .setDuration(1500)
          .setInterpolator(FADE_OUT_TEXT_INTERPOLATOR)
          .withEndAction(object : Runnable {
            override fun run() {
              mWantToText!!.text = answerToShow
              mWantToText!!.animate().alpha(1f).setDuration(1500).setInterpolator(FADE_IN_TEXT_INTERPOLATOR)
            }
          })

      // Reposts itself, so answers keep cycling on the main thread until onDestroy removes it.
      handler!!.postDelayed(this, CYCLE_ANSWERS_DELAY.toLong())
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    Timber.d("LandingActivity.onCreate()")
    ThemerEtil.activityOnCreate(this, TaskadayApplication.sharedPreferences)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.landing_activity)

    ButterKnife.bind(this)

    handler = Handler(Looper.getMainLooper())

    if (RemoteConfigUtil.shouldRequireLogin()) {
      val intent = Intent(this@LandingActivity, AuthenticationActivity::class.java)
      startActivity(intent)
      finish()
      Analytics.track("auth_experiment_yes_login")
      return
    }

    Analytics.track("auth_experiment_no_login")

    // Returning users skip the rotating answers and go straight to the main screen.
    if (TaskadayApplication.getSharedPreferencesBoolean(PreferenceConstants.SEEN_LANDING_ACTIVITY)) {
      gotoMainActivity()
      return
    }

    initRotatingAnswers()
    Analytics.track("authentication_screen")
  }

  private fun initRotatingAnswers() {
    wantToAnswers = resources.getStringArray(R.array.iwantto_answers)
    handler!!.post(mCycleWantAnswersRunnable)
  }

  override fun onResume() {
    super.onResume()
    // Clearing this listener in onPause means taps are handled only while the screen is in the
    // foreground.
    mGetStartedButton!!.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        TaskadayApplication.setSharedPreferencesBoolean(PreferenceConstants.SEEN_LANDING_ACTIVITY, true)
        gotoMainActivity()
      }
    })
  }

  private fun gotoMainActivity() {
    val intent = Intent(this@LandingActivity, MainActivity::class.java)
    startActivity(intent)
    finish()
  }

  override fun onPause() {
    super.onPause()
    mGetStartedButton!!.setOnClickListener(null)
  }

  override fun onDestroy() {
    super.onDestroy()
    handler?.removeCallbacks(mCycleWantAnswersRunnable)
  }

  companion object {
    private val CYCLE_ANSWERS_DELAY = 3000

    /**
     * These are the standard ease-out (fade-in) and ease-in (fade-out) cubic Bezier curves.
     */
    internal val FADE_IN_TEXT_INTERPOLATOR: Interpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f)
    internal val FADE_OUT_TEXT_INTERPOLATOR: Interpolator = PathInterpolatorCompat.create(0.42f, 0.0f, 1.0f, 1.0f)
  }
}
