/*
 * Fixed contact row that shows a share caption. It reuses the ringtone row layout but has no
 * binding or click handling of its own.
 */
package com.belnetec.contacts.label.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

/**
 * 联系人分享项
 *
 */
public class ContactShareLabelView extends LinearLayout {

    private Context context;

    TextView titleView;
    TextView contentView;  // 显示文字

    public ContactShareLabelView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ContactShareLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.mn_label_contact_ring,
                this, true);
        titleView = (TextView) findViewById(R.id.label_title);
        // INVISIBLE rather than GONE hides the title but keeps its space in the layout.
        titleView.setVisibility(View.INVISIBLE);

        contentView = (TextView) findViewById(R.id.label_content);

        contentView.setText(context.getString(R.string.CONTACT_SHARE_TAG));
    }

}
