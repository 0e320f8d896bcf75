/*
 * Runs the app's main screen: a three-page pager (settings, home, discover) under a bottom bar
 * whose buttons switch pages and whose highlight follows the selected page. onCreate builds the
 * pager, schedules four daily reminders and, only when the user is logged out, builds a Google API
 * client for sign-in. onStart registers with EventBus, starts Smartlook recording and shows
 * onboarding; onStop unregisters and stops recording. A GoogleSignInEvent launches Google sign-in,
 * and its result goes through GoogleSignInHelper, whose success path migrates user data and then
 * restarts this activity.
 */
package com.alrenex.taskaday3

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewpager.widget.ViewPager
import com.alrenex.etils.GodTodoPresenter
import com.alrenex.etils.TriggerViewMethod
import com.alrenex.etils.enotification.NotificationEtil
import com.alrenex.etils.etil.Etil
import com.alrenex.etils.etil.OnboardingEtil
import com.alrenex.taskaday3.databinding.MainActivityBinding
import com.alrenex.taskaday3.god.GodPagerAdapter
import com.alrenex.taskaday3.god.GoogleSignInEvent
import com.alrenex.taskaday3.util.AuthUtil
import com.alrenex.taskaday3.util.CrashUtil
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.firestore.FirebaseFirestore
import com.smartlook.sdk.smartlook.Smartlook
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class MainActivity : BaseActivity() {

  /**
   * The two request codes tell the results apart in onActivityResult: 101 comes from the sign-in
   * intent started in launchLogin, and 102 comes from a connection-failure resolution started in
   * initGoogleSignIn.
   */
  companion object {
    const val REQUEST_CODE_SIGN_IN = 101
    const val REQUEST_CODE_RESOLVE_CONNECTION = 102
  }

  private lateinit var b: MainActivityBinding
  /**
   * Set only by initGoogleSignIn, so it stays null when onCreate found the user logged in;
   * launchLogin and onActivityResult both read it.
   */
  private var mGoogleClient: GoogleApiClient? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    Timber.d("MainActivity.onCreate()")

    super.onCreate(savedInstanceState)

    // The binding must be inflated and set as content before init, because init and every listener
    // reach views through b.
    b = MainActivityBinding.inflate(LayoutInflater.from(this))
    setContentView(b.root)

    init()

    initNotification()

    // Sign-in support is built only for logged-out users.
    if (AuthUtil.isLoggedOut()) {
      initGoogleSignIn()
    }

    Analytics.track("main_activity_open")

    b.root.setTag(R.id.flipper_skip_view_traversal, true)
  }

  private fun init() {
    // The adapter is set before currentItem, since a ViewPager with no adapter has no pages to
    // select.
    b.godViewPager.adapter = GodPagerAdapter(supportFragmentManager)
    b.godViewPager.currentItem = GodPagerAdapter.DEFAULT_GOD_POSITION
    // Clears all three bar highlights; the one for home is set later by attachListeners in
    // onResume.
    setGodFragmentButtonsUnselected()
  }

  /*
   * Schedule daily notifications for various times of the day.
   */
  private fun initNotification() {
    // The four calls differ only in message text and in the two trailing numbers, which are 9, 12,
    // 19 and 22 with 0 each time; all four use the same notification id and extra key.
    NotificationEtil.scheduleDailyNotificationPreventingDuplicates(this,
                                                                   MainActivity::class.java,
                                                                   R.drawable.small_icon_colored,
                                                                   DailyNotificationPublisher::class.java,
                                                                   DailyNotificationPublisher.NOTIFICATION_ID,
                                                                   DailyNotificationPublisher.NOTIFICATION,
                                                                   "Daily Reminders",
                                                                   "Good morning! Pick a healthy habit like...",
                                                                   9,
                                                                   0)
    NotificationEtil.scheduleDailyNotificationPreventingDuplicates(this,
                                                                   MainActivity::class.java,
                                                                   R.drawable.small_icon_colored,
                                                                   DailyNotificationPublisher::class.java,
                                                                   DailyNotificationPublisher.NOTIFICATION_ID,
                                                                   DailyNotificationPublisher.NOTIFICATION,
                                                                   "Daily Reminders",
                                                                   "Good afternoon! Pick a productive habit like...",
                                                                   12,
                                                                   0)
    NotificationEtil.scheduleDailyNotificationPreventingDuplicates(this,
                                                                   MainActivity::class.java,
                                                                   R.drawable.small_icon_colored,
                                                                   DailyNotificationPublisher::class.java,
                                                                   DailyNotificationPublisher.NOTIFICATION_ID,
                                                                   DailyNotificationPublisher.NOTIFICATION,
                                                                   "Daily Reminders",
                                                                   "Good evening! Pick a night-time habit like...",
                                                                   19,
                                                                   0)
    NotificationEtil.scheduleDailyNotificationPreventingDuplicates(this,
                                                                   MainActivity::class.java,
                                                                   R.drawable.small_icon_colored,
                                                                   DailyNotificationPublisher::class.java,
                                                                   DailyNotificationPublisher.NOTIFICATION_ID,
                                                                   DailyNotificationPublisher.NOTIFICATION,
                                                                   "Daily Reminders",
                                                                   "Good night! Plan a healthy habit for tomorrow like...",
                                                                   22,
                                                                   0)
  }

  private fun initGoogleSignIn() {
    val googleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.firebase_web_client_id))
            .requestEmail()
            .build()
    // enableAutoManage ties the client to this activity's lifecycle, so it connects and
    // disconnects with start and stop without explicit calls here.
    mGoogleClient = GoogleApiClient.Builder(this)
        .enableAutoManage(this) { connectionResult: ConnectionResult ->
          var errorMessageForCrashlytics = String.format("onConnectionFailed() %s", connectionResult)
          CrashUtil.log(errorMessageForCrashlytics)
          // A failure with a resolution starts that resolution UI, and its outcome returns to
          // onActivityResult under code 102; a failure without one is only logged.
          if (connectionResult.hasResolution()) {
            try {
              connectionResult.startResolutionForResult(this@MainActivity, REQUEST_CODE_RESOLVE_CONNECTION)
            } catch (e: IntentSender.SendIntentException) {
              errorMessageForCrashlytics = "Google connection could not be established for Google API Client"
              CrashUtil.log(
                  errorMessageForCrashlytics)
            }
          }
        }
        .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
        .build()
  }

  private fun setGodFragmentButtonsUnselected() {
    GodPagerAdapter.setGodFragmentButtonSelectedState(this, false, b.settingsGodFragmentIcon, b.settingsGodFragmentTitle)
    GodPagerAdapter.setGodFragmentButtonSelectedState(this, false, b.homeGodFragmentIcon, b.homeGodFragmentTitle)
    GodPagerAdapter.setGodFragmentButtonSelectedState(this, false, b.discoverGodFragmentIcon, b.discoverGodFragmentTitle)
  }

  override fun onStart() {
    super.onStart()
    // Registration here pairs with unregistration in onStop, so onGoogleSignInEvent only receives
    // events posted while the activity is started, and registering twice never happens.
    EventBus.getDefault().register(this)

    Smartlook.setupAndStartRecording("YOUR_SMARTLOOK_API_KEY", 10)

    // The title and description arrays have five entries each in matching day order and must be
    // kept the same length and order; "first_time_greeting" is the preferences key passed with
    // them.
    OnboardingEtil.showSequence(
        this@MainActivity,
        TaskadayApplication.sharedPreferences,
        "first_time_greeting",

        // Titles
        intArrayOf(R.string.onboarding_day_1_title,
                   R.string.onboarding_day_2_title,
                   R.string.onboarding_day_3_title,
                   R.string.onboarding_day_4_title,
                   R.string.onboarding_day_5_title),

        // Descriptions
        intArrayOf(R.string.onboarding_day_1_description,
                   R.string.onboarding_day_2_description,
                   R.string.onboarding_day_3_description,
                   R.string.onboarding_day_4_description,
                   R.string.onboarding_day_5_description)
    )
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
    Smartlook.stopRecording()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Both request codes and the possibly null client are passed so the helper can recognise
    // either result; the Runnable is what it calls to carry on after sign-in.
    GoogleSignInHelper.onActivityResult(this@MainActivity,
                                        requestCode,
                                        resultCode,
                                        data,
                                        REQUEST_CODE_RESOLVE_CONNECTION,
                                        REQUEST_CODE_SIGN_IN,
                                        mGoogleClient,
                                        Runnable {
                                          // The restart below is handed to UserMigration as its
                                          // completion callback, so the activity restarts only
                                          // after that call reports back.
                                          UserMigration.copyDataFromGeneratedUUIDToEmail(
                                              Runnable {
                                                Etil.showToast(this@MainActivity, "Sign in complete! Restarting...")
                                                val mainActivityIntent = Intent(this@MainActivity, MainActivity::class.java)
                                                // CLEAR_TOP, no transition animation and finish()
                                                // together swap this instance for a fresh
                                                // MainActivity without a visible animation, so
                                                // onCreate runs again with the new login state.
                                                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                this@MainActivity.startActivity(mainActivityIntent)
                                                this@MainActivity.overridePendingTransition(0, 0)
                                                this@MainActivity.finish()
                                              })
                                        })
  }

  override fun onPause() {
    super.onPause()
    detachListeners()
  }

  override fun onResume() {
    super.onResume()
    // Listeners are attached on every resume, not once in onCreate.
    attachListeners()
  }

  private fun attachListeners() {
    // Each nav button opens its page at GodPagerAdapter's position for it.
    b.settingsNavbarContainer.setOnClickListener { b.godViewPager.currentItem = GodPagerAdapter.SETTINGS_POSITION }
    b.homeNavbarContainer.setOnClickListener { b.godViewPager.currentItem = GodPagerAdapter.HOME_POSITION }
    // The home button has both a click listener that switches to the home page and this
    // presenter's HOLD trigger.
    val godTodoPresenter = GodTodoPresenter(
      supportFragmentManager,
      FirebaseFirestore.getInstance()
    )
    godTodoPresenter.bindTriggerView(b.homeNavbarContainer, TriggerViewMethod.HOLD)
    b.discoverNavbarContainer.setOnClickListener { b.godViewPager.currentItem = GodPagerAdapter.DISCOVER_POSITION }
    b.godViewPager.addOnPageChangeListener(mGodPageChangeListener)
    // Adding a page change listener does not report the page already shown, so it is called
    // directly here to highlight the home button.
    mGodPageChangeListener.onPageSelected(GodPagerAdapter.HOME_POSITION)
  }

  /**
   * EventBus calls this for each GoogleSignInEvent posted while registered between onStart and
   * onStop.
   */
  @Subscribe
  fun onGoogleSignInEvent(googleSignInEvent: GoogleSignInEvent) {
    launchLogin()
  }

  private fun launchLogin() {
    // The sign-in screen's result comes back to onActivityResult with REQUEST_CODE_SIGN_IN. The !!
    // assumes the client was built, which happens only when onCreate found the user logged out.
    startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleClient!!), REQUEST_CODE_SIGN_IN)
  }

  private fun detachListeners() {}

  /**
   * Kotlin runs this initializer during construction, so the listener already exists when
   * attachListeners uses it even though it is declared after that method; only onPageSelected does
   * any work.
   */
  private val mGodPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    // All three buttons are cleared before one is selected, so exactly one is highlighted. Any
    // position other than home or settings selects discover.
    override fun onPageSelected(position: Int) {
      setGodFragmentButtonsUnselected()
      if (position == GodPagerAdapter.SETTINGS_POSITION) {
        GodPagerAdapter.setGodFragmentButtonSelectedState(this@MainActivity, true, b.settingsGodFragmentIcon, b.settingsGodFragmentTitle)
      } else if (position == GodPagerAdapter.HOME_POSITION) {
        GodPagerAdapter.setGodFragmentButtonSelectedState(this@MainActivity, true, b.homeGodFragmentIcon, b.homeGodFragmentTitle)
      } else {
        GodPagerAdapter.setGodFragmentButtonSelectedState(this@MainActivity, true, b.discoverGodFragmentIcon, b.discoverGodFragmentTitle)
      }
    }

    override fun onPageScrollStateChanged(state: Int) {}
  }
}
