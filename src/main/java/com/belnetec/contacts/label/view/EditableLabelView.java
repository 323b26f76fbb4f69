/*
 * Abstract base for editable contact rows. initView, run from the constructor, inflates the edit
 * layout and wires the tap, delete and text-change handlers; bind then shows a LabelItem. Tapping
 * the label area opens a list of the item's type labels, and selectType applies a choice, asking
 * for free text when the type value is 0. setPrimaryText and setSecondaryText copy text into the
 * model, and OrganizationLabelView overrides them for company and title.
 */
package com.belnetec.contacts.label.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.ui.dialog.ListDialogBuilder;
import com.belnetec.contacts.label.model.LabelItem;

/**
 * 可编辑联系人元素项
 */
public abstract class EditableLabelView extends LinearLayout {

    /**
     * Read directly by EditableDeleteListener. It is null until bind runs, and showTypeDialog,
     * selectType and the text setters assume it is set.
     */
    LabelItem model;

    protected View layoutView;

    protected TextView nameView;

    protected TextView valueView;

    protected View secondValueLayout;

    protected EditText secondValueView;

    protected View deleteView;

    /**
     * Optional; EditableDeleteListener checks it for null before use.
     */
    OnLabelSelectedListener listener;

    protected View moreView;

    public final void setListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    public EditableLabelView(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs inside the constructor, before any subclass constructor body, so an override must not
     * rely on its own class's field initialisers. Subclass hints are set after super() returns,
     * when these views already exist.
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mn_label_contact_attrib_edit, this, true);
        layoutView = findViewById(R.id.label_layout);
        nameView = (TextView) findViewById(R.id.label_name);
        moreView = findViewById(R.id.label_name_more);
        // The layout's value view must be an EditText, since the cast targets EditText even though
        // the field is typed TextView.
        valueView = (EditText) findViewById(R.id.label_content);
        secondValueLayout = findViewById(R.id.label_content_layout2);
        secondValueView = (EditText) findViewById(R.id.label_content2);
        deleteView = findViewById(R.id.label_delete);

        layoutView.setOnClickListener(new EditableClickListener(this));
        deleteView.setOnClickListener(new EditableDeleteListener(this));
        valueView.addTextChangedListener(new SearchTextWatcher(this));
        secondValueView.addTextChangedListener(new LabelInputWatcher(this));

        // Puts focus on the value field of each newly built row.
        valueView.requestFocus();
    }

    public void bind(LabelItem item) {
        model = item;
        if (model != null) {
            String label = model.getTypeLabel();
            if (label == null) {
                label = model.getLabel();
            }
            nameView.setText(label);
            valueView.setText(model.getValue());

            // The more indicator appears only when there is more than one type to choose from;
            // with a single type, showTypeDialog does nothing either.
            moreView.setVisibility(model.getTypeLabels().length > 1 ? VISIBLE : GONE);
        }
    }

    protected void setPrimaryText(final CharSequence s) {
        // Appending "" turns the CharSequence into a String.
        model.setValue(s + "");
        // An item whose action is 1 keeps that action instead of being marked updated. The same
        // check follows every model change in this class.
        if (model.getAction() != 1) {
            model.markUpdated();
        }
    }

    protected void setSecondaryText(final CharSequence s) {
    }

    /**
     * 显示类型选择对话框
     */
    protected final void showTypeDialog() {
        if (model.getTypeLabels().length > 1) {
            ListDialogBuilder.create(getContext(), "", model.getTypeLabels())
                    .setOnItemSelectedListener(new LabelSelectionListener(this)).show();
        }
    }

    /**
     * 选择类型后更新标签，类型为0时输入自定义标签
     */
    final void selectType(int index) {
        model.setType(model.getTypeValue(index));
        // Type value 0 means a free-text label: the type is set now, and the label text comes from
        // the input dialog's confirm handler.
        if (model.getTypeValue(index) == 0) {
            EditText input = new EditText(getContext());
            new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.input_custom_label_title)).setView(input)
                    .setPositiveButton(getContext().getString(R.string.button_ok), new LabelInputConfirmListener(this, input))
                    .setNegativeButton(getContext().getString(R.string.button_cancel), null).show();
        } else {
            model.setLabel(model.getTypeLabels()[index]);
            nameView.setText(model.getLabel());
        }
        // This mark is set right away, even before the custom-label dialog is answered.
        if (model.getAction() != 1) {
            model.markUpdated();
        }
    }

}
