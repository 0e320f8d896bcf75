package com.alrenex.etils.eui

/**
 * Posted on the default EventBus when a colour swatch is picked.
 */
class ColorSelectedEvent(val selectedColor: Int)
