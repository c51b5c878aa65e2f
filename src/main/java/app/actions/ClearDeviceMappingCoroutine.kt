package app.actions

import android.view.InputDevice
import android.widget.Toast
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs as a suspend block taking a CoroutineScope; stores the device mapping, then reports success
 * or failure with a toast.
 */
class ClearDeviceMappingCoroutine(
    private val fragment: DetectAndRenameInputDeviceDialogFragment,
    private val packageName: String?,
    private val className: String?,
    private val device: InputDevice,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val deviceDao = AppDatabase.getInstance(fragment.requireContext()).inputDeviceDao()
            // Stored with whether the device is external and whether it has a nonzero controller
            // number.
            // The DAO blocks, so it runs off the main thread (Room refuses the main thread).
            withContext(Dispatchers.IO) {
            deviceDao.insert(
                packageName,
                className,
                TvActionUtils.isExternal(device),
                device.controllerNumber != 0,
            )
            }
            Toast.makeText(fragment.context, fragment.getString(2132083215), Toast.LENGTH_SHORT).show()
            fragment.callback?.invoke()
            // Closes the dialog
            fragment.dismiss()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure in the insert or in the follow-up calls shows this toast; the dialog
            // stays open.
            Toast.makeText(fragment.context, fragment.getString(2132083212), Toast.LENGTH_SHORT).show()
        }
    }
}
