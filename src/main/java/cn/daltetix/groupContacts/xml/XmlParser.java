/*
 * Parses a stream into a DOM and returns it wrapped as an XmlDocument rooted at the document
 * element.
 */
package cn.daltetix.groupContacts.xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public final class XmlParser
{
	public final static XmlDocument parse2(InputStream in)
	{
		try{
			DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
			// 不解析外部实体
			try{
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}catch(ParserConfigurationException e){
				// 解析器不支持这些特性时保持默认设置
			}
			DocumentBuilder db=factory.newDocumentBuilder();
			Document document=db.parse(in);
			return new XmlDocument(new XmlElement(document.getDocumentElement()));
		}catch(Throwable e){
			// Any failure, including checked IOException and SAXException, reaches the caller
			// unwrapped even though parse2 declares none. This works because the cast to T in
			// sneakyThrow is erased at runtime.
			throw XmlParser.<RuntimeException>sneakyThrow(e);
		}
	}

	/**
	 * 原样抛出异常，受检异常也不做包装。
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
