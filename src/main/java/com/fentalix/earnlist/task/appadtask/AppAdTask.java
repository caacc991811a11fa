/*
 * Drives an app-install ad task through integer statuses kept on each TaskItem. createTask picks
 * an AdManager ad that no type-0 task uses yet. execute acts on the current status: it starts the
 * download service, opens the installer, launches the app or requests the reward. updateStatus
 * stores the new status with its texts and notifies the callback. The inner receiver is registered
 * in onStart and removed in onStop; it turns download and app-added broadcasts into status changes
 * and calls execute again, so a task typically advances 0, 1, 2, 4, 5, 9 as events arrive. init
 * reloads AdManager's ads and reports completion through ReloadListener.
 */
package com.fentalix.earnlist.task.appadtask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.fentalix.earnlist.common.StoragePaths;
import com.fentalix.earnlist.task.TaskBase;
import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.util.AppUtils;
import com.fentalix.earnlist.util.DebugLog;
import com.fentalix.tool.FileUtils;
import com.fentalix.tool.StringUtils;
import com.waps.y;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * 下载并安装应用的广告任务
 *
 *
 */
public final class AppAdTask extends TaskBase {

    /**
     * One receiver object is kept so that onStop unregisters the same instance onStart registered.
     */
    private BroadcastReceiver receiver;

    public AppAdTask() {
        receiver = new AppAdTaskReceiver(this);
    }

    /**
     * 通过TaskItem的id（包名）找到对应的AdItem
     */
    private static AdItem findItem(Context context, TaskItem taskItem) {
        // The id of an app ad task is the package name, so the lookup goes by package.
        AdManager manager = AdManager.getInstance(context);
        return manager.findByPackageName(taskItem.getTaskId());
    }

    // 随机创建一个尚未添加过的应用广告任务
    public final TaskItem createTask(Context context) {
        TaskItem taskItem = new TaskItem();
        taskItem.setType(0);

        AdManager manager = AdManager.getInstance(context);
        // 随机在广告栏中挑选一个,并且没有被挑选过的进行添加
        int adAmount = manager.size();
        // Collects the indices of ads whose package has no type-0 task yet. Example: with three
        // ads where only index 1 is taken, the list becomes [0, 2], and the random pick yields
        // index 0 or 2.
        ArrayList<Integer> adArrayList = new ArrayList<Integer>();
        boolean found = false;
        for (int i = 0; i < adAmount; i++) {
            // 获得AdManager中的单个资源AdItem
            AdItem item = manager.getItem(i);
            boolean taskUninitialized = !TaskManager.getInstance(context)
                    .hasTask(0, item.getPackageName());
            if (taskUninitialized) {
                found = true;
                adArrayList.add(i);
            }
        }
        // Null is returned when every ad already has a task or when AdManager holds no ads.
        if (found) {
            // 利用随机数在adArrayList上
            int idseed = adArrayList.get(new Random().nextInt(adArrayList.size()));
            AdItem item = manager.getItem(idseed);
            taskItem.setTaskId(item.getPackageName());
            // The display name is a string resource with its first "@" replaced by the ad's name.
            taskItem.setName(StringUtils.replaceFirst(
                    context.getString(2131165210),
                    "@", item.getName()));
            taskItem.setPoints(Integer.valueOf(item.getPoints()).intValue());
            // Status 0 goes through updateStatus so the texts are filled and the callback learns
            // of the new task.
            updateStatus(context, taskItem, 0);
            taskItem.setProgress(0);
            return taskItem;
        }
        return null;
    }

    /**
     * Dispatches on the task's current status; statuses without a case, such as 1, 7 and 9, do
     * nothing.
     */
    public final void execute(final Context context, final TaskItem taskItem) {
        switch (taskItem.getStatus()) {
            // Status 0 (set by createTask) and status 3 (set when the download reports -2) both
            // start the download again; DownloadApkService receives the package name under the
            // "app_download" key.
            case 0:
            case 3: {
                // 调用服务下载
                AdItem item = findItem(context, taskItem);
                String packageName = item.getPackageName();
                Intent downloadService = new Intent(context, DownloadApkService.class);
                downloadService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle appBundle = new Bundle();
                appBundle.putString("app_download", packageName);
                downloadService.putExtras(appBundle);
                context.startService(downloadService);
                break;
            }
            // Status 2 is set when the download reports -1; the APK is expected in the download
            // directory under the file name derived from its URL.
            case 2: {
                // 调用系统安装程序安装下载好的APK
                String fileName = FileUtils.sanitizeFileName(
                        findItem(context, taskItem).getApkUrl()
                );
                if (context != null && fileName != null) {
                    String filePath = StoragePaths.downloadDir + fileName;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    File file = new File(filePath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Android 7起不能把file:// URI交给别的应用，安装包经ApkProvider给出
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? ApkProvider.uriFor(file) : Uri.fromFile(file);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
                break;
            }
            // Status 4 follows the app-added broadcast. The app is launched by package name, and
            // nothing happens if it has no launch intent.
            case 4: {
                String packageName = taskItem.getTaskId();
                if (context != null && packageName != null) {
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
                break;
            }
            // Statuses 5 and 8 lead to a reward request for the task's points with a
            // RewardListener. Marking 9 first means a second execute call matches no case while
            // that request is pending.
            case 5:
            case 8: {
                updateStatus(context, taskItem, 9);
                RewardListener callback = new RewardListener(this, taskItem, context);

                y.a(context)
                        .a(taskItem.getPoints(), callback);
                break;
            }
            // Status 10 (set by resolveStatus when the ad is gone) moves to 12, which updateStatus
            // gives no texts.
            case 10:
                updateStatus(context, taskItem, 12);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up a title and a detail string resource for the status; statuses without a case, such
     * as 6, 11 and 12, keep empty strings. The status is stored before the details, and the
     * callback, if one is set, is told last.
     */
    protected final void updateStatus(Context context, final TaskItem item, final int status) {
        String title = "";
        String detailN = "";
        switch (status) {
            case 0:
                title = context.getString(2131165216);
                detailN = context.getString(2131165226);
                break;
            case 1:
                title = context.getString(2131165221);
                detailN = context.getString(2131165231);
                break;
            case 2:
                title = context.getString(2131165219);
                detailN = context.getString(2131165229);
                break;
            case 3:
                title = context.getString(2131165222);
                detailN = context.getString(2131165232);
                break;
            case 4:
                title = context.getString(2131165220);
                detailN = context.getString(2131165230);
                break;
            case 5:
                title = context.getString(2131165223);
                detailN = context.getString(2131165233);
                break;
            case 7:
                title = context.getString(2131165225);
                detailN = context.getString(2131165235);
                break;
            case 8:
                title = context.getString(2131165218);
                detailN = context.getString(2131165228);
                break;
            case 9:
                title = context.getString(2131165224);
                detailN = context.getString(2131165234);
                break;
            case 10:
                title = context.getString(2131165217);
                detailN = context.getString(2131165227);
                break;
            default:
                break;
        }
        item.setStatus(status);
        item.setDetails(title, detailN);
        if (getCallback() != null) {
            getCallback().onStatusChanged(item);
        }
    }

    public final void init(final Context context) {
        AdManager manager = AdManager.getInstance(context);
        // The listener is set before reload so that the end of loading reaches ReloadListener.
        manager.setListener(new ReloadListener(this));
        manager.reload();
    }

    public final void checkLaunched(final Context context, final TaskItem item) {
        int status = item.getStatus();
        // Only tasks at status 2 or 4 are checked. When AppUtils reports the package as running,
        // the status becomes 5 and execute is called at once, which moves the task to 9 and
        // requests the reward.
        if (status != 4
                && status != 2) {
            return;
        }
        String taskId = item.getTaskId();
        if (AppUtils.isTaskRunning(context, taskId)) {
            com.umeng.b.g.a(context, "app_start", findItem(context, item).getName());
            updateStatus(context, item, 5);
            execute(context, item);
        }
    }

    @Override
    public void onStart(Context context) {
        // Both actions are handled by AppAdTaskReceiver below. Each onStart needs a matching
        // onStop, because unregistering a receiver that is not registered throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction("download_process");
        filter.addAction("ACTION_APP_ADDED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // 只收本应用（持有签名级权限者）发出的广播
            context.registerReceiver(receiver, filter,
                    context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /** 在检查完成后判断TaskItem状态对其进行恢复 */
    public final void resolveStatus(final Context context, final TaskItem item) {
        // The task is assumed canceled until its package is found in AdManager's list.
        boolean canceled = true;
        int status = item.getStatus();
        // Statuses 1 and 9 are set while a download or a reward request is pending, so they are
        // restored as 0 and 7; other statuses are kept.
        switch (status) {
            case 1:
                status = 0;
                break;
            case 9:
                status = 7;
                break;
        }
        AdManager manager = AdManager.getInstance(context);
        for (int i = 0; i < manager.size(); i++) {
            String packageName = manager.getItem(i).getPackageName();
            if (packageName.equals(item.getTaskId())) {
                canceled = false;
            }
        }
        // Example: a task at 9 whose package is still listed becomes 7, while a task whose package
        // is absent becomes 10 whatever its status.
        updateStatus(context, item, canceled ? 10
                : status);
    }

    @Override
    public void onStop(Context context) {
        context.unregisterReceiver(receiver);
    }

    /**
     * Receives the two actions registered in onStart and maps them onto the owning task's
     * statuses.
     */
    private static final class AppAdTaskReceiver extends BroadcastReceiver {

        private AppAdTask task;

        AppAdTaskReceiver(AppAdTask owner) {
            super();
            task = owner;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Bundle bundle = intent.getExtras();
            // A download broadcast carries the package under "app_download" and a code under
            // "download_process". Code 0 sets status 1; -1 sets 2 and calls execute to open the
            // installer; -2 sets 3. Other codes, and packages with no type-0 task, are ignored.
            if (intent.getAction().equals("download_process")) {
                if (bundle.containsKey("app_download")) {
                    String appName = bundle.getString("app_download");
                    TaskItem info = TaskManager.getInstance(context)
                            .getTaskList().findTask(0, appName);
                    if (info != null) {
                        if (bundle.containsKey("download_process")
                                && bundle.getInt("download_process") == 0) {
                            task.updateStatus(context, info, 1);
                        } else if (bundle.containsKey("download_process")
                                && (-1) == bundle.getInt("download_process")) {
                            task.updateStatus(context, info, 2);
                            task.execute(context, info);
                        } else if (bundle.containsKey("download_process")
                                && (-2) == bundle.getInt("download_process")) {
                            task.updateStatus(context, info, 3);
                        }
                    }
                }
            } else if (intent.getAction().equals("ACTION_APP_ADDED")) {
                // An app-added broadcast carries the package under its own action name; a matching
                // task moves to 4, and execute then launches the app.
                String packageName = bundle.getString("ACTION_APP_ADDED");
                TaskItem taskItem = TaskManager.getInstance(context)
                        .getTaskList().findTask(0, packageName);
                if (taskItem != null) {
                    DebugLog.log(this, "[tasks]--", "启动" + taskItem.getName());
                    task.updateStatus(context, taskItem, 4);
                    task.execute(context, taskItem);
                }
            }
        }
    }
}
