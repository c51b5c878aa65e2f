/*
 * A Comparator whose mode decides both what its operands are and what mContext must be. Mode 2
 * orders IntentExtraModel items by where each name appears in an IntentEntity's URI. Mode 1 orders
 * ResolveInfo items by label, ignoring case. Mode 0 delegates to a SortComparator and breaks ties
 * by the maps' "name" entries. Any other mode orders ResolveInfo items by whether their package is
 * in an AFRModeForAppFragment's configuredPackages. A mismatched operand or context type fails
 * with a cast exception.
 */
package app.tasks2

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import app.config.ui.IntentExtraModel
import app.entity.IntentEntity
import app.misc.SortComparator
import app.util.AppUtils
import app.resources.DimenUtils
import dev.talbera.meldalin.fragments.preferences.AFRModeForAppFragment
import java.util.Comparator

class MultiKeyComparator(
    private val mode: Int,
    private val mContext: Any
) : Comparator<Any?> {

    override fun compare(lhs: Any?, rhs: Any?): Int = when (mode) {
        2 -> {
            // Orders extras by where ".<name>=" first appears in the intent's URI
            val nameLhs = lhs as IntentExtraModel
            val intent = mContext as IntentEntity
            val extraLhs = nameLhs.getName()
            // The match is case-sensitive, and the index is -1 when absent; for the URI
            // "x.a=1.b=2", ".a=" is at 1 and ".b=" is at 5.
            val indexLhs = intent.getUri().indexOf(DimenUtils.join(".", extraLhs, "="), 0, false)
            val nameRhs = rhs as IntentExtraModel
            val extraRhs = nameRhs.getName()
            AppUtils.compareNullable(indexLhs, intent.getUri().indexOf(DimenUtils.join(".", extraRhs, "="), 0, false))
        }
        1 -> {
            val resolveLhs = lhs as ResolveInfo
            val resolveRhs = rhs as ResolveInfo
            val pm = mContext as PackageManager
            try {
                val labelLhs = resolveLhs.loadLabel(pm).toString()
                val labelRhs = resolveRhs.loadLabel(pm).toString()
                labelLhs.compareTo(labelRhs, ignoreCase = true)
            } catch (e: Exception) {
                0
            }
        }
        0 -> {
            val sortComparator = mContext as SortComparator
            // Null operands throw here, because of the non-null assertions.
            val compareResult = sortComparator.compare(lhs!!, rhs!!)
            
            if (compareResult == 0) {
                // Tie-breaking needs both operands to be maps with a String "name" entry; a
                // missing entry fails the cast.
                val mapLhs = lhs as Map<*, *>
                val nameLhs = mapLhs["name"] as String
                val mapRhs = rhs as Map<*, *>
                val nameRhs = mapRhs["name"] as String
                AppUtils.compareNullable(nameLhs, nameRhs)
            } else {
                compareResult
            }
        }
        else -> {
            val resolveLhs = lhs as ResolveInfo
            val fragment = mContext as AFRModeForAppFragment
            val pkgLhs = resolveLhs.activityInfo.packageName
            val containsLhs = fragment.configuredPackages.contains(pkgLhs)
            val resolveRhs = rhs as ResolveInfo
            val pkgRhs = resolveRhs.activityInfo.packageName
            // Only each package's membership is compared, not the package names.
            AppUtils.compareNullable(containsLhs, fragment.configuredPackages.contains(pkgRhs))
        }
    }
}
