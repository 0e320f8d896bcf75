package com.alrenex.etils.etil

import android.content.res.Resources

// Apart from Etil.kt: the getter of Int.dpToPx compiles to the same JVM name as getDpToPx(Int).

fun getDpToPx(dp: Int): Int = getDpToPx(dp.toFloat())

fun getDpToPx(dp: Float): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
