/*
 * Converts dp to pixels at the system density, rounding half up: 3 dp at 1.5 gives 5 px.
 */
package com.lanvelia.global.util

import android.content.res.Resources

object MachineUtil {
    @JvmStatic
    fun dp2px(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
