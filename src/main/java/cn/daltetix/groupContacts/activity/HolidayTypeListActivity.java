/*
 * Lists holiday SMS categories fetched over HTTP. Each category entry targets
 * HolidaySmsListActivity. onCreate wires the list, reads targetActivity, threadId and the contact
 * list from the intent, shows a progress dialog and creates handler on the main thread. Each
 * onResume starts a new thread running loader. loadTypeList posts the replacement of typeList to
 * handler, so the adapter is changed on the main thread, and sends failures to messageHandler.
 */
package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.HolidayTypeAdapter;
import cn.daltetix.groupContacts.model.HolidayItem;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.groupContacts.xml.XmlElement;
import cn.daltetix.groupContacts.xml.XmlParser;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Element;

public class HolidayTypeListActivity extends Activity {
    private TitlePanel titlePanel;
    private ListView typeListView;
    HolidayTypeAdapter typeAdapter;
    List typeList = new LinkedList();
    Handler handler;
    ProgressDialog progressDialog;
    Runnable loader;
    List contactList = new LinkedList();
    Handler messageHandler = new HolidayTypeHandler(this);
    String targetActivity;
    long threadId;

    // 从服务器获取节日类型列表
    static void loadTypeList(HolidayTypeListActivity activity, String url) {
        // A 200 response replaces the entries of typeList. Every element child of the root is used,
        // with no name check. A category's id comes from ClassID and its label from the first
        // child's text.
        HttpGet get = new HttpGet(url);
        try {
            HttpClient client = new DefaultHttpClient();
            // Connection timeout of 15000 ms, three times the 5000 ms used for the SMS list.
            client.getParams().setParameter("http.connection.timeout", 15000);
            HttpResponse response = client.execute(get);
            if (response.getStatusLine().getStatusCode() == 200) {
                List children = XmlParser.parse2(response.getEntity().getContent())
                        .getRoot().getChildren();
                final List loaded = new LinkedList();
                for (Object child : children) {
                    Element element = ((XmlElement) child).getElement();
                    // Unlike an SMS entry, a category has no SMS id, but it carries the holiday
                    // icon and HolidaySmsListActivity as the screen to open.
                    HolidayItem entry = new HolidayItem(element.getAttribute("ClassID"), "",
                            element.getFirstChild().getNodeValue(), R.drawable.list_item_holiday_sms,
                            HolidaySmsListActivity.class);
                    loaded.add(entry);
                }
                final HolidayTypeListActivity target = activity;
                // Posted because the list and adapter must be changed on the thread that created
                // handler in onCreate.
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.typeList.clear();
                        target.typeList.addAll(loaded);
                        target.typeAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            ContactUtils.logError("get holiday type list error", e);
            activity.messageHandler.sendEmptyMessage(0);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sty0_activity_holidaytype);

        titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.setActivity(this);
        titlePanel.setActionListener(new HolidayTypeRefreshListener(this));
        typeListView = (ListView) findViewById(R.id.holiday_type_listview);

        typeAdapter = new HolidayTypeAdapter(this, typeList);
        typeListView.setAdapter(typeAdapter);

        typeListView.setTextFilterEnabled(true);

        // No default is applied here, so targetActivity stays null when the extra is absent,
        // unlike in HolidaySmsListActivity.
        targetActivity = getIntent().getStringExtra("targetActivity");
        // Defaults to 0 when no threadId extra is present.
        threadId = getIntent().getLongExtra("threadId", 0L);
        contactList = (List) getIntent().getSerializableExtra("CONTACT_LIST");

        progressDialog = ProgressDialog.show(this, "请稍后...", "获取数据中...");

        handler = new Handler();
        loader = new HolidayTypeLoadRunnable(this);

        typeListView.setOnItemClickListener(new HolidayTypeItemClickListener(
                this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread on each resume refetches the categories whenever the screen comes back.
        new Thread(loader).start();
    }

}
