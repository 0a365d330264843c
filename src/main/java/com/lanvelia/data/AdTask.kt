package com.lanvelia.data

/**
 * One interactive ad of the strategy's interactive_ads list: where a click on it leads, and whether
 * the click is sent on to the next task's address instead.
 */
class AdTask(val redirectUrl: String?, val isNeedSwitchUrl: Boolean)
