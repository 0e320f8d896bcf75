package com.alrenex.taskaday3

import com.alrenex.etils.BaseActivityEtil

/**
 * Base activity doesn't have to do much right now, it mostly exists so that it inherits BaseActivityEtil.
 */
open class BaseActivity : BaseActivityEtil(TaskadayApplication.sharedPreferences, canCheckForUUID = object : BaseActivityEtil.CanCheckForUUID {
  /**
   * Passes "user_id" to BaseActivityEtil through CanCheckForUUID as the UUID preference key.
   */
  override val prefKeyUUID: String = PreferenceConstants.UUID
})
