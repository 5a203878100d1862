/*
 * Keeps one process-wide list of live activities, which callers add and remove, so that exitApp
 * can finish them all at once.
 */
package com.dorrodor.kds.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/*
 * 描述：Activity管理，BaseActivity 创建时加入、销毁时移除
 */

public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 退出应用：关闭所有记录的Activity，context 是Activity时（如未记录的启动页）也一并关闭
     */
    public void exitApp(Context context) {
        // Walks a copy, so any removeActivity calls made while finishing cannot modify the list
        // being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
