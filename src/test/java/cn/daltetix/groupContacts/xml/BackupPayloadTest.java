package cn.daltetix.groupContacts.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Xml;
import cn.daltetix.groupContacts.util.DesCipher;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlSerializer;

/** The backup job writes contacts as XML, encrypts it with DES, and restore reverses both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackupPayloadTest {

	@Test
	public void contactsXmlSurvivesEncryptionAndParsing() throws Exception {
		XmlElement root = new XmlElement("contacts");
		XmlElement contact = new XmlElement("contact").addAttribute("id", "7");
		contact.addChild(new XmlElement("name").setText("张三"));
		root.addChild(contact);
		StringWriter out = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(out);
		root.writeTo(serializer);
		serializer.flush();
		byte[] plain = out.toString().getBytes("UTF-8");

		byte[] sealed = DesCipher.encryptDes(plain, "BACKUP_KEY_PLACEHOLDER");
		byte[] opened = DesCipher.decryptDes(sealed, "BACKUP_KEY_PLACEHOLDER");
		assertArrayEquals(plain, opened);

		XmlElement parsed = XmlParser.parse2(new ByteArrayInputStream(opened)).getRoot();
		XmlElement back = parsed.getChild("contact");
		assertEquals("7", back.getAttribute("id"));
		assertEquals("张三", back.getChildText("name"));
	}
}
