/*
 * Action item for a failed contact submission, showing a themed error icon and having no Intent to
 * start.
 */
package cn.daltetix.groupContacts.model;

import cn.daltetix.ui.wigdet.ThemeManager;

public class SubmitErrorItem extends ActionItem {


    public SubmitErrorItem(String title) {
        // The subtitle is empty, and enabled keeps its default of false.
        super(title, "", ThemeManager.getInstance().getDrawable("submit_contact_error"), null);
    }
    
}
