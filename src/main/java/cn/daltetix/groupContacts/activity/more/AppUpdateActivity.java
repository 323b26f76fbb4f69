/*
 * Checks for and installs a newer version of the app. onCreate only runs the password check.
 * startSession then builds the page in initUpdateView. That method can queue a VersionInfo passed
 * in the intent to the handler and can start a background check. showUpdateDialog compares the
 * installed versionCode with the offered one. The listener classes then lead from download
 * confirmation to the completion dialog and installApk. finish cancels any running downloadTask
 * and sets finished. onDestroy clears handler, so code that posts to it has to check for null
 * first.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.model.VersionInfo;
import cn.daltetix.groupContacts.util.PasswordDialog;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.io.File;

/**
 * 软件更新页面，接收异步消息，显示更新对话框
 * 
 */
public class AppUpdateActivity extends MainBaseActivity {

    /**
     * 完成标志
     */
    boolean finished = false;

    /**
     * 标题控件
     */
    TitlePanel titlePanel;

    /**
     * 下载条
     */
    View downloadBar;

    /**
     * 下载进度指示
     */
    ProgressBar downloadProgressBar;

    /**
     * 下载提示文字控件
     */
    TextView downloadText;

    /**
     * 升级按钮
     */
    Button updateButton;

    /**
     * 包信息
     */
    PackageInfo packageInfo;

    /**
     * 下载任务
     */
    AppDownloadTask downloadTask;

    /**
     * 异步消息处理句柄
     */
    Handler handler = new AppUpdateHandler(this);

    /**
     * 初始化升级页面，并根据Intent中的数据决定是否发送升级内容消息及自动检查更新
     * 
     */
    private boolean initUpdateView() {
        setContentView(R.layout.more_update);
        // 标题控件
        titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.setActivity(this);
        downloadBar = findViewById(R.id.download_bar);
        downloadProgressBar = (ProgressBar) findViewById(R.id.download_progressbar);
        downloadText = (TextView) findViewById(R.id.download_text);
        updateButton = (Button) findViewById(R.id.update_button);
        updateButton.setOnClickListener(new AppUpdateClickListener(this));

        // 获取包信息
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        // 如果有初始数据则向消息中添加升级内容
        Bundle data = getIntent().getBundleExtra("DATA");
        if (data != null) {
            VersionInfo appVersion = (VersionInfo) data
                .getSerializable("AppVersion");
            if (appVersion != null) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = appVersion;
                // handler is null after onDestroy, and this check keeps a late call from failing.
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }

        PackageInfo pinfo = null;
        try {
            // The method returns true only when this second lookup fails. In that case the version
            // label is not set and auto_check is skipped. startSession ignores the result.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            return true;
        }
        ((TextView) findViewById(R.id.current_version))
            .setText("Version " + pinfo.versionName);
        // intent中有设置auto_check，则执行检查
        if (getIntent().getBooleanExtra("auto_check", false)) {
            checkForUpdate();
        }
        return false;
    }

    /**
     * 开启更新检查
     */
    final void checkForUpdate() {
        // Each call starts a new plain thread running AppUpdateCheckTask with this page.
        Thread checkVersionThread = new Thread(new AppUpdateCheckTask(this));
        checkVersionThread.start();
    }

    @Override
    public final void startSession() {
        initUpdateView();
    }

    /**
     * 显示对话框
     */
    protected final void showUpdateDialog(final VersionInfo appVersion) {
        PackageManager packageManager = getPackageManager();
        // Version information
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            return;
        }
        // Example: installed versionCode 12 with an offered 12 or 11 shows the "already latest"
        // notice and stops. An offered 13 goes on to the description dialog.
        if (packageInfo.versionCode >= appVersion.getVersionCode()) {
            new AlertDialog.Builder(this).setTitle(
                getString(R.string.soft_update_notify_title_normal)).setMessage(
                getString(R.string.message_current_version_is_latest)).setPositiveButton(
                getString(R.string.button_ok), null).show();
            return;
        }
        // The arguments are, in order, the installed version name, the new version name and the
        // description. The format string must use them in that order.
        String desc = String.format(
            getString(R.string.message_version_update_desc), packageInfo.versionName,
            appVersion.getVersionName(), appVersion.getDesc());

        // Line breaks in the description arrive as the literal "<BR>", and only that exact
        // uppercase form becomes a newline for the plain TextView.
        desc = desc.replace("<BR>", "\n");

        View dialogLayout = LayoutInflater.from(this).inflate(
            R.layout.app_update_alert_dialog_layout, null);
        TextView descText = (TextView) dialogLayout.findViewById(R.id.message_content);
        descText.setText(desc);
        // The movement method lets a long description scroll inside the dialog's text view.
        descText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Download passes appVersion to AppUpdateConfirmListener. Cancel goes to
        // AppUpdateExitListener.
        new AlertDialog.Builder(this).setTitle(
            getString(R.string.soft_update_notify_title)).setPositiveButton(
            getString(R.string.button_download),
            new AppUpdateConfirmListener(this, appVersion)).setNegativeButton(
            getString(R.string.button_cancel), new AppUpdateExitListener(this)).setInverseBackgroundForced(true).setView(
            dialogLayout).show();
    }

    /**
     * 显示下载完成对话框
     */
    final void showDownloadCompleteDialog(final String filePath) {
        AlertDialog.Builder buidler = new AlertDialog.Builder(this);

        // OK hands filePath to AppUpdateInstallListener. Cancel goes to AppUpdateCancelListener.
        buidler.setTitle(getString(R.string.message_download_finish_title)).setMessage(
            getString(R.string.message_download_finish_content)).setPositiveButton(
            getString(R.string.button_ok), new AppUpdateInstallListener(this, filePath)).setNegativeButton(
            getString(R.string.button_cancel), new AppUpdateCancelListener(this)).show();
    }

    /**
     * 安装下载成功的文件
     */
    final void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file Uri with the package-archive MIME type asks the system package installer to open
        // the downloaded APK.
        intent.setDataAndType(Uri.fromFile(new File(filePath)),
            "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        finished = true;
        // Cancelling here stops a running download when the page is closed, whether the user or
        // the code closed it.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the password check runs at creation. The layout is built later in startSession.
        PasswordDialog.checkPassword(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 置空句柄避免消息处理异常
        handler = null;
    }
}
