package app.tasks2

import android.view.SurfaceControl

/** Makes the surface objects CompatHelper holds. */
object SurfaceFactory {
    /** A new SurfaceControl.Transaction (public from API 29, where CompatHelper calls this). */
    @JvmStatic
    fun createTransaction(): SurfaceControl.Transaction = SurfaceControl.Transaction()
}
