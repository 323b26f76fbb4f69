/*
 * Plain holder for one SIM entry's id, name and number strings.
 */
package com.belnetec.contacts.restore;

public final class SimContact {

    public String id;
    public String name;
    public String number;
}
