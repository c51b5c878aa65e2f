/*
 * Runs one small action, chosen by the integer kind, against an untyped target, so that one class
 * can serve as many different no-argument callbacks. invoke casts target to the type its kind
 * expects. It then either performs a side effect, such as a back press or a focus request, and
 * returns Unit, or it builds and returns a value from the target: a parent fragment, a callable's
 * result, a database helper, a handler, a task, an id string, or an analytics or billing object.
 * Kind and target must match, because a wrong target type fails at the cast with
 * ClassCastException. Kinds 18 to 28 and the else branch all go back first and then apply the pop
 * transition stored in the activity's launch intent.
 */
package app.dialogs

import actiondb.AppNavigator
import app.actions.DispatchTask
import app.billing.BillingClientListener as AppAnalytics
import app.database.DatabaseOpenHelper
import app.database.DatabaseSpec
import app.debug.TaggedHolder
import app.dispatch2.KeyHandler
import app.tracking.Tracker
import app.meldalin.constraints.ConstraintEditFragment
import app.meldalin.constraints.LogcatFragment
import com.google.firebase.sessions.UuidGenerator
import dev.talbera.meldalin.App
import dev.talbera.meldalin.fragments.BuyMeCoffee
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment
import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment
import dev.talbera.meldalin.fragments.preferences.AFRModeForAppFragment
import dev.talbera.meldalin.fragments.preferences.BackupFragment
import dev.talbera.meldalin.fragments.preferences.ChannelIconsFragment
import dev.talbera.meldalin.fragments.preferences.ClockViewFragment
import dev.talbera.meldalin.fragments.preferences.CustomColorsFragment
import dev.talbera.meldalin.fragments.preferences.DockFragment
import dev.talbera.meldalin.fragments.preferences.GeneralSettingsFragment
import dev.talbera.meldalin.fragments.preferences.HttpServerFragment
import dev.talbera.meldalin.fragments.preferences.IgnoreAppsFragment
import dev.talbera.meldalin.fragments.preferences.LockAppsFragment
import dev.talbera.meldalin.fragments.preferences.MediaPanelFragment
import dev.talbera.meldalin.fragments.preferences.MediaPanelOnButtonsFragment
import dev.talbera.meldalin.fragments.preferences.MouseFragment
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment
import dev.talbera.meldalin.fragments.trigger.TriggerFragment
import dev.talbera.meldalin.services.AdbLibService
import dev.talbera.meldalin.util.SystemInfoProvider
import dev.talbera.meldalin.util.WeatherRefreshTask
import java.io.File
import java.util.concurrent.Callable

// Runs one of several small callbacks, selected by kind, on the given target.
class FragmentActionRunner(
    val kind: Int,
    val target: Any
) : () -> Any? {
    /**
     * Branches that contain `return` hand their own value to the caller. Every other branch falls
     * through to the final `return Unit`, so side-effect kinds always give Unit; kind 6 gives
     * whatever track() returns.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Kinds 0, 1, 15, 16 and 17 only forward a back press to the host activity.
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            0 -> (target as MacrosConfigFragment).requireActivity().onBackPressed()
            1 -> (target as TriggerActionsConfigFragment).requireActivity().onBackPressed()
            // binding!! throws NullPointerException when the fragment's binding is null at the
            // moment this runs.
            2 -> (target as TriggerFragment).binding!!.button.requestFocus()
            // requireParentFragment throws IllegalStateException when the fragment is not nested
            // in another fragment. Kind 4 below behaves the same way.
            3 -> return (target as ConstraintEditFragment).requireParentFragment()
            4 -> return (target as LogcatFragment).requireParentFragment()
            // Any exception thrown by call() leaves invoke unchanged, because nothing here catches
            // it.
            5 -> return (target as Callable<*>).call()
            6 -> return (target as Tracker).track()
            // Copies the spec's context, file name, error handler, strict flag and WAL flag into a
            // new helper. A new helper is created on every invocation, and its write-ahead logging
            // is set before it is returned.
            8 -> return (target as DatabaseSpec).run {
                DatabaseOpenHelper(
                    context,
                    if (fileName != null && useNoBackupDir) {
                        // The fileName != null test in the condition comes before this !!. A read
                        // of another object's property cannot be smart-cast, so the null check
                        // does not carry over. Example: "a.db" with useNoBackupDir true becomes
                        // the absolute path of noBackupFilesDir/a.db. Otherwise the name is passed
                        // on unchanged, null included.
                        File(context.noBackupFilesDir, fileName!!).absolutePath
                    } else {
                        fileName
                    },
                    TaggedHolder(7),
                    errorHandler,
                    strict,
                )
                    .apply { setWriteAheadLoggingEnabled(writeAheadLogging) }
            }
            9 -> {
                // The value returned by this call is discarded. The handler below is obtained from
                // target, not from this instance.
                AdbLibService.getInstance()
                return KeyHandler.getInstance(target as AdbLibService)
            }
            // target is passed without any cast, so this kind accepts a target of any type.
            10 -> return DispatchTask(22, target)
            // Calls next() once on each invocation and returns the result as a String.
            11 -> return (target as UuidGenerator).run { next().toString() }
            // Builds a new AppAnalytics around the App on every call. Nothing is cached between
            // calls.
            12 -> return AppAnalytics(target as App)
            13 -> return WeatherRefreshTask(target as SystemInfoProvider, 1)
            // Reaches App through the fragment's activity's application. The cast fails when the
            // application object is not an App. Only the billing property of a fresh AppAnalytics
            // is returned.
            14 -> return ((target as BuyMeCoffee).requireActivity().application as App)
                .run { AppAnalytics(this).billing }
            15 -> (target as MenuConfigFragment).requireActivity().onBackPressed()
            16 -> (target as MenuOptionsFragment).requireActivity().onBackPressed()
            17 -> (target as AFRModeForAppFragment).requireActivity().onBackPressed()
            // Going back, then replaying the pop animations the activity was started with.
            18 -> (target as BackupFragment).run {
                // The back press must come before overridePendingTransition, because that call
                // only affects a transition that has just been started.
                this.requireActivity().onBackPressed()
                // Suppresses the deprecation warnings for onBackPressed and
                // overridePendingTransition in this block.
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    // A null intent gives -1 through the elvis operator, so it is handled the same
                    // way as an absent extra. -1 is the sentinel for "no animation recorded".
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    // The transition is overridden only when at least one of the two animations
                    // was recorded. The missing side becomes 0, meaning no animation. Example:
                    // enter 5 and exit -1 give overridePendingTransition(5, 0). When both are -1,
                    // the default transition is kept.
                    if (enterAnim != -1 || exitAnim != -1) {
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
            19 -> (target as ChannelIconsFragment).run {
                // Unlike the other back-navigation kinds, this one goes back through the
                // activity's OnBackPressedDispatcher. The animation step that follows is the same.
                this.requireActivity().onBackPressedDispatcher.onBackPressed()
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    // Reads the same pop animation extras as kind 18, with -1 when the extra or
                    // the intent is missing.
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    // As in kind 18, both values equal to -1 skip the override entirely.
                    if (enterAnim != -1 || exitAnim != -1) {
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
            20 -> (target as ClockViewFragment).run {
                // Kind 20, for ClockViewFragment, repeats the kind 18 sequence of going back and
                // then replaying the recorded animations.
                this.requireActivity().onBackPressed()
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    // Example: enter -1 and exit 9 give overridePendingTransition(0, 9), so only
                    // the exit side is animated.
                    if (enterAnim != -1 || exitAnim != -1) {
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
            21 -> (target as CustomColorsFragment).run {
                // Kind 21 goes back and then replays the transition. requireActivity is called a
                // second time below for the animation step.
                this.requireActivity().onBackPressed()
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    if (enterAnim != -1 || exitAnim != -1) {
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
            22 -> (target as DockFragment).run {
                // Kind 22, for DockFragment, works like kind 18. Each cast fixes which fragment
                // type is required for this kind.
                this.requireActivity().onBackPressed()
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    if (enterAnim != -1 || exitAnim != -1) {
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
            23 -> (target as GeneralSettingsFragment).run {
                // Kind 23 also casts first, so a non-GeneralSettingsFragment target fails before
                // any back press happens.
                this.requireActivity().onBackPressed()
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    // The condition is true when either value is set, so a single recorded
                    // animation is enough to trigger the override.
                    if (enterAnim != -1 || exitAnim != -1) {
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
            24 -> (target as HttpServerFragment).run {
                // Kind 24, for HttpServerFragment, goes back and then restores the pop animations.
                this.requireActivity().onBackPressed()
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    if (enterAnim != -1 || exitAnim != -1) {
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
            25 -> (target as IgnoreAppsFragment).run {
                // Kind 25, for IgnoreAppsFragment, uses the same back-then-transition order.
                this.requireActivity().onBackPressed()
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    if (enterAnim != -1 || exitAnim != -1) {
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
            26 -> (target as LockAppsFragment).run {
                // Kind 26, for LockAppsFragment, follows the kind 18 sequence.
                this.requireActivity().onBackPressed()
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    if (enterAnim != -1 || exitAnim != -1) {
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
            27 -> (target as MediaPanelFragment).run {
                // Kind 27, for MediaPanelFragment, follows the kind 18 sequence.
                this.requireActivity().onBackPressed()
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    if (enterAnim != -1 || exitAnim != -1) {
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
            28 -> (target as MediaPanelOnButtonsFragment).run {
                // Kind 28 is the last explicitly numbered kind and handles
                // MediaPanelOnButtonsFragment in the same way.
                this.requireActivity().onBackPressed()
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    if (enterAnim != -1 || exitAnim != -1) {
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
            else -> (target as MouseFragment).run {
                // Every kind not matched above, such as 7 or 29, reaches this branch, so target
                // must then be a MouseFragment.
                this.requireActivity().onBackPressed()
                @Suppress("DEPRECATION")
                this.requireActivity().apply {
                    val enterAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popEnterAnim",
                        -1
                    ) ?: -1
                    val exitAnim = intent?.getIntExtra(
                        "android-support-navigation:ActivityNavigator:popExitAnim",
                        -1
                    ) ?: -1
                    if (enterAnim != -1 || exitAnim != -1) {
                        // 0 for a missing side tells the platform to play no animation on that
                        // side. The recorded value is used when it is present.
                        overridePendingTransition(
                            if (enterAnim == -1) 0 else enterAnim,
                            if (exitAnim == -1) 0 else exitAnim
                        )
                    }
                }
            }
        }
        // Shared result for every branch that did not return its own value.
        return Unit
    }
}
