/*
 * Editable organization row holding two values: the company in the main field and the job title in
 * the second field, which this row makes visible. Its model must be an OrganizationItem, since
 * bind and both text setters cast to it.
 */
package com.belnetec.contacts.label.view;

import android.content.Context;
import android.view.View;

import cn.daltetix.groupContacts.R;
import com.belnetec.contacts.label.model.LabelItem;
import com.belnetec.contacts.label.model.OrganizationItem;

/**
 * 联系人工作单位项
 *
 */
public final class OrganizationLabelView extends EditableLabelView {

    public OrganizationLabelView(Context context) {
        super(context);

        valueView.setHint(getContext().getString(R.string.mn_contact_label_company_hint));
        secondValueView.setHint(getContext().getString(R.string.mn_contact_label_position_hint));
    }

    /**
     * Runs from the base constructor, so the second field is already visible before the hints are
     * set.
     */
    @Override
    protected final void initView() {
        super.initView();

        secondValueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void bind(LabelItem item) {
        model = item;
        if (model != null) {
            OrganizationItem organization = (OrganizationItem) model;
            nameView.setText(organization.getLabel());
            valueView.setText(organization.getCompany());
            secondValueView.setText(organization.getTitle());
        }
    }

    @Override
    protected final void setPrimaryText(CharSequence s) {
        ((OrganizationItem) model).setCompany(s + "");
        if (model.getAction() != 1) {
            model.markUpdated();
        }
    }

    @Override
    protected final void setSecondaryText(CharSequence s) {
        ((OrganizationItem) model).setTitle(s + "");
        if (model.getAction() != 1) {
            model.markUpdated();
        }
    }

}
