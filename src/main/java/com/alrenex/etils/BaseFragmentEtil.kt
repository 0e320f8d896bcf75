package com.alrenex.etils

import android.content.Context

import androidx.fragment.app.Fragment

/**
 * A fragment that can receive its activity's destroy and permission results: a non-null
 * getLifecycleActivityListener() is handed to an activity that is a CanSetActivityListener.
 */
open class BaseFragmentEtil : Fragment() {

  interface LifecycleActivityListener {
    fun onDestroy()
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
  }

  interface CanSetActivityListener {
    fun provideActivityLifecycleListener(lifecycleActivityListener: LifecycleActivityListener)
  }

  open fun getLifecycleActivityListener(): LifecycleActivityListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val listener = getLifecycleActivityListener() ?: return
    (activity as? CanSetActivityListener)?.provideActivityLifecycleListener(listener)
  }
}
