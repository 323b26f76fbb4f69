// A stand-in for the directory, backup, update, push and holiday-SMS servers that can't be had here
// (service.example/mobileService4, push-server.example/pushsvc, the holiday-SMS host). It answers the
// app's requests on 127.0.0.1 from its data file (stubs/standin/server/data.xml) and keeps sessions,
// verification codes, backups, comments and error reports in memory.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in server for the app's ContactApi, PushNotifier and holiday-SMS screens.
 * <p>
 * Start from the command line with {@code java standin.server.StandInServer [port] [data file]}, or in
 * a test with {@link #start(int)} (port 0 = a free port), then point the app at {@link #baseUrl()}.
 * The data file is {@code stubs/standin/server/data.xml} relative to the working directory unless the
 * system property {@code standin.data} names another.
 */
public final class StandInServer {

	public static final String DATA_PROPERTY = "standin.data";
	public static final String DEFAULT_DATA = "stubs/standin/server/data.xml";

	public static final String SERVICE = "/mobileService4";
	public static final String PULL = "/pushsvc/pull";
	public static final String VISIT = "/pushsvc/visit";
	public static final String HOLIDAY = "/xmlResponse/xmlResponse.aspx";
	public static final String DOWNLOAD = "/download/";

	/** A session issued by /register: the account's phone and the remark that goes into its hashes. */
	private static final class Session {
		final String phone;
		final String remark;

		Session(String phone, String remark) {
			this.phone = phone;
			this.remark = remark;
		}
	}

	/** One answer: status, content type, body and extra headers. */
	private static final class Reply {
		final int status;
		String contentType = "text/plain; charset=UTF-8";
		byte[] body = new byte[0];
		final Map<String, String> headers = new LinkedHashMap<>();

		Reply(int status) {
			this.status = status;
		}

		static Reply xml(String xml) {
			Reply r = new Reply(200);
			r.contentType = "text/xml; charset=UTF-8";
			r.body = xml.getBytes(StandardCharsets.UTF_8);
			return r;
		}
	}

	private final HttpServer http;
	private final ExecutorService pool;
	private final String base;
	private volatile StandInData data;
	private volatile File dataFile;
	private volatile boolean verbose;

	private final Map<String, Session> sessions = new ConcurrentHashMap<>();
	/** Verification codes sent by /getValidcode and not yet used, by phone. */
	private final Map<String, String> pendingCodes = new ConcurrentHashMap<>();
	/** SMS the server "sent": pairs of phone and text. */
	private final List<String[]> sentSms = new ArrayList<>();
	/** Backups by account phone, then file name. */
	private final Map<String, TreeMap<String, byte[]>> backups = new TreeMap<>();
	private final List<Recorded> records = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();

	private StandInServer(int port, File dataFile) throws Exception {
		this.dataFile = dataFile;
		this.data = StandInData.load(dataFile);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Starts on 127.0.0.1 and the port (0 = a free one) with the default data file. */
	public static StandInServer start(int port) throws Exception {
		return start(port, defaultDataFile());
	}

	/** Starts on 127.0.0.1 and the port (0 = a free one) with the given data file. */
	public static StandInServer start(int port, File dataFile) throws Exception {
		StandInServer s = new StandInServer(port, dataFile);
		s.http.start();
		return s;
	}

	/** The data file named by the system property standin.data, else stubs/standin/server/data.xml. */
	public static File defaultDataFile() {
		return new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** For ContactApi.baseUrl. */
	public String baseUrl() {
		return base;
	}

	/** For ContactApi.serviceUrl. */
	public String serviceUrl() {
		return base + SERVICE;
	}

	/** For PushNotifier.pullUrl. */
	public String pullUrl() {
		return base + PULL;
	}

	/** For PushNotifier.visitUrl. */
	public String visitUrl() {
		return base + VISIT;
	}

	/** For ContactApi.holidayUrl. */
	public String holidayUrl() {
		return base + HOLIDAY;
	}

	/** Answers from another data file from now on; sessions, backups and records are kept. */
	public void useDataFile(File file) throws Exception {
		data = StandInData.load(file);
		dataFile = file;
	}

	public File dataFile() {
		return dataFile;
	}

	/** Prints each request and each SMS sent to standard output. */
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	/** All requests so far, oldest first. */
	public List<Recorded> recorded() {
		synchronized (records) {
			return new ArrayList<>(records);
		}
	}

	/** The requests whose path ends with the given text (e.g. "/submitComments"). */
	public List<Recorded> recorded(String pathEnd) {
		List<Recorded> r = new ArrayList<>();
		for (Recorded x : recorded())
			if (x.path.endsWith(pathEnd))
				r.add(x);
		return r;
	}

	/** The last verification code sent by SMS to the phone, or null. */
	public String lastCodeSentTo(String phone) {
		synchronized (sentSms) {
			for (int i = sentSms.size() - 1; i >= 0; i--)
				if (sentSms.get(i)[0].equals(phone))
					return sentSms.get(i)[2];
		}
		return null;
	}

	/** Copy of the backups kept for an account phone, by file name. */
	public Map<String, byte[]> backupsOf(String phone) {
		synchronized (backups) {
			TreeMap<String, byte[]> m = backups.get(phone);
			return m == null ? new TreeMap<>() : new TreeMap<>(m);
		}
	}

	/** Forgets every issued session, as a restarted server would; the app's next call then gets 401. */
	public void forgetSessions() {
		sessions.clear();
	}

	// ------------------------------------------------------------------------------------------

	private void handle(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> headers = new TreeMap<>();
			for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
				if (!h.getValue().isEmpty())
					headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
			Map<String, String> params = new LinkedHashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			String type = headers.get("content-type");
			if (type != null && type.contains("x-www-form-urlencoded"))
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			String path = ex.getRequestURI().getPath();

			Reply reply;
			try {
				reply = route(path, headers, params, body);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = new Reply(500);
			}
			Recorded rec = new Recorded(ex.getRequestMethod(), path, headers, params, body, reply.status);
			synchronized (records) {
				records.add(rec);
			}
			if (verbose)
				System.out.println(rec);

			for (Map.Entry<String, String> h : reply.headers.entrySet())
				ex.getResponseHeaders().set(h.getKey(), h.getValue());
			if (reply.body.length > 0)
				ex.getResponseHeaders().set("Content-Type", reply.contentType);
			ex.sendResponseHeaders(reply.status, reply.body.length > 0 ? reply.body.length : -1);
			if (reply.body.length > 0) {
				try (OutputStream out = ex.getResponseBody()) {
					out.write(reply.body);
				}
			}
		} finally {
			ex.close();
		}
	}

	private Reply route(String path, Map<String, String> h, Map<String, String> p, byte[] body) {
		StandInData d = data;
		switch (path) {
		case SERVICE + "/register":
			return register(d, h);
		case SERVICE + "/getValidcode":
			return getValidCode(d, h, p);
		case SERVICE + "/checkSoftware":
			// No version check here: an outdated client must still be able to find its update.
			return checkSoftware(d);
		case PULL:
			return pull(d, h);
		case VISIT:
			return visit(d, h, p);
		case HOLIDAY:
			return holiday(d, p);
		default:
			break;
		}
		if (path.startsWith(DOWNLOAD))
			return download(d, path);
		if (!path.startsWith(SERVICE + "/"))
			return new Reply(404);

		// The calls ContactApi makes with createPost: a known client version and a session from
		// /register for the isdn sent.
		if (outdated(d, h))
			return new Reply(505);
		Session s = session(h);
		if (s == null)
			return new Reply(401);
		switch (path.substring(SERVICE.length())) {
		case "/checkContactVersion":
			return checkContactVersion(d, s);
		case "/downloadContacts":
			return downloadContacts(d, s, h, p);
		case "/submitComments":
		case "/reportError":
			// Recorded with the request (see recorded()).
			return new Reply(200);
		case "/backup":
			return backup(s, h, body);
		case "/restore":
			return restore(s, h);
		case "/getFileList":
			return fileList(s, h);
		case "/deleteFile":
			return deleteFile(s, h);
		default:
			return new Reply(404);
		}
	}

	/** X-group-contact-ver below the data file's minimum. */
	private static boolean outdated(StandInData d, Map<String, String> h) {
		try {
			String v = h.get("x-group-contact-ver");
			return v != null && !v.isEmpty() && Integer.parseInt(v.trim()) < d.minClientVersion;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** The session named by X-group-contact-session, if it was issued to the X-group-contact-isdn sent. */
	private Session session(Map<String, String> h) {
		String id = h.get("x-group-contact-session");
		Session s = id == null ? null : sessions.get(id);
		return s != null && s.phone.equals(h.get("x-group-contact-isdn")) ? s : null;
	}

	private Reply register(StandInData d, Map<String, String> h) {
		if (outdated(d, h))
			return new Reply(505);
		String phone = h.get("x-group-contact-isdn");
		String imsi = h.get("x-group-contact-imsi");
		String time = h.getOrDefault("x-group-contact-time", "");
		String hash = h.getOrDefault("x-group-contact-hash", "");
		StandInData.AccountEntry account;
		String remark;
		if (phone == null || phone.isEmpty()) {
			// Automatic path: the SIM alone; hash = MD5(imsi + time + salt).
			account = imsi == null ? null : d.accountByImsi(imsi);
			if (account == null || !hash.equalsIgnoreCase(md5Hex(imsi + time + d.hashSalt)))
				return new Reply(401);
			phone = account.phone;
			remark = newCode();
		} else {
			// Manual path: the code sent to the phone goes only into the hash, MD5(phone + time + code + salt).
			account = d.accountByPhone(phone);
			String code = pendingCodes.get(phone);
			if (account == null || code == null || !hash.equalsIgnoreCase(md5Hex(phone + time + code + d.hashSalt)))
				return new Reply(401);
			pendingCodes.remove(phone);
			remark = code;
		}
		List<StandInData.Company> companies = d.companiesOf(phone);
		if (companies.isEmpty())
			return new Reply(401);

		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		for (StandInData.Company c : companies) {
			StandInData.Contact me = StandInData.findContact(c.groups, phone);
			x.append("<account>");
			el(x, "name", me.name);
			el(x, "company_name", c.name);
			el(x, "position", me.position);
			el(x, "phone", phone);
			el(x, "valid_code", remark);
			el(x, "imsi", account.imsi);
			x.append("</account>");
		}
		x.append("</root>");
		String id = newToken();
		sessions.put(id, new Session(phone, remark));
		Reply r = Reply.xml(x.toString());
		r.headers.put("X-group-contact-session", id);
		return r;
	}

	private Reply getValidCode(StandInData d, Map<String, String> h, Map<String, String> p) {
		if (outdated(d, h))
			return new Reply(505);
		String phone = p.getOrDefault("phone", h.get("x-group-contact-isdn"));
		if (phone == null || d.accountByPhone(phone) == null)
			return new Reply(401);
		String code = newCode();
		pendingCodes.put(phone, code);
		String text = "您的集团通讯录注册验证码是" + code + "。";
		synchronized (sentSms) {
			sentSms.add(new String[] { phone, text, code });
		}
		if (verbose)
			System.out.println("SMS to " + phone + ": " + text);
		Reply r = new Reply(200);
		r.headers.put("X-group-contact-session", newToken());
		return r;
	}

	private Reply checkSoftware(StandInData d) {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		el(x, "version_code", String.valueOf(d.softwareVersionCode));
		el(x, "version_name", d.softwareVersionName);
		el(x, "url", withBase(d.softwareUrl));
		el(x, "desc", d.softwareDesc);
		return Reply.xml(x.append("</root>").toString());
	}

	/**
	 * The package at the software url: a stand-in APK (a zip with one entry of fixed filler bytes)
	 * of about package_size bytes, with its Content-Length, so the app can show its progress.
	 */
	private static Reply download(StandInData d, String path) {
		if (!withoutBase(d.softwareUrl).equals(path))
			return new Reply(404);
		byte[] filler = new byte[Math.max(d.softwarePackageSize - 200, 0)];
		new java.util.Random(d.softwareVersionCode).nextBytes(filler);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bos)) {
			zip.putNextEntry(new java.util.zip.ZipEntry("assets/stand-in-" + d.softwareVersionName + ".bin"));
			zip.write(filler);
			zip.closeEntry();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Reply r = new Reply(200);
		r.contentType = "application/vnd.android.package-archive";
		r.body = bos.toByteArray();
		return r;
	}

	private Reply checkContactVersion(StandInData d, Session s) {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		for (StandInData.Company c : d.companiesOf(s.phone)) {
			x.append("<company>");
			el(x, "code", c.code);
			el(x, "name", c.name);
			el(x, "version", c.version);
			x.append("</company>");
		}
		return Reply.xml(x.append("</root>").toString());
	}

	private Reply downloadContacts(StandInData d, Session s, Map<String, String> h, Map<String, String> p) {
		StandInData.Company c = d.company(p.getOrDefault("company_code", ""));
		// A company the account is not (or no longer) listed in: 401, on which the app drops it.
		if (c == null || !d.companiesOf(s.phone).contains(c))
			return new Reply(401);
		String type = p.getOrDefault("download_type", "");
		Set<String> depts = null;
		boolean withContacts = true;
		if (type.equals("company_tree")) {
			withContacts = false;
		} else if (type.equals("dept_contacts")) {
			depts = new HashSet<>();
			for (String v : p.getOrDefault("dept_values", "").split(","))
				if (!v.trim().isEmpty())
					depts.add(v.trim());
		} else if (!type.equals("all_contacts")) {
			return new Reply(400);
		}

		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><company>");
		el(x, "company_name", c.name);
		el(x, "company_code", c.code);
		el(x, "contact_version", c.version);
		for (StandInData.Group g : c.groups)
			writeGroup(x, g, withContacts, depts, false);
		x.append("</company>");
		Reply r = Reply.xml(x.toString());

		String accept = h.get("accept-encoding");
		if (accept != null && accept.contains("gzip")) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
					gz.write(r.body);
				}
				r.body = bos.toByteArray();
				r.headers.put("Content-Encoding", "gzip");
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return r;
	}

	/**
	 * Writes a department. With selected departments (dept_contacts) only the selected ones and the
	 * departments leading to them are written, and contacts only inside selected ones.
	 */
	private static void writeGroup(StringBuilder x, StandInData.Group g, boolean withContacts, Set<String> depts, boolean inSelected) {
		boolean selected = depts == null || inSelected || depts.contains(g.code);
		if (!selected && !leadsTo(g, depts))
			return;
		x.append("<group>");
		el(x, "name", g.name);
		el(x, "group_code", g.code);
		el(x, "prior", g.prior);
		for (StandInData.Group sub : g.groups)
			writeGroup(x, sub, withContacts, depts, selected && depts != null);
		if (withContacts && selected) {
			for (StandInData.Contact c : g.contacts) {
				x.append("<contact>");
				el(x, "name", c.name);
				el(x, "phone", c.phone);
				el(x, "email", c.email);
				el(x, "dept_phone", c.deptPhone);
				el(x, "position", c.position);
				el(x, "contact_code", c.code);
				el(x, "group_num", c.groupNum);
				el(x, "prior", c.prior);
				x.append("</contact>");
			}
		}
		x.append("</group>");
	}

	private static boolean leadsTo(StandInData.Group g, Set<String> depts) {
		for (StandInData.Group sub : g.groups)
			if (depts.contains(sub.code) || leadsTo(sub, depts))
				return true;
		return false;
	}

	private Reply backup(Session s, Map<String, String> h, byte[] body) {
		String name = h.get("x-group-contact-filename");
		String hash = h.get("x-group-contact-content-hash");
		if (name == null || name.isEmpty() || hash == null || !hash.equalsIgnoreCase(md5Hex(body)))
			return new Reply(400);
		synchronized (backups) {
			backups.computeIfAbsent(s.phone, k -> new TreeMap<>()).put(name, body);
		}
		return new Reply(200);
	}

	private Reply restore(Session s, Map<String, String> h) {
		byte[] content;
		synchronized (backups) {
			TreeMap<String, byte[]> m = backups.get(s.phone);
			content = m == null ? null : m.get(h.getOrDefault("x-group-contact-filename", ""));
		}
		if (content == null)
			return new Reply(404);
		Reply r = new Reply(200);
		r.contentType = "application/octet-stream";
		r.body = content;
		r.headers.put("X-group-contact-content-hash", md5Hex(content));
		return r;
	}

	/** The account's backups whose name ends with "." + the kind sent as file name (e.g. "contactsbak"). */
	private Reply fileList(Session s, Map<String, String> h) {
		String kind = h.getOrDefault("x-group-contact-filename", "");
		List<String> names = new ArrayList<>();
		synchronized (backups) {
			TreeMap<String, byte[]> m = backups.get(s.phone);
			if (m != null)
				for (String n : m.keySet())
					if (kind.isEmpty() || n.endsWith("." + kind))
						names.add(n);
		}
		Reply r = new Reply(200);
		r.body = String.join(":", names).getBytes(StandardCharsets.UTF_8);
		return r;
	}

	private Reply deleteFile(Session s, Map<String, String> h) {
		synchronized (backups) {
			TreeMap<String, byte[]> m = backups.get(s.phone);
			if (m == null || m.remove(h.getOrDefault("x-group-contact-filename", "")) == null)
				return new Reply(404);
		}
		return new Reply(200);
	}

	private Reply pull(StandInData d, Map<String, String> h) {
		if (outdated(d, h))
			return new Reply(505);
		// A registered client sends its isdn and session; the session must be one /register issued.
		String isdn = h.get("x-group-contact-isdn");
		if (isdn != null && !isdn.isEmpty() && session(h) == null)
			return new Reply(401);
		long last = 0;
		try {
			last = Long.parseLong(h.getOrDefault("x-group-contact-message-id", "0").trim());
		} catch (NumberFormatException e) {
			last = 0;
		}
		List<StandInData.Notice> newer = new ArrayList<>();
		for (StandInData.Notice n : d.notices)
			if (n.id > last)
				newer.add(n);
		newer.sort((a, b) -> Long.compare(a.id, b.id));
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		for (StandInData.Notice n : newer) {
			x.append("<notify id=\"").append(n.id).append("\" type=\"").append(esc(n.type))
					.append("\" title=\"").append(esc(n.title)).append("\">");
			for (String c : n.contents)
				el(x, "content", c);
			for (String[] a : n.actions)
				x.append("<action title=\"").append(esc(a[0])).append("\" url=\"").append(esc(withBase(a[1]))).append("\"/>");
			x.append("</notify>");
		}
		return Reply.xml(x.append("</root>").toString());
	}

	/** The page a notice's action opens: the notice named by X-group-contact-message-id (or ?id=). */
	private Reply visit(StandInData d, Map<String, String> h, Map<String, String> p) {
		String id = h.getOrDefault("x-group-contact-message-id", p.getOrDefault("id", ""));
		StandInData.Notice notice = null;
		for (StandInData.Notice n : d.notices)
			if (String.valueOf(n.id).equals(id.trim()))
				notice = n;
		StringBuilder x = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>");
		if (notice == null) {
			x.append("通知</title></head><body><p>没有找到这条通知。</p></body></html>");
		} else {
			x.append(esc(notice.title)).append("</title></head><body><h3>").append(esc(notice.title)).append("</h3>");
			for (String c : notice.contents)
				x.append("<p>").append(esc(c)).append("</p>");
			x.append("</body></html>");
		}
		Reply r = new Reply(notice == null ? 404 : 200);
		r.contentType = "text/html; charset=UTF-8";
		r.body = x.toString().getBytes(StandardCharsets.UTF_8);
		return r;
	}

	/**
	 * Without cid: the categories, {@code <Class ClassID="..">name</Class>}. With cid: that
	 * category's messages, {@code <Content SMSID="..">text</Content>}, page by page of selcount.
	 * No whitespace between elements: the app casts every child of the root to Element.
	 */
	private Reply holiday(StandInData d, Map<String, String> p) {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		String cid = p.get("cid");
		if (cid == null) {
			for (StandInData.HolidayClass c : d.holidays)
				x.append("<Class ClassID=\"").append(esc(c.id)).append("\">").append(esc(c.name)).append("</Class>");
		} else {
			StandInData.HolidayClass c = d.holiday(cid);
			if (c != null) {
				int page = number(p.get("page"), 1);
				int count = number(p.get("selcount"), c.messages.size());
				int from = Math.max(0, (page - 1) * count);
				for (int i = from; i < Math.min(from + count, c.messages.size()); i++)
					x.append("<Content SMSID=\"").append(esc(c.messages.get(i)[0])).append("\">")
							.append(esc(c.messages.get(i)[1])).append("</Content>");
			}
		}
		return Reply.xml(x.append("</root>").toString());
	}

	// ------------------------------------------------------------------------------------------

	private String withBase(String url) {
		return url.replace("{base}", base);
	}

	/** The path of a data-file url that starts with {base}. */
	private static String withoutBase(String url) {
		return url.replace("{base}", "");
	}

	private String newToken() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		return hex(b);
	}

	private String newCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	private static int number(String s, int def) {
		try {
			return s == null ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Upper-case hex MD5, as the app's ContactUtils.toHexString writes it. */
	static String md5Hex(String s) {
		return md5Hex(s.getBytes(StandardCharsets.UTF_8));
	}

	static String md5Hex(byte[] b) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(b));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02X", x & 0xff));
		return sb.toString();
	}

	private static void el(StringBuilder x, String name, String text) {
		x.append('<').append(name).append('>').append(esc(text == null ? "" : text)).append("</").append(name).append('>');
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** {@code java standin.server.StandInServer [port (8089)] [data file]}. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File file = args.length > 1 ? new File(args[1]) : defaultDataFile();
		StandInServer s = start(port, file);
		s.setVerbose(true);
		System.out.println("Stand-in server at " + s.baseUrl() + " (data: " + file + ")");
		System.out.println("  ContactApi.baseUrl    = " + s.baseUrl());
		System.out.println("  ContactApi.serviceUrl = " + s.serviceUrl());
		System.out.println("  ContactApi.holidayUrl = " + s.holidayUrl());
		System.out.println("  PushNotifier.pullUrl  = " + s.pullUrl());
		System.out.println("  PushNotifier.visitUrl = " + s.visitUrl());
		System.out.println("Accounts (phone / IMSI): ");
		for (StandInData.AccountEntry a : s.data.accounts)
			System.out.println("  " + a.phone + " / " + a.imsi + "  " + Arrays.toString(s.data.companiesOf(a.phone).stream().map(c -> c.name).toArray()));
	}
}
