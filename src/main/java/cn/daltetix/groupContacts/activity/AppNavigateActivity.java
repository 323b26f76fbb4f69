/*
 * Builds a grid of sixteen shortcuts, each with an icon, a label and a web address, and sends taps
 * to AppNavigateItemClickListener. The adapter gets the item list, the list is filled, the first
 * item is selected, and only then is the adapter set on the grid.
 */
package cn.daltetix.groupContacts.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.GridAdapter;
import cn.daltetix.groupContacts.model.GridItem;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.util.LinkedList;
import java.util.List;

public class AppNavigateActivity extends MainBaseActivity {

    /**
     * Built during construction with this activity, so the listener already exists when onCreate
     * attaches it.
     */
    AdapterView.OnItemClickListener itemClickListener = new AppNavigateItemClickListener(this);

    GridView gridView;

    /**
     * GridItem entries in display order; onCreate only appends to this list, and item 0 becomes
     * the selected one.
     */
    List items = new LinkedList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.app_main_navigate);
        gridView = (GridView) findViewById(R.id.grid_list);
        // Hands this activity to the title panel, which needs it before the screen is shown.
        TitlePanel titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.setActivity(this);
        // The adapter receives the list while it is still empty; the appends below fill that same
        // list object before setAdapter runs.
        GridAdapter gridAdapter = new GridAdapter(this, items);
        // Each GridItem pairs a drawable id, a label and a web address; the order of these calls
        // is the grid order.
        items.add(new GridItem(R.drawable.app_navigate_2, "移动掌厅", "http://wap.cq.10086.cn/app?service=page/Login&listener=initPage"));
        items.add(new GridItem(R.drawable.app_navigate_3, "灵犀",
                        "http://a.10086.cn/pams2/s/s.do?c=172&j=l&p=72&gId=300002734449&src=90.640009.201200003"));
        items.add(new GridItem(R.drawable.app_navigate_4, "移动MM", "http://a.10086.cn"));
        items.add(new GridItem(R.drawable.app_navigate_5, "手机导航",
                        "http://a.10086.cn/pams2/s/s.do?gId=100008870101377100000003620300000004151&c=172&j=l&lnpsk=%E6%89%8B%E6%9C%BA%E5%AF%BC%E8%88%AA&lnpsid=18cc7dca41894647b5bfb60a90633219&lnpspn=1&lnpsr=1&lnpst=0&lnpsgt=appSoftWare&p=72&src=5200000016"));
        items.add(new GridItem(R.drawable.app_navigate_6, "手机支付", "http://p.10086.cn"));
        items.add(new GridItem(R.drawable.app_navigate_7, "无线城市", "http://www.wxcitycq.com/city/"));
        items.add(new GridItem(R.drawable.app_navigate_8, "手机证券",
                        "http://a.10086.cn/pams2/s/s.do?gId=100000021101377100001832373300002635986&c=172&j=l&lnpsk=%E6%89%8B%E6%9C%BA%E8%AF%81%E5%88%B8&lnpsid=3b95e92d0aac4d10bce970389077aed7&lnpspn=1&lnpsr=2&lnpst=0&lnpsgt=all&p=72&src=5600000004"));
        items.add(new GridItem(R.drawable.app_navigate_9, "移动微博", "http://m.shequ.10086.cn"));
        items.add(new GridItem(R.drawable.app_navigate_10, "移动飞信", "http://f.10086.cn/wap2.jsp"));
        items.add(new GridItem(R.drawable.app_navigate_11, "手机邮箱", "http://wapmail.10086.cn"));
        items.add(new GridItem(R.drawable.app_navigate_12, "移动游戏", "http://g.10086.cn"));
        items.add(new GridItem(R.drawable.app_navigate_13, "无线音乐", "http://m.10086.cn"));
        items.add(new GridItem(R.drawable.app_navigate_14, "手机阅读", "http://wap.cmread.com"));
        items.add(new GridItem(R.drawable.app_navigate_15, "手机动漫", "http://wap.dm.10086.cn"));
        items.add(new GridItem(R.drawable.app_navigate_16, "手机视频", "http://wap.cmvideo.cn"));
        items.add(new GridItem(R.drawable.app_navigate_17, "手机快讯", "http://dcd.10086.cn"));
        ((GridItem) this.items.get(0)).select();
        // Attached only after all sixteen items are added and item 0 has been selected.
        this.gridView.setAdapter(gridAdapter);
        this.gridView.setFocusable(true);
        // Taps go to the listener created in the field initializer.
        this.gridView.setOnItemClickListener(this.itemClickListener);
    }
}
