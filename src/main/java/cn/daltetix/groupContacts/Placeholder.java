/*
 * Declares an empty public class with no fields or methods.
 */
package cn.daltetix.groupContacts;

public final class Placeholder {
}
