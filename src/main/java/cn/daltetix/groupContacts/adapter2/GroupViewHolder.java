/*
 * Holds the views of one group row, stored as the row's tag for reuse.
 */
package cn.daltetix.groupContacts.adapter2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
    ImageView tagImage;
    TextView nameView;
    TextView countView;
    View smsView;
    CheckBox checkBox;
}
