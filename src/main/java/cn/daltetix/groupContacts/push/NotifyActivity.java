/*
 * Screen that shows one PushMessage. The title and content text fill two text views, the cancel
 * button acts as back, and the OK button is shown only when the first PushAction has a non-blank
 * title.
 */
package cn.daltetix.groupContacts.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.push.model.PushAction;
import cn.daltetix.groupContacts.push.model.PushMessage;
import cn.daltetix.groupContacts.view.TitlePanel;

public class NotifyActivity extends Activity {
  TitlePanel titlePanel;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mn_activity_notify_message);
    // 注册标题栏
    titlePanel = (TitlePanel) findViewById(R.id.title_panel);
    titlePanel.setActivity(this);

    // The launching intent must carry a PushMessage under "notify". If that extra is missing this
    // yields null, and the getTitle call below throws.
    PushMessage notice = (PushMessage) getIntent().getSerializableExtra("notify");

    TextView title = (TextView) findViewById(R.id.notify_title);
    title.setText(notice.getTitle());
    TextView message = (TextView) findViewById(R.id.notify_message);
    message.setText(notice.getContentText());
    findViewById(R.id.action_layout);

    Button okBtn = (Button) findViewById(R.id.button_ok);
    Button cancelBtn = (Button) findViewById(R.id.button_cancel);

    if (notice.getActions().size() > 0) {
      PushAction act = (PushAction) notice.getActions().get(0);
      if (act.getTitle() == null || act.getTitle().trim().equals("")) {
        okBtn.setVisibility(View.GONE);
      } else {
        okBtn.setVisibility(View.VISIBLE);
        okBtn.setText(act.getTitle());
        // The tag holds visitUrl, not the action's own URL. NotifyWebClickListener reads it back
        // as EXTRA_TEXT.
        okBtn.setTag(PushNotifier.visitUrl);
        okBtn.setOnClickListener(new NotifyWebClickListener(this, notice));
      }
    } else {
      okBtn.setVisibility(View.GONE);
    }

    cancelBtn.setOnClickListener(new NotifyBackClickListener(this));
  }
}
