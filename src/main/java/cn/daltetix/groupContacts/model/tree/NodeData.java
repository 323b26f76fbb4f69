/*
 * Serializable base for the data behind a tree node: plain fields with accessors, several of them
 * aliases. getCode and setCode share the number field, getFullName returns name, getId returns
 * nodeId and getSortKey returns prior, so writing through one name changes the other too.
 */
package cn.daltetix.groupContacts.model.tree;

import java.io.Serializable;

public abstract class NodeData implements Serializable {
	int type;
	long nodeId;
	/**
	 * TreeGroup.insertData compares this with a group's node id to choose the parent, so it acts
	 * as the parent's id.
	 */
	long date;
	String name = "";
	String number = "";
	int prior;

	/**
	 * Subclasses build the matching tree node; TreeGroup.insertData passes the data itself as the
	 * argument.
	 */
	public abstract TreeNode createTreeNode(NodeData data);

	public final void setDate(long date) {
		this.date = date;
	}

	public final void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final String getName() {
		return name;
	}

	protected NodeData() {
	}

	public final long getDate() {
		return date;
	}

	public final long getNodeId() {
		return nodeId;
	}

	public final int getType() {
		return type;
	}

	public final String getNumber() {
		return number;
	}

	// 编码（公司、部门、联系人编码）保存在 number 中
	public final String getCode() {
		return number;
	}

	public final void setCode(String code) {
		this.number = code;
	}

	public final String getFullName() {
		return name;
	}

	public final long getId() {
		return nodeId;
	}

	public final int getPrior() {
		return prior;
	}

	public final void setPrior(int prior) {
		this.prior = prior;
	}

	// 按排序号排列
	public final int getSortKey() {
		return prior;
	}
}
