/*
 * Keeps static, process-wide state about the package and activity in front and about per-package
 * playback values, and uses it to decide whether an action's constraints hold. onForegroundChanged
 * is the entry point for switches: it queues constraint events for the old and new app or
 * activity, reorders recentApps, stops or starts frame rate broadcasts, shows the lock overlay for
 * locked apps and updates the remap-ignore broadcast. matchesConstraints reads the foreground
 * fields, while meetsPlaybackConstraints combines HDMI input state, remote control extras and
 * playbackStates. Constraint events go to channel, the same instance handed to the
 * EventQueueWorker from the static initializer.
 */
package app.dispatch2;

import adbsetup.AdbHelper;
import android.content.Context;
import android.content.Intent;
import app.data.ConstraintEntity;
import app.data.Extra;
import app.entity.ActionEntity;
import app.meldalin.constraints.ConstraintSetProvider;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.ConfigShortcutBinding;
import dev.talbera.meldalin.util.TvInputStateTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Tracks the foreground app and activity, checks the constraints that depend on them
 * and on playback state, and reacts to app switches (frame rate, app lock, remap ignore).
 */
public abstract class ForegroundMonitor {

    /**
     * Built by D4.z_2.b from Dispatchers.IO limited to parallelism 1, so at most one piece of work
     * dispatched through this context executes at a time.
     */
    public static final kotlinx.coroutines.CoroutineScope scope = D4.z_2.b(
            kotlinx.coroutines.Dispatchers.getIO().limitedParallelism(1, null).plus(D4.z_2.d())
    );
    /**
     * Assigned only in the static block, after the worker has been given the same instance;
     * sendConstraintEvent offers to it.
     */
    public static final kotlinx.coroutines.channels.Channel channel;
    public static Object sentinel = kotlin.collections.CollectionsKt.emptyList();
    /**
     * Never written in this class; meetsPlaybackConstraints reads value 3 as playing, 2 as paused
     * and 1 as stopped, matching the constraint type it pairs each value with.
     */
    public static final HashMap<String, Integer> playbackStates = new HashMap<>();
    /**
     * Set of constraint types that meetsPlaybackConstraints treats as playback constraints, built
     * on first getValue and reused afterwards.
     */
    public static final kotlin.Lazy appConstraintTypes = kotlin.LazyKt.lazy(new ConstraintSetProvider(7));
    /**
     * Set of types that gates matchesConstraints: an action is checked against the foreground
     * state only if at least one of its constraint types is in this set.
     */
    public static final kotlin.Lazy foregroundConstraintTypes = kotlin.LazyKt.lazy(new ConstraintSetProvider(8));

    // Foreground state
    public static String foregroundApp = "";
    /**
     * foregroundApp and foregroundActivity start empty, so the first switch queues only the
     * foreground event, because sendConstraintEvent drops empty values.
     */
    public static String foregroundActivity = "";
    /**
     * Package whose frame rate startFrameRate last started; emptied when auto-stop sends STOP_AFR,
     * and while empty the auto-stop check is skipped.
     */
    public static String lastFrameRateApp = "";
    /**
     * Last foreground package other than dev.talbera.meldalin; only updated for non-empty packages
     * inside the app-switch block.
     */
    public static String lastNonSelfApp = "";

    // State flags
    public static boolean ignoreSent = false;
    /**
     * Foreground packages ordered oldest first; each switch moves the new package to the end, so
     * every package appears at most once.
     */
    public static final ArrayList<String> recentApps = new ArrayList<>();
    /**
     * Packages listed here are never added to recentApps, including this app's own package.
     */
    public static final ArrayList<String> excludedPackages = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"com.android.systemui", "com.google.android.packageinstaller", "com.google.android.katniss", "com.google.android.tvrecommendations", "com.google.android.gms", "com.google.android.apps.tv.dreamx", "com.google.android.backdrop", "com.android.permissioncontroller", "com.google.android.permissioncontroller", "com.google.android.tvlauncher", "com.google.android.apps.tv.launcherx", "ca.dstudio.atvlauncher.free", "ca.dstudio.atvlauncher.pro", "com.wolf.firelauncher", "com.spocky.projengmenu", "com.nvidia.osc", "android", "dev.talbera.meldalin"});

    static {
        // The channel is created first so the worker and the static field share one instance.
        kotlinx.coroutines.channels.Channel chan = android.support.v4.media.session.a_2.d(-1, 6, null);
        D4.z_2.v(scope, null, new EventQueueWorker(chan, null), 3);
        channel = chan;
    }

    /**
     * Returns true when the action has no constraints or none of their types is in
     * foregroundConstraintTypes. Otherwise one pass over the whole list decides, returning true as
     * soon as one of four checks succeeds, tried in order: app foreground, app not foreground,
     * activity foreground, activity not foreground.
     */
    public static boolean matchesConstraints(ActionEntity action) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        action.getUid();
        Object[] args = new Object[0];
        logger.getClass();
        P.k_2.k(args);
        ArrayList<ConstraintEntity> constraints = action.getConstraintList();
        if (!constraints.isEmpty()) {
            for (ConstraintEntity constraint : constraints) {
                // The loop only detects whether a gating type exists: the body below returns on
                // every path, so it runs at most once and never looks at the constraint that
                // triggered it.
                if (!((Set) foregroundConstraintTypes.getValue()).contains(constraint.getType())) continue;

                // Succeeds when any entry typed constraint_app_foreground by the t4.k_2.a check
                // has an extra whose data passes the same check against foregroundApp; null or
                // empty extras never succeed.
                if (!constraints.isEmpty()) {
                    boolean hasAppForeground = false;
                    for (ConstraintEntity entity : constraints) {
                        if (t4.k_2.a(entity.getType(), "constraint_app_foreground")) {
                            List<Extra> extras = entity.getExtras();
                            boolean matches = false;
                            if (extras != null && !extras.isEmpty()) {
                                Iterator<Extra> iterator = extras.iterator();
                                while (iterator.hasNext()) {
                                    if (t4.k_2.a(iterator.next().getData(), foregroundApp)) {
                                        matches = true;
                                        break;
                                    }
                                }
                            }
                            if (matches) {
                                hasAppForeground = true;
                                break;
                            }
                        }
                    }
                    if (hasAppForeground) return true;
                }

                // Both not-foreground app checks are skipped while foregroundApp holds the literal
                // text "null".
                if (!t4.k_2.a(foregroundApp, "null")) {
                    ArrayList<ConstraintEntity> appNotForegroundList = new ArrayList<>();
                    for (ConstraintEntity c : constraints) {
                        if (t4.k_2.a(c.getType(), "constraint_app_not_foreground")) {
                            appNotForegroundList.add(c);
                        }
                    }

                    // Succeeds only if such constraints exist and none of their extras pass the
                    // check against foregroundApp; a hit does not return false but falls through
                    // to the activity checks.
                    if (!appNotForegroundList.isEmpty()) {
                        boolean appNotForegroundMatched = false;
                        if (!appNotForegroundList.isEmpty()) {
                            for (ConstraintEntity entity : appNotForegroundList) {
                                List<Extra> extras = entity.getExtras();
                                if (extras != null && !extras.isEmpty()) {
                                    Iterator<Extra> iterator = extras.iterator();
                                    while (iterator.hasNext()) {
                                        if (t4.k_2.a(iterator.next().getData(), foregroundApp)) {
                                            appNotForegroundMatched = true;
                                            break;
                                        }
                                    }
                                }
                                if (appNotForegroundMatched) break;
                            }
                        }
                        if (!appNotForegroundMatched) return true;
                    }
                }

                // Same test as the app foreground check, but against foregroundActivity and the
                // activity_foreground type.
                if (!constraints.isEmpty()) {
                    boolean hasActivityForeground = false;
                    for (ConstraintEntity entity : constraints) {
                        if (t4.k_2.a(entity.getType(), "activity_foreground")) {
                            List<Extra> extras = entity.getExtras();
                            boolean matches = false;
                            if (extras != null && !extras.isEmpty()) {
                                Iterator<Extra> iterator = extras.iterator();
                                while (iterator.hasNext()) {
                                    if (t4.k_2.a(iterator.next().getData(), foregroundActivity)) {
                                        matches = true;
                                        break;
                                    }
                                }
                            }
                            if (matches) {
                                hasActivityForeground = true;
                                break;
                            }
                        }
                    }
                    if (hasActivityForeground) return true;
                }

                // The activity-not-foreground check is skipped while foregroundActivity holds the
                // literal text "null".
                if (!t4.k_2.a(foregroundActivity, "null")) {
                    ArrayList<ConstraintEntity> activityNotForegroundList = new ArrayList<>();
                    for (ConstraintEntity c : constraints) {
                        if (t4.k_2.a(c.getType(), "activity_not_foreground")) {
                            activityNotForegroundList.add(c);
                        }
                    }

                    if (!activityNotForegroundList.isEmpty()) {
                        boolean activityNotForegroundMatched = false;
                        if (!activityNotForegroundList.isEmpty()) {
                            for (ConstraintEntity entity : activityNotForegroundList) {
                                List<Extra> extras = entity.getExtras();
                                if (extras != null && !extras.isEmpty()) {
                                    Iterator<Extra> iterator = extras.iterator();
                                    while (iterator.hasNext()) {
                                        if (t4.k_2.a(iterator.next().getData(), foregroundActivity)) {
                                            activityNotForegroundMatched = true;
                                            break;
                                        }
                                    }
                                }
                                if (activityNotForegroundMatched) break;
                            }
                        }
                        // Unlike the app case, this result is returned directly, so an extra
                        // hitting the current activity gives false here without trying anything
                        // else.
                        return !activityNotForegroundMatched;
                    }
                }

                // Reached when a gating type is present but none of the four checks succeeded.
                return false;
            }
        }
        // No constraints, or none with a gating type, means the foreground state does not restrict
        // the action.
        return true;
    }

    /**
     * Returns true only if three stages pass in order: HDMI input, remote control, then playback.
     * A stage passes when the action has no constraints of its kind, and otherwise needs at least
     * one of them satisfied; a failed stage returns false without running later stages.
     */
    public static boolean meetsPlaybackConstraints(Context context, ActionEntity action, String currentPackageName) {
        Iterable constraints = action.getConstraintList();
        ArrayList filteredConstraints = new ArrayList();
        Iterator iterator = constraints.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (t4.k_2.a(((ConstraintEntity) element).getType(), "hdmi_input")) {
                filteredConstraints.add(element);
            }
        }

        // Stays true when there are no hdmi_input constraints or when at least one is satisfied;
        // running out of constraints without a hit sets it false.
        boolean noHdmiConstraintsOrAllMet = true;
        if (!filteredConstraints.isEmpty()) {
            Collection collection = filteredConstraints;
            if (collection.isEmpty()) {
                noHdmiConstraintsOrAllMet = false;
            } else {
                Iterator it = collection.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        noHdmiConstraintsOrAllMet = false;
                        break;
                    }
                    ConstraintEntity constraintEntity = (ConstraintEntity) it.next();
                    TvInputStateTracker stateTrackerInstance = TvInputStateTracker.INSTANCE;
                    if (t4.k_2.a(constraintEntity.getType(), "hdmi_input")) {
                        // The id comes from the first extra whose id passes the check against
                        // hdmi_input_id; a missing extra or null data leaves it empty, and the
                        // empty id is still passed to isInputInState.
                        Iterator iterator2 = constraintEntity.getExtras().iterator();
                        Object extra = null;
                        while (iterator2.hasNext()) {
                            extra = iterator2.next();
                            if (t4.k_2.a(((Extra) extra).getId(), "hdmi_input_id")) {
                                break;
                            }
                            extra = null;
                        }
                        Extra hdmiInputIdExtra = (Extra) extra;
                        String hdmiInputId;
                        if (hdmiInputIdExtra == null || (hdmiInputId = hdmiInputIdExtra.getData()) == null) {
                            hdmiInputId = "";
                        }

                        // The state extra is found the same way; without one, or with null data,
                        // the tracker is not asked and this constraint counts as unmet.
                        Iterator iterator3 = constraintEntity.getExtras().iterator();
                        Object extraState = null;
                        while (iterator3.hasNext()) {
                            extraState = iterator3.next();
                            if (t4.k_2.a(((Extra) extraState).getId(), "hdmi_input_state")) {
                                break;
                            }
                            extraState = null;
                        }
                        Extra hdmiInputStateExtra = (Extra) extraState;
                        boolean currentStateMatch = false;
                        if (hdmiInputStateExtra != null) {
                            String stateString = hdmiInputStateExtra.getData();
                            if (stateString != null) {
                                currentStateMatch = stateTrackerInstance.isInputInState(context, hdmiInputId, stateString);
                            }
                        }

                        // One satisfied HDMI constraint ends the search with the flag still true.
                        if (currentStateMatch) break;
                    }
                }
            }
        }

        // The remote control and playback stages run only after the HDMI stage passed.
        if (noHdmiConstraintsOrAllMet) {
            Iterable iterable2 = action.getConstraintList();
            ArrayList remoteControlConstraints = new ArrayList();
            for (Object element : iterable2) {
                if (t4.k_2.a(((ConstraintEntity) element).getType(), "constraint_remote_control")) {
                    remoteControlConstraints.add(element);
                }
            }

            // No remote control constraints passes the stage; otherwise it fails unless some
            // constraint has an extra for which B4.l_2.i0 returns true when given its data,
            // currentPackageName and false.
            if (remoteControlConstraints.isEmpty()) {
                noHdmiConstraintsOrAllMet = true;
            } else {
                noHdmiConstraintsOrAllMet = false;

                if (!remoteControlConstraints.isEmpty()) {
                    Collection collection2 = remoteControlConstraints;
                    if (!collection2.isEmpty()) {
                        Iterator it = collection2.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ConstraintEntity controlEntity = (ConstraintEntity) it.next();
                            List<Extra> extraList = controlEntity.getExtras();
                            boolean hasEnabledControl = false;
                            if (extraList != null && !extraList.isEmpty()) {
                                Iterator extraIter = extraList.iterator();
                                while (true) {
                                    if (!extraIter.hasNext()) {
                                        hasEnabledControl = false;
                                        break;
                                    }
                                    Object extra = extraIter.next();
                                    if (B4.l_2.i0(((Extra) extra).getData(), currentPackageName, false)) {
                                        hasEnabledControl = true;
                                        break;
                                    }
                                }
                            }
                            // The first constraint with such an extra passes the stage and ends
                            // the search.
                            if (hasEnabledControl) {
                                noHdmiConstraintsOrAllMet = true;
                                break;
                            }
                        }
                    }
                }
            }

            // Playback stage: its constraints are those whose type is in appConstraintTypes.
            if (noHdmiConstraintsOrAllMet) {
                Iterable iterable3 = action.getConstraintList();
                ArrayList playbackConstraints = new ArrayList();
                for (Object element : iterable3) {
                    ConstraintEntity constraintEntity = (ConstraintEntity) element;
                    if (((Set) appConstraintTypes.getValue()).contains(constraintEntity.getType())) {
                        playbackConstraints.add(element);
                    }
                }

                // No playback constraints passes the stage; otherwise one extra meeting its
                // condition is enough, and the labelled break leaves both loops at once.
                boolean allPlaybackConstraintsMet = true;
                if (!playbackConstraints.isEmpty()) {
                    allPlaybackConstraintsMet = false;
                    Iterator pbIterator = playbackConstraints.iterator();
                    searchLoop:
                    while (pbIterator.hasNext()) {
                        ConstraintEntity playbackEntity = (ConstraintEntity) pbIterator.next();
                        List<Extra> extras = playbackEntity.getExtras();
                        if (extras != null && !extras.isEmpty()) {
                            Iterator extraIter = extras.iterator();
                            while (extraIter.hasNext()) {
                                String appPackage = ((Extra) extraIter.next()).getData();
                                boolean conditionMet = false;
                                // An extra passing the check against tvqa.any.app tests the
                                // condition over every tracked package instead of one named
                                // package.
                                if (t4.k_2.a(appPackage, "tvqa.any.app")) {
                                    String constraintType = playbackEntity.getType();
                                    // Each case is confirmed with equals, so only the three
                                    // playback type strings can set conditionMet; any other type
                                    // in appConstraintTypes leaves it false.
                                    switch (constraintType.hashCode()) {
                                        case -384943877:
                                            if (constraintType.equals("playback_state_stopped")) {
                                                // Stopped when no tracked app is playing or paused
                                                conditionMet = true;
                                                // Example: playbackStates {a:3} fails stopped, while
                                                // an empty map or {a:1} passes, since only the
                                                // values 2 and 3 block it.
                                                for (Integer state : playbackStates.values()) {
                                                    if ((state != null && state == 3) || (state != null && state == 2)) {
                                                        conditionMet = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            break;
                                        case 577066048:
                                            if (constraintType.equals("playback_state_paused")) {
                                                // Paused needs some tracked package at value 2; an
                                                // empty map fails.
                                                for (Integer state : playbackStates.values()) {
                                                    if (state != null && state == 2) {
                                                        conditionMet = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            break;
                                        case 1005811548:
                                            if (constraintType.equals("playback_state_playing")) {
                                                // Playing needs some tracked package at value 3; an
                                                // empty map fails.
                                                for (Integer state : playbackStates.values()) {
                                                    if (state != null && state == 3) {
                                                        conditionMet = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                } else {
                                    // A named package is looked up directly; an untracked package
                                    // reads as null here.
                                    Integer playbackState = playbackStates.get(appPackage);
                                    String constraintType = playbackEntity.getType();
                                    switch (constraintType.hashCode()) {
                                        case -384943877:
                                            if (constraintType.equals("playback_state_stopped")) {
                                                // An untracked package counts as stopped, as does
                                                // value 1; a tracked package with any other value,
                                                // or a null value, does not. Example: with {a:3},
                                                // extra "b" passes stopped and extra "a" fails.
                                                if ((playbackState == null || playbackState != 1) && playbackStates.containsKey(appPackage)) {
                                                    conditionMet = false;
                                                } else {
                                                    conditionMet = true;
                                                }
                                            }
                                            break;
                                        case 577066048:
                                            if (constraintType.equals("playback_state_paused")) {
                                                // Paused and playing need the exact value, so an
                                                // untracked package never satisfies them.
                                                if (playbackState == null || playbackState != 2) {
                                                    conditionMet = false;
                                                } else {
                                                    conditionMet = true;
                                                }
                                            }
                                            break;
                                        case 1005811548:
                                            if (constraintType.equals("playback_state_playing")) {
                                                if (playbackState == null || playbackState != 3) {
                                                    conditionMet = false;
                                                } else {
                                                    conditionMet = true;
                                                }
                                            }
                                            break;
                                    }
                                }
                                // The first met condition across all playback constraints and
                                // extras passes the stage.
                                if (conditionMet) {
                                    allPlaybackConstraintsMet = true;
                                    break searchLoop;
                                }
                            }
                        }
                    }
                }

                if (allPlaybackConstraintsMet) return true;
            }
        }
        // Reached when any stage failed.
        return false;
    }

    /**
     * Returns the live static map, not a copy, so changes made through it are exactly what
     * meetsPlaybackConstraints reads.
     */
    public static HashMap getPlaybackStates() {
        return playbackStates;
    }


    /**
     * Broadcasts IGNORE_STATUS to dev.talbera.meldalin only when the ignore state flips: a listed
     * package while ignoreSent is false sends true, an unlisted one while it is true sends false.
     * Example: listed A then listed B sends once; then unlisted C sends false. With
     * ignoreRemapInApps off nothing is sent and ignoreSent keeps its value.
     */
    public static void updateIgnoreStatus(Context context, AppSettings settings, String packageName) {
        // Ignore remap for apps list
        if (settings.ignoreRemapInApps && !t4.k_2.a(packageName, "")) {
            timber.log.Timber.Forest loggerHolder = timber.log.Timber.Forest;
            Object[] loggerParams = {packageName};
            loggerHolder.getClass();
            P.k_2.k(loggerParams);
            if (!ignoreSent && settings.ignoreRemapInAppsList.contains(packageName)) {
                ignoreSent = true;
                Intent i = new Intent("dev.talbera.meldalin.IGNORE_STATUS");
                i.setPackage("dev.talbera.meldalin");
                i.putExtra("ignore", ignoreSent);
                context.sendBroadcast(i);
            } else if (ignoreSent && !settings.ignoreRemapInAppsList.contains(packageName)) {
                ignoreSent = false;
                Intent i = new Intent("dev.talbera.meldalin.IGNORE_STATUS");
                i.setPackage("dev.talbera.meldalin");
                i.putExtra("ignore", ignoreSent);
                context.sendBroadcast(i);
            }
        }
    }

    /**
     * Handles the app and the activity separately, each only when t4.k_2.a rejects the old value
     * against the new one. Exceptions inside the app-switch block are printed and swallowed, so
     * the activity half still runs.
     */
    public static void onForegroundChanged(Context context, String packageName, String activityName) {
        String s;
        String s2;
        if (!t4.k_2.a(foregroundApp, packageName.toString())) {
            // App constraints
            s = foregroundApp;
            // The old app's not-foreground event is offered before the new app's foreground event,
            // so the channel receives them in switch order.
            s2 = "constraint_app_not_foreground";
            sendConstraintEvent(context, s, s2);
            sendConstraintEvent(context, packageName.toString(), "constraint_app_foreground");
            String pkg = packageName.toString();
            try {
                // An empty package skips every side effect below, yet is still stored by the
                // assignment after the try.
                if (!t4.k_2.a(pkg, foregroundApp) && pkg.length() > 0) {
                    foregroundApp = pkg;
                    if (!pkg.equals("dev.talbera.meldalin")) {
                        lastNonSelfApp = pkg;
                    }

                    // Move the package to the end of the recent apps list
                    recentApps.remove(pkg);

                    // After the remove, contains is always false, so only the excluded list
                    // decides; the re-added package lands at the end as the latest one.
                    if (!recentApps.contains(pkg) && !excludedPackages.contains(pkg)) {
                        recentApps.add(pkg);
                    }

                    AppSettings settings = AppSettings.getInstance(context);
                    // Auto-stop needs the setting on, a recorded frame-rate app different from the
                    // new package, and a new package not in afrExcludedPackages.
                    if (settings.autoStopAfr && lastFrameRateApp.length() > 0 && !t4.k_2.a(lastFrameRateApp, pkg) && !kotlin.collections.ArraysKt.contains(ConfigShortcutBinding.afrExcludedPackages, pkg) && pkg.length() > 0) {
                        // With the inner check, STOP_AFR is sent only when the new package is not
                        // dev.talbera.meldalin, whichever app is locked; lastFrameRateApp is then
                        // emptied so no second stop follows.
                        if (!settings.lockedAppsList.contains(lastFrameRateApp) || !pkg.equals("dev.talbera.meldalin")) {
                            if (!pkg.equals("dev.talbera.meldalin")) {
                                Intent intent = new Intent();
                                intent.setPackage("dev.talbera.meldalin");
                                intent.setAction("dev.example.meldalin.STOP_AFR");
                                context.sendBroadcast(intent);

                                AdbHelper adbHelper = AdbHelper.INSTANCE;
                                AdbHelper.setAfrActive(false);

                                lastFrameRateApp = "";
                            }
                        }
                    }
                    if (settings.lockApps && settings.lockedAppsList.contains(pkg)) {
                        // A locked package asks again when it is not the recorded unlockedApp or
                        // when more than lockAppsTimeout milliseconds passed since unlockAppTime.
                        // Example: unlocked at 1000 with timeout 60000, a return at 50000 gives
                        // 49000, not greater, so no overlay is shown.
                        if (!t4.k_2.a(settings.unlockedApp, pkg) || System.currentTimeMillis() - settings.unlockAppTime > settings.lockAppsTimeout) {
                            // The package is stored under locked_app before the overlay shows, and
                            // no frame rate is started while it is locked.
                            settings.putStringPref("locked_app", pkg);
                            OverlayController.Companion.getInstance(context).show();
                        } else {
                            // App is unlocked, follow FrameRate
                            if (settings.useAfrModeForApp && settings.afrModeForAppMap.containsKey(pkg) && !t4.k_2.a(lastFrameRateApp, pkg)) {
                                // Frame rate starts only for packages in afrModeForAppMap that are
                                // not already lastFrameRateApp, so returning to the same app sends
                                // no repeat START_AFR.
                                startFrameRate(context, settings, pkg);
                            }
                        }
                    } else {
                        // Follow FrameRate
                        if (settings.useAfrModeForApp && settings.afrModeForAppMap.containsKey(pkg) && !t4.k_2.a(lastFrameRateApp, pkg)) {
                            startFrameRate(context, settings, pkg);
                        }
                    }
                    // Runs for every non-empty new package, locked or not.
                    updateIgnoreStatus(context, settings, pkg);
                }
            } catch (Exception e) {
                // Swallowing the exception keeps the rest of this method running.
                e.printStackTrace();
            }
            // Assigned again after the try so foregroundApp follows the caller even when the block
            // threw or the package was empty.
            foregroundApp = packageName.toString();
        }

        // Activity switches queue events in the same old-then-new order but have no other side
        // effects.
        if (!t4.k_2.a(foregroundActivity, activityName.toString())) {
            // Activity constraints
            s = foregroundActivity;
            s2 = "activity_not_foreground";
            sendConstraintEvent(context, s, s2);
            sendConstraintEvent(context, activityName.toString(), "activity_foreground");
            foregroundActivity = activityName.toString();
        }
    }

    /**
     * Parses the package's entry in afrModeForAppMap as a float; a missing, unparsable or
     * non-positive value sends nothing and leaves lastFrameRateApp unchanged. Example: "50" sends
     * START_AFR with fps 50.0 and records the package, while "0" or "auto" does nothing.
     */
    public static void startFrameRate(Context context, AppSettings settings, String packageName) {
        Float fps;
        // A non-String value throws ClassCastException here; both calls from onForegroundChanged
        // sit inside its try.
        String gsonFps = (String) settings.afrModeForAppMap.get(packageName);
        if (gsonFps == null) {
            fps = null;
        } else {
            fps = kotlin.text.StringsKt.toFloatOrNull(gsonFps);
        }

        if (fps != null && fps > 0.0F) {
            Intent intent = new Intent();
            intent.setPackage("dev.talbera.meldalin");
            intent.setAction("dev.example.meldalin.START_AFR");
            intent.putExtra("fps", fps.floatValue());
            intent.putExtra("from_framerate_panel", true);
            intent.putExtra("native", true);
            context.sendBroadcast(intent);

            // Recording the package stops onForegroundChanged from starting it again and lets
            // auto-stop target it on the next switch.
            lastFrameRateApp = packageName;
        }
    }

    /**
     * Drops empty values, which is how the initially empty foreground fields avoid an event.
     * Otherwise passes a new ConstraintEventTask with context, key and value to D4.z_2.v on scope
     * and offers its return value to channel, ignoring the offer's boolean result.
     */
    public static void sendConstraintEvent(Context context, String value, String key) {
        if (value.length() > 0) {
            channel.offer(D4.z_2.v(scope, null, new ConstraintEventTask(context, key, value, null), 3));
        }
    }
}
