/*
 * Shows the holiday SMS templates of one category, fetched over HTTP. onCreate reads the title and
 * class id from intent extras, appends the class id to requestUrl, shows a progress dialog and
 * creates handler on the main thread. Every onResume starts a new thread running loader.
 * loadSmsList parses the Content elements and posts the replacement of smsList to handler, so the
 * list and adapter are changed on the main thread. Failures are reported through messageHandler.
 */
package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.HolidaySmsAdapter;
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

public class HolidaySmsListActivity extends Activity {
    private TitlePanel titlePanel;
    private ListView listView;
    HolidaySmsAdapter smsAdapter;
    List smsList = new LinkedList();
    Handler handler;
    ProgressDialog progressDialog;
    Runnable loader;
    long threadId;
    /**
     * Always asks for page 1 with 5 entries; onCreate appends the class id, so a class id of "3"
     * ends the URL with "&cid=3".
     */
    String requestUrl = cn.daltetix.groupContacts.network.ContactApi.holidayUrl + "?page=1&selcount=5&cid=";
    List contactList = new LinkedList();
    String targetActivity;
    Handler messageHandler = new HolidayTypeHandler(this);

    // 从服务器获取节日短信列表
    static void loadSmsList(HolidaySmsListActivity activity, String url) {
        // A 200 response replaces the entries of smsList. A non-200 response adds nothing and shows
        // no error, while exceptions are logged and toasted through messageHandler, since this runs
        // on a plain thread.
        HttpGet get = new HttpGet(url);
        try {
            HttpClient client = new DefaultHttpClient();
            // Connection timeout of 5000 ms.
            client.getParams().setParameter("http.connection.timeout", 5000);
            HttpResponse response = client.execute(get);
            if (response.getStatusLine().getStatusCode() == 200) {
                List contents = XmlParser.parse2(response.getEntity().getContent())
                        .getRoot().getChildrenNamed("Content");
                final List loaded = new LinkedList();
                for (Object content : contents) {
                    Element element = ((XmlElement) content).getElement();
                    // The id comes from the SMSID attribute and the text from the first child's
                    // node value; no icon or target activity is set.
                    HolidayItem entry = new HolidayItem("", element.getAttribute("SMSID"),
                            element.getFirstChild().getNodeValue(), 0, null);
                    loaded.add(entry);
                }
                // A final copy is needed so the anonymous Runnable can reach the activity.
                final HolidaySmsListActivity target = activity;
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.smsList.clear();
                        target.smsList.addAll(loaded);
                        target.smsAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            ContactUtils.logError("get holiday sms list error", e);
            activity.messageHandler.sendEmptyMessage(0);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sty0_activity_holidaysms);

        titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.setActivity(this);
        titlePanel.setActionListener(new HolidaySmsListListener(this));
        listView = (ListView) findViewById(R.id.holiday_sms_listview);

        Bundle extras = getIntent().getExtras();
        titlePanel.setTitle2(extras.getString("holidayType"));
        requestUrl = requestUrl + extras.getString("classId");
        targetActivity = extras.getString("targetActivity");
        // A missing targetActivity extra becomes "" so later code gets a non-null string.
        if (targetActivity == null) {
            targetActivity = "";
        }
        // Defaults to 0 when no threadId extra is present.
        threadId = extras.getLong("threadId", 0);
        contactList = (List) extras.getSerializable("CONTACT_LIST");
        smsAdapter = new HolidaySmsAdapter(this, smsList);
        listView.setAdapter(smsAdapter);
        listView.setTextFilterEnabled(true);
        progressDialog = ProgressDialog.show(this, "请稍后...", "获取数据中...");
        handler = new Handler();
        loader = new HolidaySmsListRunnable(this);

        listView.setOnItemClickListener(new HolidaySmsItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread on each resume means the list is fetched again every time the screen comes
        // back.
        new Thread(loader).start();
    }
}
