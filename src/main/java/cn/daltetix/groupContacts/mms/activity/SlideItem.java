package cn.daltetix.groupContacts.mms.activity;

/**
 * One row of the slideshow list: a slide header (page of total) or one part of a slide.
 */
final class SlideItem {

	static final int HEADER = 1;
	static final int TEXT = 2;
	static final int IMAGE = 3;
	static final int AUDIO = 4;
	static final int VIDEO = 5;

	final int kind;
	final int total;
	final int position;
	/** The text (String) or the part's URI. */
	final Object content;
	/** Shown with a play button. */
	final boolean playable;

	/**
	 * Header of the slide at position (1-based) of total.
	 */
	SlideItem(int total, int position) {
		this.kind = HEADER;
		this.total = total;
		this.position = position;
		this.content = null;
		this.playable = false;
	}

	SlideItem(int kind, Object content) {
		this(kind, content, false);
	}

	SlideItem(int kind, Object content, boolean playable) {
		this.kind = kind;
		this.total = 0;
		this.position = 0;
		this.content = content;
		this.playable = playable;
	}
}
