package cn.daltetix.groupContacts.model;

/**
 * 应用导航九宫格中的一项：图标资源、标题、链接地址和选中状态（1 为选中）。
 */
public final class GridItem {
    private int imageResource;
    private String title;
    private String url;
    private int selectedState = 0;

    public GridItem(int imageResource, String title, String url) {
        this.imageResource = imageResource;
        this.title = title;
        this.url = url;
    }

    public final int getImageResource() {
        return imageResource;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final int getSelectedState() {
        return selectedState;
    }

    public final void select() {
        selectedState = 1;
    }
}
