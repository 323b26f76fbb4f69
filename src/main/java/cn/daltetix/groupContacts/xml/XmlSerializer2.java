package cn.daltetix.groupContacts.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;

/**
 * 把 XmlDocument 序列化为 UTF-8 编码的 XML 文本。
 * @see XmlParser
 */
public final class XmlSerializer2 {

	/**
	 * 序列化为字符串。
	 */
	public static String serialize(XmlDocument document) throws IOException {
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		writeDocument(document, serializer);
		return writer.toString();
	}

	/**
	 * 写入输出流（UTF-8），不关闭流。
	 */
	public static void write(XmlDocument document, OutputStream out) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(out, "UTF-8");
		writeDocument(document, serializer);
	}

	private static void writeDocument(XmlDocument document, XmlSerializer serializer) throws IOException {
		serializer.startDocument("UTF-8", null);
		document.getRoot().writeTo(serializer);
		serializer.endDocument();
		serializer.flush();
	}
}
