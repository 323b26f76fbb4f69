/*
 * Shared base for one editable piece of contact data: a type code, an optional custom label, a
 * value, the ids that locate it in the contacts provider, and a pending action. Subclasses supply
 * the kind name, the view and the type lists, and write their pending action in prepare. The mark
 * methods set that action, and saveTo and loadFrom copy type, label and value to and from XML.
 */
package com.belnetec.contacts.label.model;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.View;

import cn.daltetix.groupContacts.xml.XmlElement;

public abstract class LabelItem
{
	int rawContactId;

	int dataId;

	String mimeType;

	// 类型，0 表示自定义（此时使用 label）
	int type;

	// 分类的具体值（分类类型和分类名一定要同时出现 此分类的具体名称）
	String label;

	// 数据值
	String value = "";

	// 标志符下面有这几个值 ：0无操作 1添加 2修改 3删除
	int action = 0;

	public abstract String getKind();

	public abstract String[] getTypeLabels();

	public abstract int getTypeValue(int position);

	public void prepare()
	{
	}

	public int getRawContactId()
	{
		return rawContactId;
	}

	public void setRawContactId(int rawContactId)
	{
		this.rawContactId = rawContactId;
	}

	public final String getMimeType()
	{
		return mimeType;
	}

	public final void setType(int type)
	{
		this.type = type;
	}

	public final String getLabel()
	{
		return label;
	}

	public final String getValue()
	{
		return value;
	}

	public final int getType()
	{
		return type;
	}

	public final int getAction()
	{
		return this.action;
	}

	public final void clearAction()
	{
		this.action = 0;
	}

	public final void markNew()
	{
		this.action = 1;
	}

	public final void markUpdated()
	{
		// A new item stays new: markUpdated after markNew keeps action 1, so the item is inserted
		// rather than updating a row that does not exist.
		if (this.action != 1)
		{
			this.action = 2;
		}
	}

	public final void markDeleted()
	{
		this.action = 3;
	}

	public final int getDataId()
	{
		return dataId;
	}

	public final void setDataId(int dataId)
	{
		this.dataId = dataId;
	}

	public abstract View createView(Context context);

	public void reset()
	{
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public LabelItem(String mimeType)
	{
		this.mimeType = mimeType;
	}

	public final void setValue(String value)
	{
		if (value == null)
		{
			this.value = "";
		} else
		{
			// Null becomes the empty string and other values are trimmed.
			this.value = value.trim();
		}
	}

	public LabelItem(int rawContactId)
	{
		this.rawContactId = rawContactId;
	}

	public LabelItem(int dataId, String label, String value, int type)
	{
		this.dataId = dataId;

		this.label = label;

		// Unlike setValue, this stores value untrimmed and may keep null.
		this.value = value;

		this.type = type;
	}

	public final String getTypeLabel()
	{
		// A custom type returns the stored label. Other types look for a position i where
		// getTypeValue(i) equals type and return labels[i]; if getTypeValue(2) matches, the third
		// label is returned. With no match the method falls back to label.
		if (type == CommonDataKinds.BaseTypes.TYPE_CUSTOM)
		{
			return label;
		}
		String[] labels = getTypeLabels();
		for (int i = 0; i < labels.length; i++)
		{
			if (type == getTypeValue(i))
			{
				return labels[i];
			}
		}
		return label;
	}

	public void saveTo(XmlElement xml)
	{
		xml.addAttribute("type", type + "");
		if (type == CommonDataKinds.BaseTypes.TYPE_CUSTOM)
		{
			xml.addAttribute("label", label);
		}
		xml.setText(value);
	}

	/**
	 * Returns 2 for different classes, 0 for the same class with an equal value, and 1 otherwise.
	 */
	public int compareWith(LabelItem item)
	{
		String otherClassName = item.getClass().getSimpleName();
		String className = this.getClass().getSimpleName();
		if (!otherClassName.equals(className))
		{
			return 2;
		}
		return value.equals(item.value) ? 0 : 1;
	}

	public boolean loadFrom(XmlElement xml)
	{
		// A non-numeric type attribute throws NumberFormatException.
		type = Integer.parseInt(xml.getAttribute("type"));
		if (type == CommonDataKinds.BaseTypes.TYPE_CUSTOM)
		{
			label = xml.getAttribute("label");
		}
		setValue(xml.getText());
		return true;
	}
}
