package app.ad.strategy

/** The task ad helpers; the sign-in one (SignTaskHelper) is the only one. */
object TaskAdHelper {
    /** For Java: TaskAdHelper.signTaskHelper. */
    @JvmField
    val signTaskHelper = app.ad.strategy.SignTaskHelper

    /** For Kotlin: TaskAdHelper.SignTaskHelper. */
    val SignTaskHelper get() = app.ad.strategy.SignTaskHelper
}
