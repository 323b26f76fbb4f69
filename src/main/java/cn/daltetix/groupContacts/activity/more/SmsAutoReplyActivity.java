/*
 * Edits and stores an SMS auto-reply schedule made of an on/off switch, start and end date, start
 * and end time, and the reply text. onCreate reads the six values from the "systemConfig.ini"
 * preferences, attaches listeners to the widgets and fills the fields only when the feature was
 * saved as on. Date and time fields are read back by parseDate and parseTime, which write into
 * shared year-to-minute fields that isEndAfterStart turns into two comparable moments.
 * saveSettings writes the six keys back and blanks the texts when the feature is off.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.data.SmsReplyConfig;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SmsAutoReplyActivity extends MainBaseActivity {

	private TitlePanel titlePanel;
	private RadioGroup radioGroup;
	RadioButton unSetAutoRadio, setAutoRadio;
	EditText startDayEdit, startTimeEdit, endDayEdit, endTimeEdit, contentEdit;
	TextView contentLengthText;
	private TextView attentionText;
	AlertDialog alertDialog;
	private Button okButton, clearButton;

	/**
	 * Scratch results of parseDate and parseTime; each call overwrites them, so one parse must be
	 * consumed before the next starts.
	 */
	int year, month, day, hour, minute;
	String dateText;
	boolean autoReplyEnabled;

	/**
	 * Captured once when the activity is created, so empty fields default to that moment, not to
	 * the time of the later call.
	 */
	private final Calendar calendar = Calendar.getInstance();

	private CheckBox autoSettingCheckBox;

	/**
	 * 
	 * 日期转换
	 * 
	 * @param inputInfo
	 */
	void parseDate(String inputInfo) {

		// Empty text falls back to today from calendar; otherwise the number before 年 is the year,
		// between 年 and 月 the month, and between 月 and 日 the day. Without the full-width colon
		// indexOf gives -1, so the year starts at index 0.
		if ("".equals(inputInfo)) {
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DATE);
		} else {
			year = Integer.valueOf(inputInfo.substring(
					inputInfo.indexOf("：") + 1, inputInfo.indexOf("年")));
			month = Integer.valueOf(inputInfo.substring(
					inputInfo.indexOf("年") + 1, inputInfo.indexOf("月")));
			day = Integer.valueOf(inputInfo.substring(
					inputInfo.indexOf("月") + 1, inputInfo.indexOf("日")));
			// Kept zero-based like Calendar.MONTH in the empty branch, so text with 12月 leaves
			// month at 11; isEndAfterStart adds the one back.
			month--;
		}

	}

	/**
	 * 设置编辑框是否可编辑
	 * 
	 */
	void setInputsEnabled(boolean enabled) {
		startDayEdit.setEnabled(enabled);
		startTimeEdit.setEnabled(enabled);
		endDayEdit.setEnabled(enabled);
		endTimeEdit.setEnabled(enabled);
		contentEdit.setEnabled(enabled);
		clearButton.setEnabled(enabled);
	}

	/**
	 * 刷新两个单选按钮的背景（布局中的背景随选中状态变化）
	 */
	void changeRadioButtonBackgroud() {
		unSetAutoRadio.refreshDrawableState();
		setAutoRadio.refreshDrawableState();
	}

	/**
	 * 清空输入内容
	 */
	void clearInputs() {
		startDayEdit.setText("");
		startTimeEdit.setText("");
		endDayEdit.setText("");
		endTimeEdit.setText("");
		contentEdit.setText("");
		contentLengthText.setText("");
	}

	/**
	 * 保存自动回复设置，关闭时清空已保存的内容
	 * 
	 * @param enabled
	 */
	void saveSettings(boolean enabled) {
		// Uses the same file and keys that onCreate reads, so the next visit to the screen shows
		// what was saved here.
		SharedPreferences.Editor editor = getSharedPreferences(
				"systemConfig.ini", Context.MODE_PRIVATE).edit();
		if (enabled) {
			editor.putBoolean("system.config.sms_reply_enable", true);
			editor.putString("system.config.sms_reply_date_start",
					startDayEdit.getText().toString().trim());
			editor.putString("system.config.sms_reply_date_end",
					endDayEdit.getText().toString().trim());
			editor.putString("system.config.sms_reply_time_start",
					startTimeEdit.getText().toString().trim());
			editor.putString("system.config.sms_reply_time_end",
					endTimeEdit.getText().toString().trim());
			editor.putString("system.config.sms_reply_content",
					contentEdit.getText().toString().trim());
		} else {
			// Turning the feature off also blanks the stored dates, times and text, so onCreate
			// has nothing to restore later.
			editor.putBoolean("system.config.sms_reply_enable", false);
			editor.putString("system.config.sms_reply_date_start", "");
			editor.putString("system.config.sms_reply_date_end", "");
			editor.putString("system.config.sms_reply_time_start", "");
			editor.putString("system.config.sms_reply_time_end", "");
			editor.putString("system.config.sms_reply_content", "");
		}
		editor.commit();
	}

	/**
	 * 时间转换
	 * 
	 * @param time
	 */
	final void parseTime(String time) {
		// Empty text falls back to the hour and minute of calendar; otherwise the text is split at
		// the first colon, so "8:05" gives hour 8 and minute 5. Text without a colon makes
		// substring throw, and non-numeric parts make Integer.valueOf throw NumberFormatException.
		if ("".equals(time)) {
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		} else {
			hour = Integer.valueOf(time.substring(0, time.indexOf(":")));
			minute = Integer.valueOf(time.substring(time.indexOf(":") + 1));
		}
	}

	static void refreshReplyConfig() {
		SmsReplyConfig.reload();
	}

	/**
	 * 判断结束时间是否晚于开始时间
	 * 
	 * @return boolean
	 */
	final boolean isEndAfterStart() {
		// Stays false when either moment fails to parse, and also when both are equal, because
		// Date.after is strict.
		boolean isAfter = false;
		try {

			// One builder serves both moments; the start is formatted and parsed before the end
			// fields are parsed, because parseDate and parseTime overwrite the shared fields.
			StringBuilder sb = new StringBuilder();
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// 开始时间处理
			parseDate(startDayEdit.getText().toString().trim());
			parseTime(startTimeEdit.getText().toString().trim());
			// Parts are appended without zero padding, which the pattern still reads, since
			// SimpleDateFormat accepts a one-digit month or minute; month + 1 undoes the
			// zero-based month from parseDate.
			sb.append(year).append("-").append((month + 1)).append("-")
					.append(day).append(" ");
			sb.append(hour).append(":").append(minute).append(":00");
			Date startDate = sdf.parse(sb.toString());
			// 结束时间处理
			parseDate(endDayEdit.getText().toString().trim());
			parseTime(endTimeEdit.getText().toString().trim());
			sb.delete(0, sb.length());
			sb.append(year).append("-").append((month + 1)).append("-")
					.append(day).append(" ");
			sb.append(hour).append(":").append(minute).append(":00");
			Date endDate = sdf.parse(sb.toString());
			// 判断结束时间是否晚于开始时间
			isAfter = endDate.after(startDate);

		} catch (ParseException e) {
			// Only a ParseException is caught and printed, leaving the result false; a
			// NumberFormatException from parseDate or parseTime leaves this method uncaught.
			e.printStackTrace();
		}
		return isAfter;

	}

	/**
	 * 判断所有输入框是否都已填写
	 * 
	 * @return boolean
	 */
	boolean isInputComplete() {
		// Each field is trimmed first, so one holding only spaces counts as empty.
		return !"".equals(startDayEdit.getText().toString().trim())
				&& !"".equals(startTimeEdit.getText().toString().trim())
				&& !"".equals(endDayEdit.getText().toString().trim())
				&& !"".equals(endTimeEdit.getText().toString().trim())
				&& !"".equals(contentEdit.getText().toString().trim());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more_smsautoreply);

		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);

		// Read through the application context, but the file name and MODE_PRIVATE match
		// saveSettings, so both reach the same preferences.
		SharedPreferences settings = MainApp.getAppContext()
				.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);

		// 初始化参数
		autoReplyEnabled = settings.getBoolean(
				"system.config.sms_reply_enable", false);
		String dateStart = settings.getString(
				"system.config.sms_reply_date_start", "");
		String dateEnd = settings.getString(
				"system.config.sms_reply_date_end", "");
		String timeStart = settings.getString(
				"system.config.sms_reply_time_start", "");
		String timeEnd = settings.getString(
				"system.config.sms_reply_time_end", "");
		String contentText = settings.getString(
				"system.config.sms_reply_content", "");

		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		radioGroup = (RadioGroup) findViewById(R.id.setGroup);
		unSetAutoRadio = (RadioButton) findViewById(R.id.unSetAuto); // 不设置自动转短信单选按钮
		setAutoRadio = (RadioButton) findViewById(R.id.setAuto); // 设置自动转短信单选按钮
		startDayEdit = (EditText) findViewById(R.id.setStartDay); // 设置开始日期
		startTimeEdit = (EditText) findViewById(R.id.setStartTime); // 设置开始时间
		endDayEdit = (EditText) findViewById(R.id.setEndDay); // 设置结束日期
		endTimeEdit = (EditText) findViewById(R.id.setEndTime); // 设置结束时间
		contentEdit = (EditText) findViewById(R.id.smsContent); // 设置自动转短信内容
		contentLengthText = (TextView) findViewById(R.id.smsContentLength); // 短信长度显示
		autoSettingCheckBox = (CheckBox) findViewById(R.id.sms_auto_setting); // 设置自动转短信复选框
		attentionText = (TextView) findViewById(R.id.smsAttention); // 设置注意事项

		// 注意事项弹出提示框
		WebView webView = new WebView(this);
		// The notes page from the app assets becomes the body of a dialog that is built once here
		// and opened by the listener on attentionText.
		webView.loadUrl("file:///android_asset/smsautoreply.html");
		webView.getProgress();
		alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.smsautoreply_alertdialog_attention_title)
				.setView(webView)
				.setPositiveButton(R.string.smsautoreply_alertdialog_ok,
						new SmsAutoReplyEmptyDialogListener(this)).create();
		attentionText.setOnClickListener(new SmsAutoReplyShowDialogClickListener(this));

		okButton = (Button) findViewById(R.id.okButton);
		clearButton = (Button) findViewById(R.id.clearButton);

		// Set before the change listener is attached on the next statement, so restoring the saved
		// state does not reach SmsAutoReplyCheckChangeListener.
		autoSettingCheckBox.setChecked(autoReplyEnabled);

		autoSettingCheckBox
				.setOnCheckedChangeListener(new SmsAutoReplyCheckChangeListener(this));

		// Attached before the radio buttons are checked below, so that initial setChecked call
		// already reaches SmsAutoReplyRadioGroupListener.
		radioGroup.setOnCheckedChangeListener(new SmsAutoReplyRadioGroupListener(this));

		// 设置开始日期输入框点击事件
		startDayEdit.setOnTouchListener(new SmsAutoReplyStartDateTouchListener(this));
		// 设置开始时间输入框点击事件
		startTimeEdit.setOnTouchListener(new SmsAutoReplyStartTimeTouchListener(this));
		// 设置结束日期输入框点击事件
		endDayEdit.setOnTouchListener(new SmsAutoReplyEndDateTouchListener(this));
		// 设置结束时间输入框点击事件
		endTimeEdit.setOnTouchListener(new SmsAutoReplyEndTimeTouchListener(this));

		contentEdit.addTextChangedListener(new SmsAutoReplyContentWatcher(this));

		okButton.setOnClickListener(new SmsAutoReplySaveClickListener(this));

		clearButton.setOnClickListener(new SmsAutoReplyCancelClickListener(this));

		// Restoring runs after the content watcher is registered, so the watcher sees the restored
		// text; when the feature is off nothing is filled in and the inputs are disabled.
		if (autoReplyEnabled) {
			startDayEdit.setText(dateStart);
			endDayEdit.setText(dateEnd);
			startTimeEdit.setText(timeStart);
			endTimeEdit.setText(timeEnd);
			contentEdit.setText(contentText);

			setAutoRadio.setChecked(true);
			setInputsEnabled(true);
		} else {
			unSetAutoRadio.setChecked(true);
			setInputsEnabled(false);
		}

	}

}
