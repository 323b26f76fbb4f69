/*
 * Holds one label string, readable through getLabel and set only from within this package.
 */
package cn.daltetix.groupContacts.model;

public final class LabelHolder {
    String label;

    public final String getLabel() {
        return label;
    }
}
