/*
 * Sign-in screen: builds an AuthenticationControllerEtil around FirebaseAuth and the shared
 * preferences, forwards onStart, onStop and activity results to it, and has the sign-in button
 * call its launchLogin. A main-thread Handler runs a self-reposting runnable that fades the prompt
 * text out, swaps in a random answer different from the last, and fades it back in. onDestroy
 * removes that runnable to end the loop.
 */
package com.alrenex.taskaday3

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.animation.PathInterpolatorCompat
import com.alrenex.etils.ThemerEtil
import com.alrenex.etils.etil.AuthenticationControllerEtil
import com.alrenex.taskaday3.databinding.AuthenticationActivityBinding
import com.google.firebase.auth.FirebaseAuth
import timber.log.Timber

class AuthenticationActivity : AppCompatActivity() {
  internal lateinit var wantToAnswers: Array<String?>
  internal var handler: Handler? = null
  /**
   * Index of the answer shown last; -1 means none yet, so the first pick may be any index.
   */
  internal var lastRandomIndex = -1

  private lateinit var authenticationActivityControllerEtil: AuthenticationControllerEtil

  private lateinit var binding: AuthenticationActivityBinding
  override fun onCreate(savedInstanceState: Bundle?) {
    Timber.d("AuthenticationActivity.onCreate()")

    // Runs before super.onCreate so the theme applies before the activity builds its views.
    ThemerEtil.activityOnCreate(this, TaskadayApplication.sharedPreferences)

    super.onCreate(savedInstanceState)

    binding = AuthenticationActivityBinding.inflate(layoutInflater)

    Analytics.track("authentication_screen")

    handler = Handler(Looper.getMainLooper())

    authenticationActivityControllerEtil = AuthenticationControllerEtil(
        this,
        FirebaseAuth.getInstance(),
        TaskadayApplication.sharedPreferences,
        MainActivity::class.java,
        getString(R.string.firebase_web_client_id),
        binding.loadingScreen)

    init()

    initRotatingAnswers()
    setListeners()

    setContentView(binding.root)
  }

  override fun onStart() {
    super.onStart()

    authenticationActivityControllerEtil.onStart()
  }

  override fun onStop() {
    super.onStop()

    authenticationActivityControllerEtil.onStop()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Without this the runnable keeps reposting itself and holding the activity after it is
    // destroyed.
    handler?.removeCallbacks(cycleWantAnswersRunnable)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    Timber.d("onActivityResult()")
    authenticationActivityControllerEtil.onActivityResult(requestCode, resultCode, data)
  }

  private fun init() {
  }

  private fun initRotatingAnswers() {
    wantToAnswers = resources.getStringArray(R.array.iwantto_answers)

    // Starts the first cycle at once; after that the runnable reposts itself every
    // CYCLE_ANSWERS_DELAY ms until onDestroy removes it.
    handler!!.post(cycleWantAnswersRunnable)
  }

  private val cycleWantAnswersRunnable: Runnable = CycleWantAnswersRunnable(this)

  private class CycleWantAnswersRunnable(private val activity: AuthenticationActivity) : Runnable {
    override fun run() {
      var randomIndex = 0
      // Redraws until the index differs from the last one, so no answer shows twice in a row; with
      // 4 answers, 0.4 times 3 is 1.2, which rounds to index 1.
      do {
        randomIndex = Math.round(Math.random() * (activity.wantToAnswers.size - 1)).toInt()
      } while (randomIndex == activity.lastRandomIndex)
      activity.lastRandomIndex = randomIndex
      val randomAnswer = activity.wantToAnswers[randomIndex]

      // The text is set only once the 1.5 s fade-out ends, then it fades back in over 1.5 s, so
      // one swap takes 3 s, matching the repost delay.
      activity.binding.wantToText.animate().alpha(0f).setDuration(1500).setInterpolator(FADE_OUT_TEXT_INTERPOLATOR).withEndAction {
        activity.binding.wantToText.setText(randomAnswer)
        activity.binding.wantToText.animate().alpha(1f).setDuration(1500).setInterpolator(FADE_IN_TEXT_INTERPOLATOR)
      }

      activity.handler!!.postDelayed(this, CYCLE_ANSWERS_DELAY.toLong())
    }
  }

  private fun setListeners() {
    binding.signInButton.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        Analytics.track("authentication_button")
        authenticationActivityControllerEtil.launchLogin()
      }
    })
  }

  companion object {
    private const val CYCLE_ANSWERS_DELAY = 3000
    /**
     * Ease-in curve for fading out and ease-out curve for fading in.
     */
    internal val FADE_OUT_TEXT_INTERPOLATOR = PathInterpolatorCompat.create(0.42f, 0.0f, 1.0f, 1.0f)
    internal val FADE_IN_TEXT_INTERPOLATOR = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f)
  }
}
