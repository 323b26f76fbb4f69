/*
 * Holds one fixed-line range from start to end with its place code. compareToRange gives -1 below
 * the range, 1 above it and 0 inside, which is what PhoneLocator's binary search compares.
 */
package cn.daltetix.groupContacts.data;

public final class PhoneSegment {
	final PhoneLocator locator;
	int start;
	int end;
	String code;

	public PhoneSegment(PhoneLocator app, int start, int end, String code) {
		this.locator = app;
		this.start = start;
		this.end = end;
		this.code = code;
	}

	public final int compareToRange(int rang) {
		if (rang < start) {
			return -1;
		} else if (rang > end) {
			return 1;
		} else {
			return 0;
		}
	}
}
