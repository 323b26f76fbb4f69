package cn.daltetix.groupContacts.model;

/**
 * 节日短信列表中的一项：节日类别（类别编号、名称、图标和打开的界面）或一条短信（短信编号和内容）。
 */
public final class HolidayItem {
    private String classId;
    private String smsId;
    private String text;
    private int imageResource;
    private Class activityClass;

    public HolidayItem(String classId, String smsId, String text, int imageResource, Class activityClass) {
        this.classId = classId;
        this.smsId = smsId;
        this.text = text;
        this.imageResource = imageResource;
        this.activityClass = activityClass;
    }

    public final String getClassId() {
        return classId;
    }

    public final String getText() {
        return text;
    }

    // 节日类别名称
    public final String getHolidayType() {
        return text;
    }

    // 短信内容
    public final String getContent() {
        return text;
    }

    public final int getImageResource() {
        return imageResource;
    }

    public final Class getActivityClass() {
        return activityClass;
    }
}
