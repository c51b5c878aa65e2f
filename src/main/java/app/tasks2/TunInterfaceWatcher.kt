/*
 * Every 2 s while the scope is active, refreshes SystemStats.connType and SystemStats.vpnActive.
 * Each value is updated when a surface needs it or when its hidden check is false; otherwise the
 * previous value stays. VPN activity is read from /proc/net/dev.
 */
package app.tasks2

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

object TunInterfaceWatcher {

    suspend fun run(scope: CoroutineScope) {

        while (scope.isActive) {

            if (!SystemStats.surfaceNeeded.get()) {

                if (!SystemStats.isConnTypeHidden()) {
                    SystemStats.connType = SystemStats.getActiveNetworkType()
                }

            } else {
                SystemStats.connType = SystemStats.getActiveNetworkType()
            }

            val shouldCheckVpn = SystemStats.surfaceNeeded.get() || !SystemStats.isVpnHidden()

            if (shouldCheckVpn) {

                // Any read or parse error counts as no active VPN.
                val active = try {

                    File("/proc/net/dev").inputStream()
                        .bufferedReader(Charsets.UTF_8)
                        .useLines { lines ->

                            // a tun interface whose first counter column is above zero
                            lines.any { line ->

                                val trimmed = line.trim()

                                // After trimming, a line such as "tun0: 1234 10 ..." splits into
                                // tun0:, 1234 and 10, so 1234 is tested; a missing or non-numeric
                                // field counts as inactive.
                                trimmed.startsWith("tun") &&
                                        trimmed.split(Regex("\\s+"))
                                            .getOrNull(1)
                                            ?.toLongOrNull()
                                            ?.let { it > 0L } == true
                            }
                        }

                } catch (e: Exception) {
                    false
                }

                SystemStats.vpnActive = active
            }

            delay(2000)
        }
    }
}
