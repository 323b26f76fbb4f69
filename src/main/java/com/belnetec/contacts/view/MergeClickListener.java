package com.belnetec.contacts.view;

import android.view.View;

final class MergeClickListener implements View.OnClickListener {

  final DupContactView v;

  MergeClickListener(DupContactView v) {
    this.v = v;
  }

  @Override
  public final void onClick(View v) {
    // this.v is the row view, not the clicked button; no listener means no action.
    if (this.v.listener != null) this.v.listener.onMerge(this.v.contactGroup);
  }
}
