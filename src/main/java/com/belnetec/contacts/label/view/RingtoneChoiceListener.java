package com.belnetec.contacts.label.view;

import android.content.DialogInterface;
import android.media.RingtoneManager;

import java.util.List;

/**
 * Handles a tap in the ringtone picker: records the tapped entry, shows its title and plays it as
 * a preview.
 */
final class RingtoneChoiceListener implements DialogInterface.OnClickListener {
    final ContactRingLabelView owner;
    final List items;

    RingtoneChoiceListener(ContactRingLabelView labelView, List ringtoneItems) {
        this.owner = labelView;
        this.items = ringtoneItems;
    }

    /**
     * which indexes items in the same order as the dialog's titles, with position 0 being the
     * default ringtone.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.selectedRingtone = ((RingtoneItem) this.items.get(which));
        this.owner.contentView.setText(this.owner.selectedRingtone.title);
        // The previous preview is stopped first, so at most one plays at a time.
        if ((this.owner.player != null) && (this.owner.player.isPlaying())) {
            this.owner.player.stop();
        }
        this.owner.player = RingtoneManager.getRingtone(this.owner.getContext(), this.owner.selectedRingtone.uri);
        this.owner.player.play();
    }
}
