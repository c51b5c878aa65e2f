package app.dialogs

import actiondb.ActionRepository
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.data.TriggerActionsEntity
import app.model.Action
import app.model.PreferenceEntry
import app.util.AppUtils
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.trigger.TriggerFragment
import dev.talbera.meldalin.util.QuickActionUtils
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The members the trigger list's handler and jobs name (ActionClickHandler, CreateTriggerJob, DeleteTriggerJob,
 * RunTriggerActionsJob): the fragment's navigation, the trigger DAO's calls under their names, and the steps
 * each job runs on the main thread after it.
 */

/** The fragment's NavController, as ActionClickHandler reaches it (AppUtils' Fragment.getNavController). */
fun AppUtils.Companion.getNavController(fragment: Fragment): NavController = with(AppUtils) { fragment.getNavController() }

/** DeleteTriggerJob's DAO call: deletes the trigger's row (ActionRepository.deleteByUid). */
suspend fun ActionRepository.findByName(uid: String): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation -> deleteByUid(uid, continuation) }

/** The trigger with this uid, or null (a blocking read), as RunTriggerActionsJob exports it. */
fun ActionRepository.observeByUid(uid: String): TriggerActionsEntity? = getByUid(uid)

/** After a copy: the list is read again. */
suspend fun createTriggerBlock(fragment: TriggerFragment) = fragment.reloadTriggers()

/** After a delete: the list is read again. */
suspend fun deleteTriggerBlock(fragment: TriggerFragment) = fragment.reloadTriggers()

/** After an export: the progress dialog goes and a toast says how it went. */
fun runTriggerBlock(fragment: TriggerFragment, success: Boolean) {
    if (fragment.progressDialog.isShowing) fragment.progressDialog.dismiss()
    Toast.makeText(fragment.requireContext().applicationContext,
        if (success) R.string.trigger_exported else R.string.trigger_export_failed, Toast.LENGTH_LONG).show()
}

/** RunTriggerActionsJob's form of the export's steps: the backup map untyped, the visited uids read-only. */
@Suppress("UNCHECKED_CAST")
fun QuickActionUtils.collectBackupEntries(context: Context, actions: Map<Int, Action>, root: HashMap<String, Any>,
        visited: Set<String>, iconUrls: LinkedHashSet<String>) =
    collectBackupEntries(context, actions, root as HashMap<String, ArrayList<PreferenceEntry>>, visited.toMutableSet(), iconUrls)

@Suppress("UNCHECKED_CAST")
fun QuickActionUtils.exportBackup(context: Context, root: HashMap<String, Any>, fileUri: String?, iconUrls: LinkedHashSet<String>) =
    exportBackup(context, root as HashMap<String, ArrayList<PreferenceEntry>>, fileUri, iconUrls)
