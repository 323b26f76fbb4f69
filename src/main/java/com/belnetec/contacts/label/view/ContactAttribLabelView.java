/*
 * Read-only contact attribute row showing a type label and a value. bind fills both text views
 * from a LabelItem. A long press on the row container goes through AttribLongClickListener to
 * showOperatorMenu, and its AttribMenuListener reads typeView and contentView directly, so those
 * package-private fields must stay set.
 */
package com.belnetec.contacts.label.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import com.belnetec.contacts.label.model.LabelItem;

/**
 * 联系人元素项
 *
 */
public class ContactAttribLabelView extends LinearLayout {

    private Context context;

    TextView typeView;
    TextView contentView;

    LabelItem attribModel;

    public ContactAttribLabelView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Called from the constructor and overridden by ContactPhoneLabelView, which inflates another
     * layout and installs its own handlers instead of these.
     */
    protected void initView() {
        LayoutInflater.from(context).inflate(R.layout.mn_label_contact_attrib,
                this, true);
        typeView = (TextView) findViewById(R.id.label_type);
        contentView = (TextView) findViewById(R.id.label_content);

        View container = findViewById(R.id.contact_view_label_layout);
        container.setOnClickListener(new AttribClickListener(this));
        container.setOnLongClickListener(new AttribLongClickListener(this));
    }

    public final void bind(LabelItem item) {
        attribModel = item;

        typeView.setText(attribModel.getTypeLabel());
        contentView.setText(attribModel.getValue());
    }

    /**
     * Menu positions come from the operator menu array and are decoded by index in
     * AttribMenuListener, so the array order and that switch must match.
     */
    public final boolean showOperatorMenu() {
        new AlertDialog.Builder(getContext())
            .setItems(R.array.pb_contact_attrib_operator_menu, new AttribMenuListener(this)).show();
        return true;
    }

}
