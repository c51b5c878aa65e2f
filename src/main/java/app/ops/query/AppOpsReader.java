/*
 * Reads the app-op modes of one installed package from the system app-ops service and returns them
 * as AppOpEntity rows. A static block reflects hidden AppOpsManager helpers and builds a
 * code-to-field-name table from its OP_* constants. getAppOps fills one ordered map from several
 * sources in turn: UID-level ops, package-level ops, ops tied to requested permissions, and ops
 * with no permission. collectOps and invokeIntGetter read the returned Parcelable entries by
 * reflection, and the first mode recorded for a code is the one kept.
 */
package app.ops.query;

import app.shell.Logger2;

import android.app.AppOpsManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.android.internal.app.IAppOpsService;

import dev.talbera.meldalin.server.models.AppOpEntity;
import dev.talbera.meldalin.server.wrappers.FakeContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppOpsReader {

    public final FakeContext context;
    public final IAppOpsService appOpsService;

    /**
     * Each Method field stays null if its lookup, or any lookup before it in the static block,
     * throws; every call site checks for null before invoking.
     */
    public static final Method permissionToOpCodeMethod;
    public static final Method opToPermissionMethod;
    public static final Method opToSwitchMethod;
    public static final Method opToNameMethod;
    /**
     * Maps an op code to the name of the AppOpsManager field that holds it; when two fields share
     * a value, whichever is scanned last wins.
     */
    public static final HashMap<Integer, String> opNameByCode = new HashMap<>();
    /**
     * Keeps -1 when the OP_NONE field cannot be read.
     */
    public static final int opNoneValue;

    static {
        Method permissionMethod = null;
        Method opPermMethod = null;
        Method switchMethod = null;
        Method nameMethod = null;
        int noneVal = -1;
        try {
            permissionMethod = AppOpsManager.class.getDeclaredMethod("permissionToOpCode", String.class);
            permissionMethod.setAccessible(true);

            opPermMethod = AppOpsManager.class.getDeclaredMethod("opToPermission", int.class);
            opPermMethod.setAccessible(true);

            switchMethod = AppOpsManager.class.getDeclaredMethod("opToSwitch", int.class);
            switchMethod.setAccessible(true);

            nameMethod = AppOpsManager.class.getDeclaredMethod("opToName", int.class);
            nameMethod.setAccessible(true);

            try {
                // A separate try, so a missing OP_NONE leaves noneVal at -1 without skipping the
                // field scan below.
                noneVal = AppOpsManager.class.getDeclaredField("OP_NONE").getInt(null);
            } catch (Exception ignored) { }

            // Reflect all OP_* fields for name lookup
            for (Field field : AppOpsManager.class.getDeclaredFields()) {
                // OP_FLAG_ constants are excluded so flag values do not collide with op codes in
                // the table; OP_NONE itself matches the prefix and is included.
                if (field.getType() == int.class && field.getName().startsWith("OP_") && !field.getName().startsWith("OP_FLAG_")) {
                    try {
                        field.setAccessible(true);
                        int code = field.getInt(null);
                        String name = field.getName();
                        opNameByCode.put(code, name);
                    } catch (Exception ignored) { }
                }
            }
        } catch (Exception e) {
            // Any failed method lookup jumps here, so the OP_* scan is skipped and opNameByCode
            // stays empty.
            Logger2.error("PermServer static init: " + e.getMessage(), null);
        }
        permissionToOpCodeMethod = permissionMethod;
        opToPermissionMethod = opPermMethod;
        opToSwitchMethod = switchMethod;
        opToNameMethod = nameMethod;
        opNoneValue = noneVal;
    }

    public AppOpsReader(FakeContext context) {
        this.context = context;
        // The binder comes from the service registered as "appops" and is wrapped as an
        // IAppOpsService proxy.
        IBinder binder = ServiceManager.getService("appops");
        this.appOpsService = IAppOpsService.Stub.asInterface(binder);
    }

    @SuppressWarnings("unchecked")
    public static void collectOps(LinkedHashMap<Integer, Integer> map, List<?> packageOps) {
        if (packageOps == null) return;
        for (Parcelable pkgOp : (List<Parcelable>) packageOps) {
            List<?> ops = null;
            try {
                // getOps is looked up on the runtime class because the Parcelable entries are
                // handled without their concrete type; a failed lookup skips that entry.
                java.lang.reflect.Method getOps = pkgOp.getClass().getMethod("getOps");
                ops = (List<?>) getOps.invoke(pkgOp);
            } catch (Exception ignored) { }
            if (ops == null) continue;
            for (Parcelable op : (List<Parcelable>) ops) {
                // A failed getOp reflection yields 0, so a broken entry is recorded under code 0.
                int opCode = invokeIntGetter(op, "getOp");
                if (!map.containsKey(opCode)) {
                    map.put(opCode, invokeIntGetter(op, "getMode"));
                }
            }
        }
    }

    /**
     * Calls a public no-argument getter by name and unboxes its Integer result; a null result or
     * any reflection failure returns 0.
     */
    public static int invokeIntGetter(Parcelable obj, String methodName) {
        try {
            java.lang.reflect.Method m = obj.getClass().getMethod(methodName);
            Object result = m.invoke(obj);
            return result != null ? (int) result : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    public final ArrayList<AppOpEntity> getAppOps(String packageName) {
        Logger2.debug("getAppOps ".concat(packageName));

        LinkedHashMap<Integer, Integer> opsMap = new LinkedHashMap<>();

        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return new ArrayList<>();
        }

        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return new ArrayList<>();
        }

        // Every query below uses the package's UID, so packages sharing a UID see the same
        // UID-level ops.
        int uid = packageInfo.applicationInfo.uid;

        try {
            // UID-level ops are read only on API 26 and above; they go into the map first, so
            // their modes take precedence over package-level modes for the same code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    List<?> packageOps = appOpsService.getUidOps(uid, null);
                    collectOps(opsMap, packageOps);
                } catch (Exception e) {
                    Logger2.error("Could not get UID ops: " + e.getMessage(), null);
                }
            }

            // Get package-level ops
            List<?> packageOps = appOpsService.getOpsForPackage(uid, packageName, null);
            collectOps(opsMap, packageOps);

            // Also get ops by permission
            HashSet<Integer> unlistedOps = new HashSet<>();
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                for (String permission : permissions) {
                    // Starts at the OP_NONE value so a permission with no op, or a failed
                    // reflective call, is skipped by the check below.
                    int opCode = opNoneValue;
                    try {
                        if (permissionToOpCodeMethod != null) {
                            Object result = permissionToOpCodeMethod.invoke(null, permission);
                            if (result != null) opCode = (int) result;
                        }
                    } catch (Exception e) {
                        // Ignore
                    }
                    // Only codes known to opNameByCode and not already reported by the service are
                    // queued for a direct mode check.
                    if (opCode != opNoneValue && opNameByCode.containsKey(opCode)
                            && !opsMap.containsKey(opCode)) {
                        unlistedOps.add(opCode);
                    }
                }
            }

            // Covers every known op that the service did not report and that no permission already
            // queued.
            for (int opCode : opNameByCode.keySet()) {
                if (opsMap.containsKey(opCode) || unlistedOps.contains(opCode)) continue;
                String permission = null;
                try {
                    if (opToPermissionMethod != null) {
                        permission = (String) opToPermissionMethod.invoke(null, opCode);
                    }
                } catch (Exception e) { /* ignore */ }
                // An op with no permission is queued under its switch code, the op whose mode
                // governs it; if opToSwitch is missing or fails, the op's own code is used.
                if (permission == null) {
                    int actualCode = opCode;
                    try {
                        if (opToSwitchMethod != null) {
                            Object result = opToSwitchMethod.invoke(null, opCode);
                            if (result != null) actualCode = (int) result;
                        }
                    } catch (Exception ignored) { }
                    // The switch code may already be in opsMap; it is queued anyway, and the
                    // containsKey guard before the put keeps the earlier mode.
                    if (opNameByCode.containsKey(actualCode)) {
                        unlistedOps.add(actualCode);
                    }
                }
            }

            // Query the current mode of each op the service did not report
            for (int opCode : unlistedOps) {
                try {
                    // A failure for one code is swallowed so the remaining codes are still
                    // checked.
                    int mode = appOpsService.checkOperation(opCode, uid, packageName);
                    if (!opsMap.containsKey(opCode)) {
                        opsMap.put(opCode, mode);
                    }
                } catch (Exception ignored) {
                }
            }

        } catch (RemoteException e) {
            Logger2.error("getAppOps error: " + e.getMessage(), null);
        }

        // Build result with resolved names
        ArrayList<AppOpEntity> result = new ArrayList<>();
        // opsMap is a LinkedHashMap, so rows come out in the order codes were first recorded: UID
        // ops, package ops, then directly checked ops.
        for (Map.Entry<Integer, Integer> entry : opsMap.entrySet()) {
            int opCode = entry.getKey();
            int mode = entry.getValue();
            // Only MODE_ALLOWED counts as allowed; every other mode gives false.
            boolean allowed = (mode == AppOpsManager.MODE_ALLOWED);

            String opName;
            try {
                Object result2 = opToNameMethod != null
                        ? opToNameMethod.invoke(null, opCode) : null;
                // Falls back to the decimal code, so with opToName unavailable, code 999 gets
                // opName "999".
                opName = result2 != null ? (String) result2 : String.valueOf(opCode);
            } catch (Exception e) {
                opName = String.valueOf(opCode);
            }

            // The raw field name from the static table, or the decimal code when the code is
            // absent from that table.
            String displayName = opNameByCode.get(opCode);
            if (displayName == null) displayName = String.valueOf(opCode);

            result.add(new AppOpEntity(opCode, opName, allowed, displayName));
        }
        return result;
    }
}
