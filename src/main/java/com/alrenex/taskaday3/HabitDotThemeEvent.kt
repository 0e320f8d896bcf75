package com.alrenex.taskaday3

/**
 * This class is used to register and notify to set the dot themes ex: gradient
 */
class HabitDotThemeEvent {
}
