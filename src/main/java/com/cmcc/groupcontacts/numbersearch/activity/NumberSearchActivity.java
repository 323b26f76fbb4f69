/*
 * Shows a grid of number categories loaded through NumberCategoryDao, plus a keyword search box.
 * Grid taps go through CategoryItemClickListener to handleSelection, which either opens
 * NumberSearchResultActivity with a categoryId extra or, for the value "more", lists the
 * categories from index 7 up in a dialog. The search button sends the typed text as the "key"
 * extra to the same result screen. The helper listener classes share state by reading this
 * activity's package-private fields, so those fields must be assigned in onCreate before any
 * listener can fire.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.GridItemAdapter;
import cn.daltetix.groupContacts.model.CallItem;
import cn.daltetix.ui.wigdet.ThemeManager;

import com.cmcc.groupcontacts.base.BaseActivity;
import com.cmcc.groupcontacts.numbersearch.dao.NumberCategoryDao;
import com.cmcc.groupcontacts.numbersearch.model.NumberCategory;
import com.cmcc.groupcontacts.view.MyTitlePanel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NumberSearchActivity extends BaseActivity implements View.OnClickListener {
	private ImageView freshButton;
	EditText searchInput;
	private ImageButton searchButton;
	ImageButton clearButton;
	TextView locationView;
	GridView gridView;
	MyTitlePanel titlePanel;
	/**
	 * Grid cells as CallItem objects in display order; CategoryItemClickListener looks them up by
	 * grid position.
	 */
	List items = new LinkedList();
	private boolean loaded = false;
	/**
	 * Category rows from NumberCategoryDao.findAll, read by position when the grid and the more
	 * dialog are built.
	 */
	ArrayList categories;

	/**
	 * Launches the result screen for one category; NumberSearchResultActivity queries by this id
	 * whenever it is not 0.
	 */
	void openCategory(int categoryId) {
		Intent intent = new Intent(this, NumberSearchResultActivity.class);
		intent.putExtra("categoryId", categoryId);
		startActivity(intent);
	}

	/**
	 * Same branching as onClick, but fed from a grid CallItem value and using
	 * CategoryPickerListener for the dialog. Any value other than "more" must parse as an integer,
	 * or Integer.valueOf throws NumberFormatException.
	 */
	public final void handleSelection(String categoryId) {
		if (categoryId.equals("more")) {
			ArrayList names = new ArrayList();
			// Starting at index 7, a list of 12 categories yields 5 dialog labels, from indexes 7
			// to 11.
			for (int i = 7; i < categories.size(); i++) {
				names.add(((NumberCategory) categories.get(i)).name);
			}
			String[] labels = (String[]) names.toArray(new String[0]);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.number_search_more)); // 设置标题   
			CategoryPickerListener listener = new CategoryPickerListener(this);
			builder.setItems(labels, listener);
			builder.show();
		} else {
			openCategory(Integer.valueOf(categoryId));
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag carries the category id as a string, or "more".
		String categoryId = (String) v.getTag();
		if (categoryId.equals("more")) {
			ArrayList names = new ArrayList();
			for (int i = 7; i < categories.size(); i++) {
				names.add(((NumberCategory) categories.get(i)).name);
			}
			String[] labels = (String[]) names.toArray(new String[0]);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.number_search_more)); // 设置标题   
			CategoryDialogListener listener = new CategoryDialogListener(this);
			builder.setItems(labels, listener);
			builder.show();
		} else {
			openCategory(Integer.valueOf(categoryId));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_search_activity);

		NumberCategoryDao dao = new NumberCategoryDao();
		// The grid code below reads indexes 0 to 9, so findAll must return at least 10 categories.
		categories = dao.findAll();

		// 设置九宫格的内容
		for (int i = 1; i < 10; i++) {
			// Indexes 1 to 9 fill the first nine cells with value i + 1, e.g. categories entry 3
			// gets "4", matching the id rule used by the dialog listeners.
			items.add(new CallItem(ThemeManager.getInstance().getThemeText("category_" + i),
					((NumberCategory) this.categories.get(i)).name, String.valueOf(i + 1)));
		}
		// Entry 0 goes last, as the tenth cell with theme text category_10 and value "1".
		items.add(new CallItem(ThemeManager.getInstance().getThemeText("category_10"),
				((NumberCategory) this.categories.get(0)).name, "1"));

		searchInput = (EditText) findViewById(R.id.text_number_search_search_key);
		searchButton = (ImageButton) this.findViewById(R.id.btn_search);
		clearButton = (ImageButton) this.findViewById(R.id.btn_clear);
		locationView = (TextView) this.findViewById(R.id.number_search_location);
		freshButton = (ImageView) this.findViewById(R.id.number_search_fresh);

		freshButton.setOnClickListener(new LocationClickListener(this));

		titlePanel = (MyTitlePanel) this.findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		// 获取九宫格list，并绑定数据
		gridView = (GridView) this.findViewById(R.id.grid_list);
		// The adapter gets the same items list that CategoryItemClickListener reads, so positions
		// match.
		GridItemAdapter adapter = new GridItemAdapter(this, items);
		gridView.setAdapter(adapter);
		gridView.setFocusable(true);
		gridView.setOnItemClickListener(new CategoryItemClickListener(this));

		// Each listener holds this activity and reads searchInput and clearButton, which are
		// assigned above.
		searchInput.setOnClickListener(new FocusClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		clearButton.setOnClickListener(new ClearClickListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
