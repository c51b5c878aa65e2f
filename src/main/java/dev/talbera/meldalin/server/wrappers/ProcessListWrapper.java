package dev.talbera.meldalin.server.wrappers;

import android.app.ActivityManager;
import android.app.IActivityManager;
import android.os.ServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The helper process's view of running processes, through the activity manager service: the
 * process ids of a package and their memory use.
 */
public final class ProcessListWrapper {
    private static ProcessListWrapper instance;

    private final IActivityManager activityManager;

    private ProcessListWrapper(IActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public static synchronized ProcessListWrapper getInstance() {
        if (instance == null) {
            instance = new ProcessListWrapper(IActivityManager.Stub.asInterface(ServiceManager.getService("activity")));
        }
        return instance;
    }

    /**
     * Ids of the running processes that host packageName; empty when there are none or the
     * service cannot be asked.
     */
    public List<Integer> getProcessesForPackage(String packageName) {
        List<Integer> pids = new ArrayList<>();
        try {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes == null) {
                return pids;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null && Arrays.asList(process.pkgList).contains(packageName)) {
                    pids.add(process.pid);
                }
            }
        } catch (Exception e) {
        }
        return pids;
    }

    /**
     * Total PSS in KB of each given process, in the same order; empty when the service cannot be
     * asked.
     */
    public List<Integer> getProcessMemory(List<Integer> pids) {
        List<Integer> memory = new ArrayList<>();
        try {
            int[] ids = new int[pids.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = pids.get(i);
            }
            android.os.Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(ids);
            if (infos != null) {
                for (android.os.Debug.MemoryInfo info : infos) {
                    memory.add(info.getTotalPss());
                }
            }
        } catch (Exception e) {
        }
        return memory;
    }
}
