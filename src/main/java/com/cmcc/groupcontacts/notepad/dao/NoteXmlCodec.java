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
	
    public static String toXml(ArrayList notedatas, ArrayList categories)
    {
        StringWriter stringwriter;
        XmlSerializer xmlserializer;
        stringwriter = new StringWriter();
        
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            XmlSerializer serializer = xmlPullParserFactory.newSerializer();  

            serializer.setOutput(stringwriter);  
            serializer.startDocument("UTF-8", true);

            xmlserializer = serializer;
            xmlserializer.startTag("", "notepad");
            xmlserializer.startTag("", "categories");
            for(Iterator iterator = categories.iterator(); iterator.hasNext();)
            {
                NoteCategory notecategory1 = (NoteCategory)iterator.next();
                xmlserializer.startTag("", "category");
                String s = String.valueOf(notecategory1.id);
                xmlserializer.attribute("", "id", s);
                String s1 = String.valueOf(notecategory1.createTime);
                xmlserializer.attribute("", "createTime", s1);
                String s2 = String.valueOf(notecategory1.lastUpdateTime);
                xmlserializer.attribute("", "lastUpdateTime", s2);
                String s3 = String.valueOf(notecategory1.version);
                xmlserializer.attribute("", "version", s3);
                String s4 = String.valueOf(notecategory1.noteCount);
                xmlserializer.attribute("", "noteCount", s4);
                String s5 = notecategory1.name;
                XmlSerializer xmlserializer1 = xmlserializer.text(s5);
                xmlserializer1.endTag("", "category");
            }
            

            xmlserializer.endTag("", "categories");
            xmlserializer.startTag("", "notes");
            for(Iterator iterator1 = notedatas.iterator(); iterator1.hasNext();)
            {
                NoteData notedata1 = (NoteData)iterator1.next();
                xmlserializer.startTag("", "note");
                XmlSerializer xmlserializer2 = xmlserializer;
                String s6 = String.valueOf(notedata1.id);
                xmlserializer2.attribute("", "id", s6);
                String s7 = String.valueOf(notedata1.categoryId);
                xmlserializer.attribute("", "categoryId", s7);
                String s8 = String.valueOf(notedata1.createTime);
                xmlserializer.attribute("", "createTime", s8);
                String s9 = String.valueOf(notedata1.lastUpdateTime);
                xmlserializer.attribute("", "lastUpdateTime", s9);
                String s10 = String.valueOf(notedata1.version);
                xmlserializer.attribute("", "version", s10);
                String s11 = String.valueOf(notedata1.title);
                xmlserializer.attribute("", "title", s11);
                String s12 = notedata1.content;
                XmlSerializer xmlserializer3 = xmlserializer.text(s12);
                xmlserializer3.endTag("", "note");
            }

            xmlserializer.endTag("", "notes");
            xmlserializer.endTag("", "notepad");
            xmlserializer.endDocument();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return stringwriter.toString();
    }
    public static Map fromXml(String xml) {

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
    		while (eventType != XmlPullParser.END_DOCUMENT) {
    			switch (eventType) {
    			case XmlPullParser.START_TAG:// 开始节点为category或note时解析出对应对象
    				String name = parser.getName();
    				if (name.equals("category")) {
    					NoteCategory category = new NoteCategory();
    					category.id = Integer.parseInt(parser.getAttributeValue("", "id"));
    					category.createTime = Long.parseLong(parser.getAttributeValue("","createTime"));
    					category.lastUpdateTime = Long.parseLong(parser.getAttributeValue("","lastUpdateTime"));
    					category.version = (Integer.parseInt(parser.getAttributeValue("","version")));
    					category.noteCount = (Integer.parseInt(parser.getAttributeValue("","noteCount")));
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
