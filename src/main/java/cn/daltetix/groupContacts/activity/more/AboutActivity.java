/*
 * Shows the installed version name and build number read from the package manager. It also
 * provides a static helper that opens a license dialog with a bundled HTML page in a WebView. The
 * helper takes the page as a parameter, so listener classes in this package can call it.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.view.TitlePanel;

/**
 * 关于页面
 * 
 */
public class AboutActivity extends MainBaseActivity {

    /**
     * 标题面板
     */
    TitlePanel titlePanel;

    /**
     * 显示许可协议对话框
     */
    static void showLicenseDialog(AboutActivity activity) {
        WebView licenseView = new WebView(activity);
        licenseView.loadUrl("file:///android_asset/contact_merge_listense.html");
        // OK has no listener and only dismisses the dialog. Back or outside-cancel is routed to
        // AboutCancelListener.
        new AlertDialog.Builder(activity).setTitle(
            activity.getString(R.string.contact_backup_license_title)).setView(
            licenseView).setPositiveButton(activity.getString(R.string.button_ok),
            null).setOnCancelListener(new AboutCancelListener(activity)).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_about);
        titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.setActivity(this);
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the method returns early. The version and build labels
            // keep their layout text, and the declaration view gets no listener and stays in its
            // layout state.
            return;
        }
        ((TextView) findViewById(R.id.current_version))
            .setText("Version " + pinfo.versionName);
        ((TextView) findViewById(R.id.current_build)).setText("Build  "
            + pinfo.versionCode);
        TextView declarationView = (TextView) findViewById(R.id.declaration);
        declarationView.setOnClickListener(new AboutClickListener(this));
        // INVISIBLE hides the declaration text but keeps its space in the layout, unlike GONE.
        declarationView.setVisibility(View.INVISIBLE);
    }

}
