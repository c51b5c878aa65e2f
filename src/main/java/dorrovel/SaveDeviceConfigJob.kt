/*
 * Copies the entity with the state's current values and emits it to settings; a missing device
 * gives "Unknown".
 */
package dorrovel

private suspend fun DorroVelState.saveDeviceConfig() {
    val dorroVelEntity = entity.copyWith(
        uid = uid.value,
        title = device.value?.name ?: "Unknown",
        macAddress = device.value?.address ?: "Unknown",
        profile = connectionType.value,
        icon = icon.value
    )
    settings.emit(dorroVelEntity)
}
