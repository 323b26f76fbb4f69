package com.cmcc.groupcontacts.numbersearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import cn.daltetix.groupContacts.R;
import com.cmcc.groupcontacts.CmccJobs;
import com.cmcc.groupcontacts.numbersearch.activity.NumberSearchActivity;
import com.cmcc.groupcontacts.numbersearch.activity.NumberSearchResultActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Number search: the category grid, a category's numbers, keyword search and a number's menu. */
public class NumberSearchTest extends CmccJobs {

	private static String shown(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < rows(list).getChildCount(); i++)
			b.append(((TextView) list.getChildAt(i).findViewById(R.id.number_search_name)).getText()).append('|');
		return b.toString();
	}

	private Intent menu(NumberSearchResultActivity screen, ListView list, int position, String item) {
		list.getOnItemLongClickListener().onItemLongClick(list, rows(list).getChildAt(position), position, 0);
		menu(screen, list, item);
		return next(screen);
	}

	@Test
	public void categoriesKeywordSearchAndANumbersMenu() throws Exception {
		NumberSearchActivity search = fromMore("号码查询", NumberSearchActivity.class);
		GridView grid = search.findViewById(R.id.grid_list);
		shadowOf(grid).populateItems();
		assertEquals(10, grid.getChildCount());
		assertEquals("报警应急", ((TextView) grid.getChildAt(9).findViewById(R.id.grid_view_item_name)).getText().toString());
		grid.performItemClick(grid.getChildAt(9), 9, 9);
		NumberSearchResultActivity category = open(NumberSearchResultActivity.class, next(search));
		ListView list = category.findViewById(R.id.number_search_listview);
		assertEquals(9, list.getAdapter().getCount());
		assertTrue(shown(list).startsWith("匪警 110|火警 119|"));

		search.findViewById(R.id.btn_search).performClick();
		assertEquals("还没输入关键字！", toast());
		EditText key = search.findViewById(R.id.text_number_search_search_key);
		key.setText("火警");
		assertEquals(View.VISIBLE, search.findViewById(R.id.btn_clear).getVisibility());
		search.findViewById(R.id.btn_search).performClick();
		NumberSearchResultActivity found = open(NumberSearchResultActivity.class, next(search));
		list = found.findViewById(R.id.number_search_listview);
		assertTrue(shown(list), shown(list).startsWith("火警 119|森林火警 95119|"));
		search.findViewById(R.id.btn_clear).performClick();
		assertEquals("", key.getText().toString());
		assertEquals(View.GONE, search.findViewById(R.id.btn_clear).getVisibility());

		tap(list, 0);
		assertEquals("tel:119", next(found).getDataString());
		assertEquals("tel:119", menu(found, list, 0, "呼叫 119").getDataString());
		menu(found, list, 0, "呼叫前编辑");
		((EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).setText("0755-119");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("tel:0755119", next(found).getDataString());
		Intent contact = menu(found, list, 0, "保存为联系人");
		assertEquals(Intent.ACTION_INSERT, contact.getAction());
		assertEquals("火警 119", contact.getStringExtra("name") + " " + contact.getStringExtra("phone"));
		Intent card = menu(found, list, 0, "发送名片");
		assertEquals("smsto:", card.getDataString());
		assertEquals("火警:119", card.getStringExtra("sms_body"));
	}
}
