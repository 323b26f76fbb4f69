/*
 * Shows the static category-settings layout and ties its title panel to this activity; it has no
 * other behavior.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.Activity;
import android.os.Bundle;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;

/**
 * 类别设置页面
 * 
 */
public class CategoryActivity extends Activity {

    /**
     * 标题面板
     */
    TitlePanel titlePanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_category);
        titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.setActivity(this);
    }

}
