package app.tasks2;

import android.app.TaskInfo;
import android.content.ComponentName;

// Forwarding class: stands for the public fields of android.app.TaskInfo, read through an outline
// class under the first commit's name TaskInfoCompat (app/tasks2/SystemInfoOverlay.kt).
public final class TaskInfoCompat {
    private TaskInfoCompat() {
    }

    /** TaskInfo.taskId */
    public static int taskId(TaskInfo info) {
        return info.taskId;
    }

    /** TaskInfo.topActivity */
    public static ComponentName topActivity(TaskInfo info) {
        return info.topActivity;
    }

    /** TaskInfo.baseActivity */
    public static ComponentName baseActivity(TaskInfo info) {
        return info.baseActivity;
    }
}
