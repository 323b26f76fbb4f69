package com.belnetec.contacts.label.view;

import android.content.DialogInterface;

/**
 * OK button of the ringtone picker: saves the last tapped ringtone to the contact through
 * saveRingtone, then stops any preview still playing.
 */
final class RingtoneOkListener implements DialogInterface.OnClickListener {
    final ContactRingLabelView owner;

    RingtoneOkListener(ContactRingLabelView labelView) {
        this.owner = labelView;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.saveRingtone();
        if ((this.owner.player != null) && (this.owner.player.isPlaying())) {
            this.owner.player.stop();
        }
    }
}
