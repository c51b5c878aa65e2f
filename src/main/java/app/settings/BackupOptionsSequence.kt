package app.settings

import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.preferences.BackupFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Yields the backup's data groups as (flag, title) pairs for the options checklist of
 * BackupFolderCallback, one bit of BackupFragment.backupFlags each, in the order BackupTask
 * writes them. The old database's group is offered only while its file (tvqa2.db) exists, since
 * BackupTask adds it only then. It is the block that kotlin.sequences.sequence runs.
 */
class BackupOptionsSequence(
    private val fragment: BackupFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (SequenceScope<Pair<Int, String>>, Continuation<Unit>) -> Any? {
    private val options: suspend SequenceScope<Pair<Int, String>>.() -> Unit = {
        val context = fragment.requireContext()
        yield(Pair(1, context.getString(R.string.settings)))
        yield(Pair(2, context.getString(R.string.actions)))
        yield(Pair(0x4, context.getString(R.string.custom_actions_adb_command)))
        yield(Pair(0x8, context.getString(R.string.custom_actions_intent)))
        yield(Pair(0x10, context.getString(R.string.custom_actions_menu_panels)))
        yield(Pair(0x20, context.getString(R.string.custom_actions_http_request)))
        yield(Pair(0x2000, context.getString(R.string.custom_actions_tcp_command)))
        yield(Pair(0x40, context.getString(R.string.custom_actions_shortcut)))
        yield(Pair(0x80, context.getString(R.string.custom_actions_tap_screen)))
        yield(Pair(0x200, context.getString(R.string.custom_actions_bt_audio_device_action)))
        yield(Pair(0x800, context.getString(R.string.custom_actions_input_event)))
        yield(Pair(0x1000, context.getString(R.string.custom_actions_web_widget)))
        yield(Pair(0x4000, context.getString(R.string.backup_group_macro_variables)))
        yield(Pair(0x100, context.getString(R.string.mapping)))
        if (context.getDatabasePath("tvqa2.db").exists()) {
            yield(Pair(0x400, context.getString(R.string.backup_group_legacy_database)))
        }
    }

    override fun invoke(scope: SequenceScope<Pair<Int, String>>, completion: Continuation<Unit>): Any? =
        options.startCoroutineUninterceptedOrReturn(scope, completion)
}
