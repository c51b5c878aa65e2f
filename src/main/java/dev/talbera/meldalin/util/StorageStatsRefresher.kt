/*
 * Refreshes the storage and network figures held by a shared SystemInfoProvider and passes them
 * on. The storage part runs at most once per ten seconds, gated by stats.storageRefreshTime. It
 * measures the data partition, then adds up every mounted volume that has a UUID. Volumes under
 * /mnt/ are read through a saved document-tree URI, and other volumes through StatFs. Network
 * rates are worked out on every call, then a snapshot and a diff JSON are built, optionally sent
 * to stats.storageSources, and handed with the observers to a dispatch step on the main
 * dispatcher.
 */
package dev.talbera.meldalin.util

import android.app.usage.StorageStatsManager
import android.content.Context
import android.net.TrafficStats
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.DocumentsContract
import android.system.Os
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.AppLogger

/**
 * At most every ten seconds, recomputes the internal and external storage
 * totals (volumes under /mnt/ are measured through their saved tree URIs).
 * Then updates the network rates, builds the stats JSON, passes it to the
 * listeners when [notify] is set and hands the results to the main dispatcher.
 */
internal class StorageStatsRefresher(
    private val stats: SystemInfoProvider,
    private val config: SystemSnapshot?,
    private val notify: Boolean,
    private val observers: List<Any>,
) {
    suspend fun run() {
        val ctx = stats.context

        val now = System.currentTimeMillis()
        // The timestamp is stored before measuring, so even a failed measurement waits ten
        // seconds. For example, a call at 25_000 ms after one at 20_000 ms skips straight to the
        // network rates.
        if (now - stats.storageRefreshTime >= 10_000) {
            stats.storageRefreshTime = now
            val sm = ctx.getSystemService(Context.STORAGE_SERVICE) as? StorageManager

            if (sm != null) {
                var totalRead = 0L
                var totalUsed = 0L
                var totalSize = 0L

                val storageVolumes: List<StorageVolume> = sm.storageVolumes

                // Any throwable from StatFs leaves both totals at zero, which triggers the
                // StorageStatsManager fallback below.
                try {
                    val statsData = StatFs(Environment.getDataDirectory().absolutePath)
                    totalSize = statsData.getTotalBytes()
                    totalRead = statsData.getTotalBytes() - statsData.getAvailableBytes()
                } catch (ignored: Throwable) {
                }

                // The fallback runs only on API 26+ and only when StatFs gave no positive size; a
                // null manager yields 0 for both values.
                if (totalSize <= 0 && Build.VERSION.SDK_INT >= 26) {
                    val statsManager = ctx.getSystemService(Context.STORAGE_STATS_SERVICE) as? StorageStatsManager
                    try {
                        val size = statsManager?.getTotalBytes(StorageManager.UUID_DEFAULT) ?: 0L
                        val free = statsManager?.getFreeBytes(StorageManager.UUID_DEFAULT) ?: 0L
                        totalRead = size - free
                        totalSize = size
                    } catch (ignored: Throwable) {
                    }
                }

                stats.diskTotalBytes = totalSize
                stats.diskUsedBytes = totalRead

                // These sums cover the per-volume loop; a volume that yields nothing adds nothing.
                var total = 0L
                var used = 0L

                for (vol in storageVolumes) {
                    val path = vol.uuid
                    val state = vol.state

                    // API 30+ exposes the directory directly; older versions call getPath by
                    // reflection, and any failure gives null.
                    val volumePath = if (Build.VERSION.SDK_INT >= 30) {
                        vol.directory?.absolutePath
                    } else {
                        try {
                            vol.javaClass.getMethod("getPath").invoke(vol) as? String
                        } catch (ignored: Throwable) {
                            null
                        }
                    }

                    if (state != Environment.MEDIA_MOUNTED && state != Environment.MEDIA_MOUNTED_READ_ONLY) continue
                    if (path == null) continue

                    // Paths under /mnt/ count as external; such volumes are measured only through
                    // a saved tree URI, never through StatFs below.
                    val isExt = volumePath != null && volumePath.startsWith("/mnt/", false)

                    if ((stats.storagePaths as List<*>).isNotEmpty()) {
                        val tag = if (isExt && volumePath != null) B4.l_2.F0(volumePath) else null
                        val safeTag = if (tag.isNullOrEmpty()) null else tag

                        // A missing or empty tag, or no map entry, leaves cachedUri null, so the
                        // volume falls through to the StatFs path.
                        val cachedUri = if (safeTag != null) stats.storageMap[safeTag] as String? else null

                        // Volumes with a saved tree URI are measured through one of its documents
                        if (cachedUri != null) {
                            var sizes: Pair<Long, Long>? = null
                            // The first child document whose fstatvfs reports a positive size
                            // fills sizes and ends the loop. For example, 1_000_000 blocks of 4096
                            // bytes give 4_096_000_000 bytes, and used is that size minus the
                            // available blocks times the block size.
                            try {
                                val treeUri = Uri.parse(cachedUri)
                                val rootDocId = DocumentsContract.getTreeDocumentId(treeUri)
                                val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, rootDocId)

                                ctx.contentResolver.query(childrenUri, arrayOf("document_id"), null, null, null)?.use { cur ->
                                    while (cur.moveToNext() && sizes == null) {
                                        val childId = cur.getString(0)
                                        val childDoc = DocumentsContract.buildDocumentUriUsingTree(treeUri, childId)
                                        // A child that cannot be opened or measured is skipped
                                        try {
                                            ctx.contentResolver.openFileDescriptor(childDoc, "r")?.use { pfd ->
                                                val vfs = Os.fstatvfs(pfd.fileDescriptor)
                                                val sizeBytes = vfs.f_blocks * vfs.f_bsize
                                                val freeBytes = vfs.f_bavail * vfs.f_bsize
                                                if (sizeBytes > 0) {
                                                    sizes = Pair(sizeBytes, sizeBytes - freeBytes)
                                                }
                                            }
                                        } catch (ignored: Exception) {
                                        }
                                    }
                                }
                            } catch (ignored: Exception) {
                                // A failure while parsing the URI or querying the children drops
                                // any partial result, so this volume adds nothing.
                                sizes = null
                            }

                            val found = sizes
                            if (found != null) {
                                total += found.first
                                used += found.second
                            }
                            // A volume with a cached URI is never also measured by StatFs, even
                            // when no size was found.
                            continue
                        }
                    }

                    // Volumes without a path, a StatFs failure or a non-positive total all skip
                    // the volume.
                    if (isExt || volumePath == null) continue
                    try {
                        val storageStats = StatFs(volumePath)
                        if (storageStats.totalBytes <= 0) continue
                        total += storageStats.totalBytes
                        used += storageStats.totalBytes - storageStats.availableBytes
                    } catch (ignored: Throwable) {
                        continue
                    }
                }

                stats.extDiskTotalBytes = total
                stats.extDiskUsedBytes = used

                // Publishing is posted to the provider's handler after all four totals are stored.
                stats.handler.post { stats.publishStorageStats() }
            }
        }

        val currentRx = TrafficStats.getTotalRxBytes()
        val currentTx = TrafficStats.getTotalTxBytes()

        // lastSampleTime holds the previous received-byte counter, and zero means there is no
        // earlier sample, so the first call reports 0 B/s. Otherwise the rate is the raw
        // difference between calls; for example, 5_000 then 7_048 bytes gives formatSpeed(2048.0).
        val previousRx = stats.lastSampleTime
        if (previousRx == 0L) {
            stats.lastSampleTime = currentRx
            stats.downloadRateText = "0 B/s"
        } else {
            stats.lastSampleTime = currentRx
            stats.downloadRateText = QuickActionUtils.formatSpeed((currentRx - previousRx).toDouble())
        }

        val previousTx = stats.lastTxBytes
        // Sent bytes follow the same rule, using lastTxBytes as the previous counter.
        if (previousTx == 0L) {
            stats.lastTxBytes = currentTx
            stats.uploadRateText = "0 B/s"
        } else {
            stats.lastTxBytes = currentTx
            stats.uploadRateText = QuickActionUtils.formatSpeed((currentTx - previousTx).toDouble())
        }

        // The snapshot is built only after every field above is updated, and the diff compares it
        // against config, which may be null.
        val previous = SystemInfoProvider.buildSnapshot(stats)
        val diff = SystemInfoProvider.buildDiffJson(stats, previous, config)

        // Each source is cast to JsonArrayCallback2; a source that throws, including on a failed
        // cast, is only logged by class name, and the rest still get the diff.
        if (notify) {
            for (listenerObj in stats.storageSources) {
                try {
                    (listenerObj as JsonArrayCallback2).onDevicesSaved(diff)
                } catch (t: Throwable) {
                    AppLogger.e(listenerObj?.javaClass?.simpleName)
                }
            }
        }

        // This dispatch always runs, whether or not the storage block ran on this call.
        withContext(Dispatchers.Main) {
            ListenerDispatchCoroutine(stats, previous, observers, diff, null).invokeSuspend(Unit)
        }
    }
}
