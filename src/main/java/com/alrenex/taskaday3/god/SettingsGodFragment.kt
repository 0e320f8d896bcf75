/*
 * Builds the settings screen by inflating the layout, then showing either the signed-in user's
 * email and photo or a sign-in prompt, and wiring the app-theme and dot-theme pickers so that each
 * choice is sent to Analytics. Click handlers for logout, bug reporting and the store review link
 * are attached in onResume and cleared in onPause, so they only fire while the fragment is
 * resumed. Tapping sign-in does not open a login screen here; it posts an event on EventBus. Every
 * helper reads binding, so each one must run after onCreateView assigns it.
 */
package com.alrenex.taskaday3.god

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.alrenex.etils.AppThemeAnalyticsListener
import com.alrenex.etils.SettingsThemeControllerEtil
import com.alrenex.taskaday3.ActivityHelper
import com.alrenex.taskaday3.Analytics
import com.alrenex.taskaday3.AuthenticationActivity
import com.alrenex.taskaday3.DotThemeAnalyticsListener
import com.alrenex.taskaday3.SettingsDotThemeController
import com.alrenex.taskaday3.TaskadayApplication
import com.alrenex.taskaday3.databinding.SettingsGodFragmentBinding
import com.alrenex.taskaday3.util.AuthUtil
import com.google.common.base.Preconditions
import com.google.firebase.auth.FirebaseAuth
import com.instabug.bug.BugReporting
import org.greenrobot.eventbus.EventBus

class SettingsGodFragment : Fragment() {

    /**
     * Assigned in onCreateView. Reading it from any method before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsGodFragmentBinding

    private lateinit var mSettingsDotThemeController : SettingsDotThemeController

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = SettingsGodFragmentBinding.inflate(inflater, container, false)

        // Both calls write to views in binding, so they must come after the inflate above.
        initUserDetails()
        maybeInitAuthToBackup()

        // No reference to this controller is kept. It receives the activity, shared preferences,
        // the three theme circles and the checkmark, and reports each selection through the
        // listener below.
        SettingsThemeControllerEtil(
                requireActivity(),
                TaskadayApplication.sharedPreferences,
                binding.dayThemeCircleOption,
                binding.nightThemeCircleOption,
                binding.duskThemeCircleOption,
                binding.settingsThemeCheckmark,
                object : AppThemeAnalyticsListener {
                    override fun onDayThemeSelected() {
                        Analytics.track("day_theme_selected")
                    }

                    override fun onNightThemeSelected() {
                        Analytics.track("night_theme_selected")
                    }

                    override fun onDuskThemeSelected() {
                        Analytics.track("dusk_theme_selected")
                    }
                })

        mSettingsDotThemeController = SettingsDotThemeController(requireContext(), object : DotThemeAnalyticsListener {
            override fun onSolidThemeSelected() {
                Analytics.track("solid_theme_selected")
            }

            override fun onGradientThemeSelected() {
                Analytics.track("gradient_theme_selected")
            }
        })
        // Passes the container that the dot-theme controller populates.
        mSettingsDotThemeController.onCreateView(binding.habitDotThemeContainer)
        // The button shows whenever AuthUtil.isLoggedOut() returns false.
        binding.logoutButton.visibility = if (AuthUtil.isLoggedOut()) View.GONE else View.VISIBLE

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Paired with detachListeners in onPause, so the buttons do nothing while the fragment is
        // paused.
        attachListeners()
    }

    override fun onPause() {
        super.onPause()
        detachListeners()
    }

    private fun detachListeners() {
        binding.logoutButton.setOnClickListener(null)
        binding.reportAProblem.setOnClickListener(null)
        binding.reviewTheApp.setOnClickListener(null)
    }

    private fun attachListeners() {
        // Signs out of Firebase first, then calls ActivityHelper with AuthenticationActivity.
        binding.logoutButton.setOnClickListener {
            Analytics.track("logout_button")
            FirebaseAuth.getInstance().signOut()
            ActivityHelper.launchActivityAndFinish(requireActivity(), AuthenticationActivity::class.java)
        }

        binding.reportAProblem.setOnClickListener {
            Analytics.track("report_problem_button")
            BugReporting.show(0)
        }

        binding.reviewTheApp.setOnClickListener {
            Analytics.track("review_button")
            val appPackageName = requireActivity().packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                                                                           appPackageName)))
            } catch (anfe: ActivityNotFoundException) {
                // No Play Store app installed, so open the store page in a browser
                startActivity(Intent(Intent.ACTION_VIEW,
                                     Uri.parse(("https://play.google.com/store/apps/details?id=" +
                                         appPackageName))))
            }
        }
    }

    /**
     * Both sections take their visibility from the same isLoggedIn check, so exactly one of them
     * is shown. The user lookup only happens when logged in, and checkNotNull throws if
     * currentUser is still null. Glide.with(this) ties the image load to this fragment's
     * lifecycle.
     */
    private fun initUserDetails() {
        binding.signInContainer.visibility = if (AuthUtil.isLoggedIn()) View.GONE else View.VISIBLE
        binding.loggedInUserSection.visibility = if (AuthUtil.isLoggedIn()) View.VISIBLE else View.GONE
        if (AuthUtil.isLoggedIn()) {
            val firebaseUser = FirebaseAuth.getInstance().currentUser
            Preconditions.checkNotNull(firebaseUser)
            binding.userEmail.text = firebaseUser!!.email

            val photoUrl = firebaseUser.photoUrl
            Glide.with(this).load(photoUrl).centerCrop().into(binding.userProfilePicture)
        }
    }

    private fun maybeInitAuthToBackup() {
        // Set once here, and not cleared by detachListeners, unlike the other buttons.
        binding.signInButton.setOnClickListener {
            launchLogin()
            Analytics.track("settings_authentication_button")
        }
    }

    private fun launchLogin() {
        // Posts to the default EventBus. Sign-in only happens if some registered subscriber
        // handles GoogleSignInEvent.
        EventBus.getDefault().post(GoogleSignInEvent())
    }
}
