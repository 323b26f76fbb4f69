/*
 * Describes one file or record in a listing: a name, a title, a subtitle and a URL, plus a byte
 * size, a total item count, the current index and a short flag. The setters take any value and
 * never check index against count.
 */
package cn.daltetix.groupContacts.model;

public final class FileInfo {

// 文件名
    private String fileName;
    private String title;
    private String subtitle;
    private String url;
    // 文件大小
    private long size;
    // 总条数
    private int count;
    // 当前条目
    private int index;
    /**
     * Starts at 0; nothing here gives meaning to other values.
     */
    short flag = 0;

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setFlag(short flag) {
        this.flag = flag;
    }

    public final boolean isEmpty() {
        // Looks only at count, so an entry with a non-zero size but a count of 0 still reports
        // empty.
        return count == 0;
    }

    public final int getIndex() {
        return index;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getCount() {
        return count;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final long getSize() {
        return size;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getFileName() {
        return fileName;
    }

    public final short getFlag() {
        return flag;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * 本机联系人的记录没有部门路径（fileName），集团联系人的记录总有部门路径。
     */
    public final boolean isLocalContact() {
        return fileName == null;
    }
}
