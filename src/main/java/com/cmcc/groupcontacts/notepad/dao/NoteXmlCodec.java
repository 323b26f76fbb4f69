/*
 * Converts notes and categories to and from one XML document, which the backup listener uploads.
 * toXml writes a notepad root holding a categories section followed by a notes section. Numeric
 * fields and the note title become attributes, while the category name or note content becomes the
 * element text. fromXml walks the parser events, builds an object at every category or note start
 * tag, and returns the two lists under the map keys "categories" and "notes". Attribute names on
 * both sides must stay identical for a backup to be read back.
 */
package com.cmcc.groupcontacts.notepad.dao;

import com.cmcc.groupcontacts.notepad.data.NoteCategory;
import com.cmcc.groupcontacts.notepad.data.NoteData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public final class NoteXmlCodec {
	
    public static String toXml(ArrayList notes, ArrayList categories)
    {
        StringWriter writer = new StringWriter();
        
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            XmlSerializer serializer = xmlPullParserFactory.newSerializer();  

            serializer.setOutput(writer);  
            // Declares UTF-8 and standalone in the prolog; the StringWriter holds characters, so
            // the text only gets a byte encoding when the caller converts the string.
            serializer.startDocument("UTF-8", true);

            serializer.startTag("", "notepad");
            serializer.startTag("", "categories");
            for(Iterator iterator = categories.iterator(); iterator.hasNext();)
            {
                NoteCategory category = (NoteCategory)iterator.next();
                serializer.startTag("", "category");
                // For example, a category with id 2, noteCount 5 and name "Work" becomes <category
                // id="2" createTime="…" lastUpdateTime="…" version="…"
                // noteCount="5">Work</category>.
                serializer.attribute("", "id", String.valueOf(category.id));
                serializer.attribute("", "createTime", String.valueOf(category.createTime));
                serializer.attribute("", "lastUpdateTime", String.valueOf(category.lastUpdateTime));
                serializer.attribute("", "version", String.valueOf(category.version));
                serializer.attribute("", "noteCount", String.valueOf(category.noteCount));
                // The serializer escapes markup characters in the text, and nextText in fromXml
                // returns it unescaped.
                serializer.text(category.name).endTag("", "category");
            }
            

            serializer.endTag("", "categories");
            serializer.startTag("", "notes");
            for(Iterator iterator = notes.iterator(); iterator.hasNext();)
            {
                NoteData note = (NoteData)iterator.next();
                serializer.startTag("", "note");
                serializer.attribute("", "id", String.valueOf(note.id));
                serializer.attribute("", "categoryId", String.valueOf(note.categoryId));
                serializer.attribute("", "createTime", String.valueOf(note.createTime));
                serializer.attribute("", "lastUpdateTime", String.valueOf(note.lastUpdateTime));
                serializer.attribute("", "version", String.valueOf(note.version));
                // String.valueOf turns a null title into the text "null", which fromXml reads back
                // as that string.
                serializer.attribute("", "title", String.valueOf(note.title));
                serializer.text(note.content).endTag("", "note");
            }

            serializer.endTag("", "notes");
            serializer.endTag("", "notepad");
            serializer.endDocument();
        }
        catch (Exception exception)
        {
            // A failure is only printed; the method still returns whatever the writer holds, which
            // may be a partial document.
            exception.printStackTrace();
        }
        return writer.toString();
    }
    public static Map fromXml(String xml) {

		// The map is filled after the loop, so an XmlPullParserException or IOException still
		// yields both keys, holding the items read before the error.
		Map map = new HashMap();
    	ArrayList categories = new ArrayList();
    	ArrayList notes = new ArrayList();
    	try {
    		// 使用系统提供的工厂类,得到解析器
    		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
    		XmlPullParser parser = factory.newPullParser();
    		// 通过xml字符串构造输入流，然后进行解析
    		InputStream in = new ByteArrayInputStream(xml.getBytes());
    		// 指定解析的xml数据源以及文件的编码格式
    		parser.setInput(in, "utf-8");
    		int eventType = parser.getEventType();
    		// Only START_TAG events build objects; the notepad, categories and notes wrappers pass
    		// through, so items are recognised by tag name alone.
    		while (eventType != XmlPullParser.END_DOCUMENT) {
    			switch (eventType) {
    			case XmlPullParser.START_TAG:// 开始节点为category或note时解析出对应对象
    				String name = parser.getName();
    				if (name.equals("category")) {
    					NoteCategory category = new NoteCategory();
    					// A missing or non-numeric attribute throws NumberFormatException, which
    					// is not caught here and reaches the caller without a map.
    					category.id = Integer.parseInt(parser.getAttributeValue("", "id"));
    					category.createTime = Long.parseLong(parser.getAttributeValue("","createTime"));
    					category.lastUpdateTime = Long.parseLong(parser.getAttributeValue("","lastUpdateTime"));
    					category.version = (Integer.parseInt(parser.getAttributeValue("","version")));
    					category.noteCount = (Integer.parseInt(parser.getAttributeValue("","noteCount")));
    					// nextText leaves the parser on the matching end tag, so the next() below
    					// moves past it instead of reading the body again.
    					category.name = parser.nextText();// 获取标签体的内容
    					categories.add(category);
    				}
    				if(name.equals("note")){
    					NoteData note = new NoteData();
    					note.id = Integer.parseInt(parser.getAttributeValue("", "id"));
    					note.categoryId = Integer.parseInt(parser.getAttributeValue("", "categoryId"));
    					note.createTime = Long.parseLong(parser.getAttributeValue("","createTime"));
    					note.lastUpdateTime = Long.parseLong(parser.getAttributeValue("","lastUpdateTime"));
    					note.version = (Integer.parseInt(parser.getAttributeValue("","version")));
    					// The title is taken as it stands, and an absent attribute gives null.
    					note.title = (parser.getAttributeValue("","title"));
    					note.content = parser.nextText();// 获取标签体的内容
    					notes.add(note);
    				}
    				break;
    			default:
    				break;
    			}
    			// 进入下一个事件进行解析
    			eventType = parser.next();
    		}
    	} catch (XmlPullParserException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	map.put("categories", categories);
    	map.put("notes", notes);
    	return map;
    }

}
