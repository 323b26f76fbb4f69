/*
 * A dialog with a title panel, a progress bar, a text line and a button, laid out from
 * dialog_contact_sync. The views are looked up only in onCreate, so the getters return null until
 * the dialog has been created.
 */
package com.belnetec.contacts.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;

public final class ContactSyncDialog extends Dialog
{
	
	public ContactSyncDialog(Context context)
	{		
		super(context);
		
		this.context = context;
	}
	

	/**
	 * This constructor stores a caption and a message for onCreate to apply, and it hides the
	 * button; the one-argument constructor leaves both null and keeps the button shown.
	 */
	public ContactSyncDialog(Context context, String title, String message)
	{		
		super(context);
		
		this.context = context;		
		this.title = title;
		this.message = message;
		showButton = false;
	}
	
	
	public final TitlePanel getTitlePanel()
	{
		return titlePanel;
	}
	
	
	public final Button getButton()
	{
		return button;
	}

	
	public final ProgressBar getProgressBar()
	{		
		return progressBar;
	}
	
	
	public final TextView getTextView()
	{
		return downloadText;
	}
	
	
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView, because Android throws
		// if a window feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_contact_sync);

		downloadBar = findViewById(R.id.download_bar);
		progressBar = ((ProgressBar) findViewById(R.id.download_progressbar));
		downloadText = ((TextView) findViewById(R.id.download_text));
		button = ((Button) findViewById(R.id.button));
		titlePanel = ((TitlePanel) findViewById(R.id.title_panel));

		// The null checks keep the layout's own texts when no caption or message was given.
		if (title != null)
			titlePanel.setTitle2(title);

		if (message != null)
			downloadText.setText(message);

		button.setVisibility(showButton ? View.VISIBLE : View.GONE);
	}
	
	
	private boolean showButton = true;
	
	public Button button;

	private View downloadBar;
	
	Context context;
	
	private TextView downloadText;
	
	private String message;
	
	private ProgressBar progressBar;
	
	private String title;
	
	private TitlePanel titlePanel;	
}
