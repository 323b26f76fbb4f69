/*
 * Contact record with a name, an optional group, an optional photo and a list of LabelItem
 * entries, which it converts to and from an XmlElement tree. saveTo writes the name, the group and
 * a Base64 PNG photo as child elements, then one child per item, named by that item's getKind.
 * loadFrom reads the same shape back and builds the matching LabelItem subclass for each known tag
 * name.
 */
package com.belnetec.contacts.label.model;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import cn.daltetix.groupContacts.util.Base64;
import cn.daltetix.groupContacts.xml.XmlElement;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class Contact
{
	// 联系人id
	private int id;

	// 联系人姓名
	private String name = "";

	// 联系人照片
	private Bitmap photo;

	private String group;

	/**
	 * Raw list of LabelItem objects; getItems hands out this same list, so callers edit it
	 * directly.
	 */
	private List items = new LinkedList();

	public Contact(int id)
	{
		this.id = id;
	}

	public final void saveTo(XmlElement xml)
	{
		xml.addChild(new XmlElement("name").setText(name));
		if (group != null)
		{
			xml.addChild(new XmlElement("group").setText(group));
		}
		if (photo != null)
		{
			XmlElement photoElement = new XmlElement("photo");
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// For PNG the quality argument is ignored, because the format is lossless.
			photo.compress(CompressFormat.PNG, 100, os);
			xml.addChild(photoElement.setText(Base64.encode(os.toByteArray())));
		}
		for (Iterator i = this.items.iterator(); i.hasNext();)
		{
			LabelItem item = (LabelItem) i.next();
			XmlElement e = new XmlElement(item.getKind());
			item.saveTo(e);
			xml.addChild(e);
		}
	}

	public int getId()
	{
		return this.id;
	}

	public final void setId(int id)
	{
		this.id = id;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		// Null becomes the empty string and other names are trimmed, so name is never null.
		if (name != null)
		{
			this.name = name.trim();
		} else
		{
			this.name = "";
		}
	}

	public final void setPhoto(Bitmap photo)
	{
		this.photo = photo;
	}

	public final boolean loadFrom(XmlElement xml)
	{
		this.setName(xml.getChildText("name"));
		String base64 = xml.getChildText("photo");
		Bitmap photo = null;
		// A missing or empty photo text, or bytes that do not decode, leave photo null and replace
		// any earlier photo.
		if (base64 != null && !base64.equals(""))
		{
			byte[] bs = Base64.decode(base64);
			if (bs != null && bs.length != 0)
			{
				photo = BitmapFactory.decodeByteArray(bs, 0, bs.length);
			}
		}
		this.photo = photo;
		this.group = xml.getChildText("group");
		// A name child is applied again from its own text; photo, group and unknown tags create no
		// item.
		for (Iterator i = xml.getChildren().iterator(); i.hasNext();)
		{
			XmlElement e = (XmlElement) i.next();
			LabelItem item = null;

			// 根据标签名创建对应的条目
			if ("phone".equals(e.getElement().getTagName()))
			{
				item = new PhoneLabel();
			}
			if ("email".equals(e.getElement().getTagName()))
			{
				item = new EmailItem();
			}
			if ("name".equals(e.getElement().getTagName()))
			{
				this.setName(e.getText());
			}
			if ("event".equals(e.getElement().getTagName()))
			{
				item = new EventItem();
			}
			if ("address".equals(e.getElement().getTagName()))
			{
				item = new AddressItem();
			}
			if ("company".equals(e.getElement().getTagName()))
			{
				item = new OrganizationItem();
			}
			if ("note".equals(e.getElement().getTagName()))
			{
				item = new NoteLabel();
			}
			if ("nickname".equals(e.getElement().getTagName()))
			{
				item = new NicknameLabel();
			}
			if ("im".equals(e.getElement().getTagName()))
			{
				item = new ImLabel();
			}
			if ("web".equals(e.getElement().getTagName()))
			{
				item = new WebsiteLabel();
			}

			if (item != null)
			{
				item.loadFrom(e);
				// Items are appended, so loading into a Contact that already holds items keeps the
				// old ones as well.
				this.items.add(item);
			}
		}
		// Always reports success; bad content surfaces as exceptions instead, for example
		// NumberFormatException from a non-numeric type attribute in LabelItem.loadFrom.
		return true;
	}

	public final String getGroup()
	{
		return group;
	}

	public final Bitmap getPhoto()
	{
		return photo;
	}

	public final List getItems()
	{
		return this.items;
	}

	public final void setGroup(String group)
	{
		this.group = group;
	}
}
