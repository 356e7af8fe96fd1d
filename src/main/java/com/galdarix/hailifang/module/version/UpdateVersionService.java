/*
 * Downloads a new APK in the background and shows the progress in a custom notification. Once the
 * file is saved, it opens the system package installer if the APK carries the same package name
 * and signatures as the running app. onStartCommand takes a VersionBean from the intent, prepares
 * the notification and starts an xUtils download. The download callbacks post progress through the
 * Handler, which rewrites the shared RemoteViews and re-posts notification id 0. onDestroy,
 * reached after stopSelf, removes that notification.
 */
package com.galdarix.hailifang.module.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateVersionService extends Service {
    /**
     * Folder the APK is written to, read from FilePathConfig.updatePath on each start.
     */
    private String savePath = null;
    /**
     * Notification layout shared by initNotification, the Handler and onSuccess; every update goes
     * through this one object.
     */
    private RemoteViews view = null;
    private Notification notification = new Notification();
    private NotificationManager manager = null;
    /**
     * Created along with the service, so it is bound to the main thread that builds the service,
     * and the notification is updated there whatever thread sends the progress.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the 0 to 100 percentage computed in onLoading, not a message type.
            int progress = msg.what;
            view.setProgressBar(R.id.version_progress, 100, progress, false);
            view.setTextViewText(R.id.version_tv, progress + "/100");
            view.setImageViewResource(R.id.version_image, R.drawable.hlf_logo);
            notification.contentView = view;
            // Posting id 0 again replaces the existing notification instead of adding another;
            // onDestroy cancels the same id.
            manager.notify(0, notification);
            return false;
        }
    });

    public UpdateVersionService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without a version extra, including a null intent on a restart, does nothing.
        if (intent == null || !intent.hasExtra(VersionConfig.VersionKey)) {
            return 0;
        }

        savePath = FilePathConfig.updatePath;
        File file = new File(savePath);
        // mkdirs also creates any missing parent folders, so the download has a place to write.
        if (!file.exists()) {
            file.mkdirs();
        }
        initNotification();
        final VersionBean versionBean = (VersionBean) intent
                .getSerializableExtra(VersionConfig.VersionKey);
        String installUrl = versionBean.getInstallUrl();

        // Example: versionShort "2.1" gives updatePath + "/HaiLiFang2.1.apk", one file per
        // version; onSuccess checks this same path.
        final String newFilePath = FilePathConfig.updatePath + "/" + "HaiLiFang"
                + versionBean.getVersionShort() + ".apk";

        HttpUtils http = new HttpUtils();
        http.download(installUrl, newFilePath, false, false, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                super.onStart();

                ToastUtil.showLong(UpdateVersionService.this, "已检测到最新版本! 正在开始下载!");
                // First showing of the notification, with the zero progress set by
                // initNotification.
                manager.notify(0, notification);

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                System.out.println("onFailure()" + arg0 + arg1);

                // A failed download ends the service, so onDestroy cancels the notification and no
                // install starts.
                UpdateVersionService.this.stopSelf();

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                System.out.println("onSuccess()" + responseInfo.result);

                notification.contentView.setTextViewText(R.id.version_tv, "下载成功!");
                ToastUtil.showShort(UpdateVersionService.this, "已下载至" + FilePathConfig.updatePath
                        + "目录下");
                // Pauses two seconds on the thread running this callback before stopping the
                // service.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Stopping leads to onDestroy, which cancels the notification; the code below
                // still runs because stopSelf does not end the current call.
                UpdateVersionService.this.stopSelf();

                File apkFile = new File(newFilePath);
                // The installer opens only for a file that exists and passes hasSameSigner;
                // otherwise the APK is left in the folder.
                if (apkFile.exists() && hasSameSigner(apkFile)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is required because the activity is started from a Service context,
                    // which has no task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                    UpdateVersionService.this.startActivity(intent);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                int totalProgress = 100;
                // Integer percentage. Example: current 500000 of total 2000000 gives 100 * 500000
                // / 2000000 = 25. A total of zero or less gives 0 instead of dividing by zero. The
                // product is computed as a long, so large files do not overflow before the
                // division.
                int currentProgress = total > 0 ? (int) (totalProgress * current / total) : 0;

                Message msg = UpdateVersionService.this.handler.obtainMessage();
                msg.what = currentProgress;
                UpdateVersionService.this.handler.sendMessage(msg);
                System.out.println(current + "  " + total);
                super.onLoading(total, current, isUploading);

            }
        });

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * True only when the archive's package name equals this app's and its signature set equals the
     * installed app's, compared as sets so order does not matter. Missing archive info, empty
     * signatures or a failed lookup all give false.
     */
    private boolean hasSameSigner(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Must run before the download starts, because the callbacks and the Handler use manager, view
     * and notification. The bar starts at 0 of 100.
     */
    private void initNotification() {
        notification.icon = R.drawable.hlf_logo;
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        view = new RemoteViews(getPackageName(), R.layout.version_notifation_custom_view);
        notification.contentView = view;
        notification.contentView.setProgressBar(R.id.version_progress, 100, 0, false);
        notification.contentView.setTextViewText(R.id.version_tv, "100%");
        notification.contentView.setImageViewResource(R.id.version_image, R.drawable.hlf_logo);
    }

    @Override
    public void onDestroy() {
        // manager stays null when onStartCommand returned early, so this check skips the cancel in
        // that case.
        if (manager != null) {
            manager.cancel(0);
        }
        super.onDestroy();
    }

}
