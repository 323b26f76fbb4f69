/*
 * Contact record stored as tree node data, with phone numbers, email, position, department path
 * and pinyin search keys. Setters for the phone and group short phone ignore null and trim
 * whitespace. A position that begins with "@" marks a group number, and getPlainPosition strips
 * those markers for display. buildSummary and getShareText turn the record into tagged text lines.
 * The pinyin getters fill in from the name whenever no explicit value has been set.
 */
package cn.daltetix.groupContacts.model;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.model.tree.NodeData;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.PinyinConverter;

public final class ContactInfo extends NodeData {
    // name 继承自父类
    String phone = "";
    /**
     * These string fields start as "", so appendField skips any that were never set.
     */
    String mobile = "";
    String email = "";
    String deptPhone = "";
    String position = "";
    String groupShortPhone = "";
    private String jobTitle;
    private String title;
    private String nickname;
    private String name2;
    private String remark;
    private String address;
    private int type2;
    private String pinyin;
    private String jianpin;
    private String pinyinNum;
    private String jianpinNum;
    private String companyId;

    public final int getType2() {
        return type2;
    }

    @Override
    public final TreeNode createTreeNode(NodeData data) {
        return new ContactEntry((ContactInfo) data);
    }

    public final void setType2(int type) {
        type2 = type;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setPhone(String phone) {
        // A null argument keeps the previous value; otherwise surrounding whitespace is trimmed,
        // so " 123 " is stored as "123".
        if (phone != null) {
            this.phone = phone.trim();
        }
    }

    public final String getPhone() {
        return phone;
    }

    public final void setDeptPhone(String phone) {
        deptPhone = phone;
    }

    public final String getDeptPhone() {
        return deptPhone;
    }

    public final void setPosition(String position) {
        this.position = position;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getPlainPosition() {
        // Strips at most one leading and one trailing "@": "@sales@" becomes "sales", a lone "@"
        // becomes "", and null stays null.
        String plain = position;
        if (plain != null) {
            if (plain.startsWith("@")) {
                plain = plain.substring(1);
            }

            if (plain.endsWith("@")) {
                plain = plain.substring(0, plain.length() - 1);
            }
        }
        return plain;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final boolean isGroupNumber() {
        // Only a leading "@" counts, so "sales@" is not a group number.
        return position != null && position.startsWith("@");
    }

    public final String getEmail() {
        return email;
    }

    public final void setGroupShortPhone(String phone) {
        if (phone != null) {
            groupShortPhone = phone.trim();
        }
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setJobTitle(String title) {
        jobTitle = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getGroupShortPhone() {
        return groupShortPhone;
    }

    public final void setName2(String name2) {
        this.name2 = name2;
    }

    /**
     * Adds fields in a fixed order: name, phone, dept phone, email, group short phone. Each is a
     * "tag:value" line ending in "\n". mobile and position are left out.
     */
    public final String buildSummary() {
        StringBuilder summary = new StringBuilder();

        appendField(summary, R.string.CONTACT_NAME_TAG, getName());
        appendField(summary, R.string.CONTACT_PHONE_TAG, phone);
        appendField(summary, R.string.CONTACT_DEPT_PHONE_TAG, deptPhone);
        appendField(summary, R.string.CONTACT_EMAIL_TAG, email);
        appendField(summary, R.string.CONTACT_GROUP_SHORT_PHONE_TAG, groupShortPhone);

        return summary.toString();
    }

    private static void appendField(StringBuilder summary, int nameResid, String text) {
        // Null or whitespace-only values produce no line, but a kept value is appended untrimmed.
        // For example, a deptPhone of "  " is skipped. The tag text comes from a string resource
        // looked up through the MainApp instance.
        if (text != null && text.trim().length() != 0) {
            summary.append(MainApp.getInstance().getString(nameResid)).append(":").append(text).append("\n");
        }
    }

    public final String getJobTitle() {
        return jobTitle;
    }

    public final String getAddress() {
        return address;
    }

    public final String getName2() {
        return name2;
    }

    // 部门描述路径
    public final String getDeptDesc() {
        // Returns the same name2 field as getName2.
        return name2;
    }

    // 职位
    public final String getPosition() {
        return position;
    }

    // 集团短号
    public final String getShortPhone() {
        return groupShortPhone;
    }

    public final String getShareText() {
        // Shares exactly the text that buildSummary produces.
        return buildSummary();
    }

    public final long getContactId() {
        // The id is whatever was last stored with setNodeId; for example,
        // NumberedNode.assignSequence numbers leaf children such as ContactEntry in its non-group
        // branch.
        return getNodeId();
    }

    public final String getCompanyId() {
        return companyId;
    }

    public final void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * 全拼，未设置时由名称计算，例如 "张三" 为 "zhangsan"。
     */
    public final String getPinyin() {
        // The derived value is not stored in the field, so it is rebuilt on every call until
        // setPinyin is used. Each character goes through PinyinConverter, and the character itself
        // is kept when the converter returns null.
        if (pinyin == null && getName() != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < getName().length(); i++) {
                String py = PinyinConverter.toPinyinInitial(getName().charAt(i));
                sb.append(py != null ? py : String.valueOf(getName().charAt(i)));
            }
            return sb.toString();
        }
        return pinyin;
    }

    public final void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * 简拼（各字拼音首字母），未设置时由名称计算，例如 "张三" 为 "zs"。
     */
    public final String getJianpin() {
        if (jianpin == null && getName() != null) {
            // Also rebuilt on every call rather than cached, until setJianpin stores a value.
            return PinyinConverter.toPinyinInitials(getName());
        }
        return jianpin;
    }

    public final void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    /**
     * 全拼对应的电话键盘数字，未设置时由名称计算。
     */
    public final String getPinyinNum() {
        if (pinyinNum == null && getName() != null) {
            // Digits are taken from getPinyin, so a pinyin set through setPinyin takes priority
            // over one derived from the name. A null name with no stored value yields null.
            return ContactUtils.toT9Digits(getPinyin());
        }
        return pinyinNum;
    }

    public final void setPinyinNum(String pinyinNum) {
        this.pinyinNum = pinyinNum;
    }

    public final void setJianpinNum(String jianpinNum) {
        this.jianpinNum = jianpinNum;
    }
}
