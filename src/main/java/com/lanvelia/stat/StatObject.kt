/*
 * A stats event's key and value; Long values become text.
 */
package com.lanvelia.stat

class StatObject(val key: String, val value: String?) {
    constructor(key: String, value: Long) : this(key, value.toString())
}
