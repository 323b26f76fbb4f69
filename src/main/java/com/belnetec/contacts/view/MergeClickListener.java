package com.belnetec.contacts.view;

import android.view.View;

final class MergeClickListener implements View.OnClickListener {

  final DupContactView dupView;

  MergeClickListener(DupContactView dupView) {
    this.dupView = dupView;
  }

  @Override
  public final void onClick(View v) {
    // dupView is the row view, not the clicked button; no listener means no action.
    if (dupView.listener != null) dupView.listener.onMerge(dupView.contactGroup);
  }
}
