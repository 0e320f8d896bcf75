package com.alrenex.etils

/**
 * How a trigger view opens its dialog: a tap or a long press.
 */
enum class TriggerViewMethod {
  CLICK,
  HOLD
}
