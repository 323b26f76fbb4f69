/*
 * Contact row that shows the groups a contact belongs to and lets the user change them. bindModel
 * turns the model's full group list into two arrays parallel to it: the group names, and whether
 * the contact is a member of each. showSelectionDialog offers those names as a multi-choice list,
 * and saveSelection writes the checked groups' ids back to the model and refreshes the shown
 * names. bindModel must run before either of the other two, since both read the arrays and list it
 * fills.
 */
package com.belnetec.contacts.label.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import com.belnetec.contacts.label.model.GroupEntry;
import com.belnetec.contacts.label.model.GroupMembership;
import com.belnetec.contacts.label.model.GroupMembershipLabel;

import java.util.LinkedList;
import java.util.List;

/**
 * 联系人群组项
 *
 */
public class ContactGroupLabelView extends LinearLayout {

    private Context context;

    TextView titleView;
    TextView contentView;  // 显示文字

    GroupMembershipLabel labelModel;

    /**
     * labelNames, checkedStates and labelItems share one index: entry i of each describes the same
     * group.
     */
    String[] labelNames;
    boolean[] checkedStates;
    private List labelItems;

    public ContactGroupLabelView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ContactGroupLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.mn_label_contact_ring,
                this, true);
        titleView = (TextView) findViewById(R.id.label_title);
        contentView = (TextView) findViewById(R.id.label_content);

        titleView.setText(getContext().getString(R.string.mn_group_label_title));

        // Taps anywhere on the row are handled by GroupLabelAddClickListener.
        findViewById(R.id.contact_attrib_label_layout).setOnClickListener(new GroupLabelAddClickListener(this));
    }

    public final void bindModel(GroupMembershipLabel model) {
        labelModel = model;

        labelItems = model.getAllGroups();

        labelNames = new String[labelItems.size()];
        checkedStates = new boolean[labelItems.size()];
        // A group is checked if any membership has its id. Example: groups with ids 3 and 5 and
        // one membership in 5 give checkedStates [false, true]. The work grows with groups times
        // memberships.
        for (int i=0; i < labelItems.size(); i++) {
            checkedStates[i] = false;
            labelNames[i] = ((GroupEntry)labelItems.get(i)).getName();

            for (GroupMembership gm : (List<GroupMembership>) model.getGroupMemberships()) {
                if (gm.groupId == ((GroupEntry)labelItems.get(i)).getId()) {
                    checkedStates[i] = true;
                    break;
                }
            }
        }

        contentView.setText(model.getGroupNames());
    }



    public final boolean showSelectionDialog() {
        // The dialog toggles a copy of checkedStates; only OK takes it over, Cancel drops it.
        boolean[] choice = checkedStates.clone();
        new AlertDialog.Builder(getContext())
            .setTitle(getContext().getString(R.string.mn_group_setting_dialog_title))
            .setMultiChoiceItems(labelNames, choice, new GroupLabelMultiChoiceListener(this))
            .setPositiveButton(getContext().getString(R.string.ok_button_title), new GroupLabelConfirmListener(this, choice))
            .setNegativeButton(getContext().getString(R.string.cancel_button_title), null).show();
        return true;
    }

    /**
     * Uses checkedStates, not the dialog's copy, so a selection persists only once checkedStates
     * holds it. Ids are collected in group-list order: states [true, false, true] over ids 3, 5, 7
     * give [3, 7]. With nothing checked the list is empty.
     */
    public final void saveSelection() {
        List selectIds = new LinkedList();
        for (int i=0; i < labelItems.size(); i++) {
            if (checkedStates[i]) {
                selectIds.add(((GroupEntry)labelItems.get(i)).getId());
            }
        }

        labelModel.setGroupIds(selectIds);

        contentView.setText(labelModel.getGroupNames());
    }

}
