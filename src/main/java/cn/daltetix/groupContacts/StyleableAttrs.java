/*
 * Holds fixed attribute resource ids in six public int arrays of one to fifteen entries each,
 * shared as constants.
 */
package cn.daltetix.groupContacts;

public final class StyleableAttrs {
	public static final int[] ratioAttrs = { 2130771970 };

	public static final int[] colorAttrs = { 2130771968 };

	public static final int[] sizeAttrs = { 2130771969 };

	/**
	 * A caller reads an attribute by its position in the array, so reordering entries would change
	 * which attribute every index means.
	 */
	public static final int[] layoutAttrs = { 2130771979, 2130771980,
			2130771981, 2130771982, 2130771983, 2130771984 };

	public static final int[] dividerAttrs = { 2130771985, 2130771986 };

	public static final int[] styleAttrs = { 2130771971, 2130771972,
			2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
			2130771978, 2130771987, 2130771988, 2130771989, 2130771990,
			2130771991, 2130771992, 2130771993 };
}
