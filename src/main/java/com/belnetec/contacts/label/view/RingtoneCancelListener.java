/*
 * Cancel button of the ringtone picker. It only stops a playing preview: selectedRingtone and the
 * shown title stay as last tapped, and nothing is written.
 */
package com.belnetec.contacts.label.view;

import android.content.DialogInterface;

final class RingtoneCancelListener implements DialogInterface.OnClickListener {
    final ContactRingLabelView owner;

    RingtoneCancelListener(ContactRingLabelView labelView) {
        this.owner = labelView;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if ((this.owner.player != null) && (this.owner.player.isPlaying())) {
            this.owner.player.stop();
        }
    }
}
