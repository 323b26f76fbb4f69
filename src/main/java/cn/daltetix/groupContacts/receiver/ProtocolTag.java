package cn.daltetix.groupContacts.receiver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 传输协议标签
 *
 */
public final class ProtocolTag {

	private String name = null;
	Map params = new HashMap();

	public ProtocolTag() {
	}

	public ProtocolTag(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final String getParam(String name) {
		return (String) params.get(name);
	}

	public final void putParam(String name, String value) {
		params.put(name, value);
	}

	public final String serialize() {
		StringBuilder r = new StringBuilder();
		r.append("#${");
		r.append(this.name);
		for (Iterator itr = params.entrySet().iterator(); itr.hasNext();) {
			Map.Entry entry = (Map.Entry) itr.next();
			r.append(";");
			r.append(entry.getKey());
			r.append("=");
			r.append(entry.getValue());
		}
		r.append("}$#");
		return r.toString();
	}

	public final boolean parse(String text) {
		String TAG_PATTERN = "\\#\\$\\{([a-zA-Z0-9_]+)((?:\\s*;\\s*[a-zA-Z0-9]+\\s*=\\s*[a-zA-Z0-9]+)*)\\s*\\}\\$\\#";
		Pattern p = Pattern.compile(TAG_PATTERN);
		String PARAM_PATTERN = ";\\s*([a-zA-Z0-9]+)\\s*=\\s*([a-zA-Z0-9]+)";
		Pattern p2 = Pattern.compile(PARAM_PATTERN);

		Matcher m = p.matcher(text);
		if (m.find()) {
			if (m.groupCount() >= 2) {
				this.name = m.group(1);
				if (m.groupCount() > 0) {
					String paramstr = m.group(2);
					Matcher m2 = p2.matcher(paramstr);
					while (m2.find()) {
						params.put(m2.group(1).toUpperCase(), m2.group(2));
					}
				}
				return true;
			}
		}
		return false;
	}

}
