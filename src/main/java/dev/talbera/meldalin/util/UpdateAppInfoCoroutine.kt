package dev.talbera.meldalin.util

import app.dispatch2.OverlayController
import app.model.Action
import dev.talbera.meldalin.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateAppInfoCoroutine {

    suspend fun execute(packageName: Action, overlayController: OverlayController) {
        val surfaceShellHelper = App.instance?.getComponents()?.webWidgets?.getById(packageName.packageName)

        // surfaceShellHelper is null when App or its components are missing, and it is still
        // passed on.
        withContext(Dispatchers.Main) {
            SaveDeviceCoroutine().execute(surfaceShellHelper, overlayController)
        }
    }
}
