// Answers ActivityManager.getRunningTasks as a device does: the app's own task, with the resumed
// screen on top. Robolectric answers with an empty list. Used by the start and by the tests
// (robolectric.properties names it).
package host;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;

import io.dcloud.application.DCloudApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the ActivityManager shadow, so the app's getRunningTasks calls reach this
 * override.
 */
@Implements(ActivityManager.class)
public class DeviceActivityManager extends ShadowActivityManager {
    @Implementation
    @Override
    protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        Activity top = DCloudApplication.getCurrentActivity();
        // The list is empty when no activity is current or maxNum is 0 or less.
        if (top != null && maxNum > 0) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            // Top and base are the same component and the count is 1, so the task holds just the
            // current screen, whatever the real depth of the stack.
            task.topActivity = new ComponentName(top, top.getClass());
            task.baseActivity = task.topActivity;
            task.numActivities = 1;
            tasks.add(task);
        }
        // A new list on each call, so callers may change it freely.
        return tasks;
    }
}
