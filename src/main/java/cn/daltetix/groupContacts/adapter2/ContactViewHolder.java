/*
 * Holds the views of one contact row so a reused row skips findViewById lookups.
 */
package cn.daltetix.groupContacts.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
    ImageView photoView;
    TextView textImage;
    TextView deptView;
    TextView nameView;
    TextView phoneView;
}
