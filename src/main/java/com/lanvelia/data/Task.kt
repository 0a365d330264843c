package com.lanvelia.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A rewards task: its name, its code (e.g. "wordChain", "turnTable") and the activity it belongs
 * to. uaStatus4Report is the JSON text sent with the next report.
 */
data class Task(val name: String?, val code: String?, val activityId: Int?) : Parcelable {

    var uaStatus4Report: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(code)
        dest.writeValue(activityId)
        dest.writeString(uaStatus4Report)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Task> {
            override fun createFromParcel(source: Parcel): Task {
                val task = Task(
                    source.readString(),
                    source.readString(),
                    source.readValue(Int::class.java.classLoader) as Int?
                )
                task.uaStatus4Report = source.readString()
                return task
            }

            override fun newArray(size: Int): Array<Task?> = arrayOfNulls(size)
        }
    }
}
