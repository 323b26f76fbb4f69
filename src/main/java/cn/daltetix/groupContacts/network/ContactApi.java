/*
 * Sends the app's requests to the contact service and turns the replies into model objects,
 * exceptions or raw data. Each public method builds an HttpPost against serviceUrl and adds
 * headers carrying the phone, a timestamp and an MD5 over phone, timestamp, remark and a fixed
 * salt. It sends the post through a fresh client from createHttpClient and maps the status through
 * checkResponse. Most calls go through createPost, which needs a registered SIM and reads phone,
 * session and remark from AccountManager's first group, so register has to have stored a group
 * before them. register, requestValidCode and checkSoftware build their headers without
 * createPost. Every failure, checked or not, leaves through sneakyThrow unchanged.
 */
package cn.daltetix.groupContacts.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.daltetix.groupContacts.account.Account;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.account.AccountManager;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.model.SettingsNode;
import cn.daltetix.groupContacts.model.UpdateConfig;
import cn.daltetix.groupContacts.model.VersionInfo;
import cn.daltetix.groupContacts.network.error.NetworkCommException;
import cn.daltetix.groupContacts.network.error.NotAuthorizedException;
import cn.daltetix.groupContacts.network.error.SilentNetworkException;
import cn.daltetix.groupContacts.util.ByteOutputBuffer;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.ProgressListener;
import cn.daltetix.groupContacts.xml.ContactsXmlHandler;
import cn.daltetix.groupContacts.xml.XmlElement;
import cn.daltetix.groupContacts.xml.XmlParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class ContactApi
{
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static ContactApi instance;
	/**
	 * Gives the fourteen-digit year-to-second stamp. Each request formats it once and puts the
	 * same string into both the time header and the hash input, so both carry the same time.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	/*
	 * 请根据实际情况设置下面两个URL。
	 * 正常情况下，baseUrl是协议、ip和端口部分，serviceUrl为正式服务地址
	 */
	public static String baseUrl = "https://service.example:443";
	/**
	 * Built once from baseUrl when the class initializes, so assigning baseUrl later does not
	 * change serviceUrl.
	 */
	public static String serviceUrl = baseUrl + "/mobileService4";
	/**
	 * Holiday-SMS categories and messages (HolidayTypeLoadRunnable, HolidaySmsListActivity).
	 */
	public static String holidayUrl = "http://203.0.113.10/xmlResponse/xmlResponse.aspx";

	private ContactApi()
	{
	}

	public static ContactApi getInstance()
	{
		if (instance == null)
		{
			instance = new ContactApi();
		}

		return instance;
	}

	/**
	 * Reads the whole body into memory while reporting progress. If Content-Length is zero or
	 * less, the expected size is taken as 400000 bytes.
	 */
	private static InputStream readContent(ProgressListener listener, HttpResponse response)
	{
		try
		{
			InputStream in = response.getEntity().getContent();
			long contentLength = response.getEntity().getContentLength();
			long totalSize = contentLength > 0 ? contentLength : 400000;

			byte[] buffer = new byte[1024];
			ByteOutputBuffer buf = new ByteOutputBuffer((byte) 0);
			int count = 0;
			int bytesRead;

			while ((bytesRead = in.read(buffer)) != -1)
			{
				// Grows the total as data runs past it, so count never exceeds total. Example:
				// with no length, 399500 bytes are read, then a 1024-byte read arrives; total
				// becomes 401024 and count becomes 400524.
				if (count + bytesRead > totalSize)
					totalSize += bytesRead;

				count += bytesRead;

				buf.write(buffer, bytesRead);

				if (listener != null)
					listener.onProgress(count, (int) totalSize);
			}

			// A memory stream lets the caller wrap the bytes, for example in a GZIPInputStream,
			// after the network stream is used up.
			return new ByteArrayInputStream(buf.toByteArray());
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Only status 200 passes, and any other 2xx still throws. 505 maps to SilentNetworkException,
	 * 401 to NotAuthorizedException, and everything else to NetworkCommException.
	 */
	private static void checkResponse(HttpResponse response)
	{
		try
		{
			if (response.getStatusLine().getStatusCode() == 505)
				throw new SilentNetworkException();
			else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED)
				throw new NotAuthorizedException();
			else if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new NetworkCommException();
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Signs a request: hash = hex MD5 of phone + time + remark + salt. The session goes in its own
	 * header and is not part of the hash.
	 */
	private static void addAuthHeaders(HttpRequestBase request, String phone, String session, String remark)
	{
		String time = dateFormat.format(new Date());
		StringBuilder sb = new StringBuilder();
		sb.append(phone);
		sb.append(time);
		sb.append(remark);
		sb.append("<request-hash-salt>");
		String hash = "";

		try
		{
			hash = ContactUtils.toHexString(MessageDigest.getInstance("MD5").digest(sb.toString().getBytes()));
		}
		catch (NoSuchAlgorithmException e)
		{
			// If MD5 is unavailable, the request still goes out, with an empty hash header.
			ContactUtils.logException("", e);
		}

		request.setHeader("X-group-contact-isdn", phone);
		request.setHeader("X-group-contact-session", session);
		request.setHeader("X-group-contact-time", time);
		request.setHeader("X-group-contact-hash", hash);

		// The device and OS headers are the same on every signed request.
		TelephonyManager tm = (TelephonyManager) MainApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = ContactUtils.getSimSubscriberId();
		String imei = tm.getDeviceId();

		request.setHeader("X-group-contact-imsi", imsi);
		request.setHeader("X-group-contact-imei", imei);
		request.setHeader("X-group-contact-type", "ANDROID");
		request.setHeader("X-group-contact-ver", getAppVersion());
		request.setHeader("X-group-contact-osver", Build.VERSION.RELEASE);
		request.setHeader("X-group-contact-model", Build.MODEL);
	}

	/**
	 * Returns the package versionCode as a decimal string, for example 12 becomes "12", or "" if
	 * the package lookup fails.
	 */
	public static String getAppVersion()
	{
		String version = "";

		try
		{
			version += MainApp.getInstance().getPackageManager().getPackageInfo(MainApp.getInstance().getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			ContactUtils.logException("", e);
		}

		return version;
	}

	/**
	 * True if either the mobile or the Wi-Fi network reports CONNECTED.
	 */
	public static boolean isNetworkAvailable()
	{
		ConnectivityManager mgr = (ConnectivityManager) MainApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobileInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || wifi.getState() == NetworkInfo.State.CONNECTED;
	}

	/**
	 * Builds a new client for each request. It speaks HTTP/1.1 with UTF-8, uses default port 8081
	 * for http and 443 for https, and uses a thread-safe connection manager. Any setup failure
	 * becomes a NetworkCommException.
	 */
	private HttpClient createHttpClient()
	{
		try
		{
			try
			{
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// A KeyStore must be loaded before use; null arguments give an empty store. The
				// superclass only receives this empty store, and trust decisions come from
				// SystemTrustManager.
				trustStore.load(null, null);

				SSLSocketFactory sf = new SystemTrustSslSocketFactory(this, trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, "UTF-8");

				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 8081));
				registry.register(new Scheme("https", sf, 443));

				ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

				return new DefaultHttpClient(ccm, params);
			}
			catch (Exception ex)
			{
				throw new NetworkCommException();
			}
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Throws NotAuthorizedException("no register") unless the SIM is registered. The first group
	 * supplies the phone, the session and the hash remark.
	 */
	private static HttpPost createPost(String url)
	{
		try
		{
			if (!ContactUtils.isSimRegistered())
				throw new NotAuthorizedException("no register");

			AccountManager am = AccountManager.getInstance();

			// The group name serves as the phone, the group code as the session and the group
			// remark as the hash remark.
			AccountGroup group = am.getFirstGroup();

			String uri = serviceUrl + url;

			HttpPost post = new HttpPost(uri);

			addAuthHeaders(post, group.getGroupName(), group.getGroupCode(), group.getGroupRemark());

			return post;
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Registers the device in one of two modes. With a null or empty phone, the hash covers IMSI +
	 * time + salt and no phone header is sent. Otherwise it covers phone + time + remark + salt.
	 * It returns the accounts from the response XML, with the session taken from the response
	 * header.
	 */
	public final AccountGroup register(String phoneNum, String remark) throws IOException
	{
		try
		{
			HttpPost post = new HttpPost(serviceUrl + "/register");
			TelephonyManager tm = (TelephonyManager) MainApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = ContactUtils.getSimSubscriberId();
			String imei = tm.getDeviceId();

			// Without an IMSI there is nothing to sign in phone-less mode, so registration stops
			// here for both modes.
			if (imsi == null)
				throw new NotAuthorizedException();

			String time = dateFormat.format(new Date());
			StringBuilder sb = new StringBuilder();

			if (phoneNum == null || phoneNum.equals(""))
			{
				sb.append(imsi);
				sb.append(time);
			}
			else
			{
				sb.append(phoneNum);
				sb.append(time);
				sb.append(remark);
			}

			sb.append("<request-hash-salt>");

			String hash = "";

			try
			{
				hash = ContactUtils.toHexString(MessageDigest.getInstance("MD5").digest(sb.toString().getBytes()));
			}
			catch (NoSuchAlgorithmException e)
			{
				ContactUtils.logException("", e);
			}

			if (phoneNum != null && !phoneNum.equals(""))
				post.setHeader("X-group-contact-isdn", phoneNum);
			post.setHeader("X-group-contact-imsi", imsi);
			post.setHeader("X-group-contact-time", time);
			post.setHeader("X-group-contact-hash", hash);
			post.setHeader("X-group-contact-imei", imei);
			post.setHeader("X-group-contact-type", "ANDROID");
			post.setHeader("X-group-contact-ver", getAppVersion());
			post.setHeader("X-group-contact-osver", Build.VERSION.RELEASE);
			post.setHeader("X-group-contact-model", Build.MODEL);

			// The form body is empty; all data goes in headers.
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpClient httpClient = createHttpClient();

			HttpResponse response = httpClient.execute(post);

			checkResponse(response);

			XmlParser parser = new XmlParser();
			XmlElement outXml = XmlParser.parse2(response.getEntity().getContent()).getRoot();

			AccountGroup retval = new AccountGroup();
			retval.readAccounts(outXml);

			// 手机号为空字符串时，手机号和验证码取自返回的第一个联系人
			if (phoneNum != null && phoneNum.equals(""))
			{
				// Only an exact empty string reaches this branch. A null phone goes to the else
				// branch and stores a null name. A response with no accounts makes get(0) throw.
				retval.setGroupName(((Account) retval.getAccounts().get(0)).getPhone());
				retval.setGroupRemark(((Account) retval.getAccounts().get(0)).getValidCode());
			}
			else
			{
				retval.setGroupName(phoneNum);
				retval.setGroupRemark(remark);
			}

			// 设置session
			Header[] header = response.getHeaders("X-group-contact-session");

			// Without a session header, the group code is left unset.
			if (header.length > 0)
				retval.setGroupCode(header[0].getValue());

			return retval;
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * 下载联系人.
	 * 
	 * @param listener 进度回调
	 * @param companyId 公司id
	 * @param type 下载类型
	 * @param deptIds 部门id
	 */
	public final SettingsNode downloadContacts(ProgressListener listener, String companyId, String type, String deptIds) throws IOException
	{
		try
		{
			HttpPost post = createPost("/downloadContacts");

			// Asks for gzip; the encoding check below decompresses only if the server reports
			// gzip.
			post.addHeader("Accept-Encoding", "gzip");

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("company_code", companyId));
			params.add(new BasicNameValuePair("download_type", type));
			params.add(new BasicNameValuePair("dept_values", deptIds));

			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpClient httpClient = createHttpClient();

			HttpResponse response = httpClient.execute(post);

			checkResponse(response);

			// The body is buffered fully first, so progress counts compressed bytes when gzip is
			// used.
			InputStream in = readContent(listener, response);

			Header contentEncoding = response.getEntity().getContentEncoding();

			if (contentEncoding != null && contentEncoding.getValue().contains("gzip"))
			{
				in = new GZIPInputStream(in);	//如果使用GZIP
			}

			// Reports -1 after every byte is read and before parsing starts.
			if (listener != null)
				listener.onProgress(-1);

			ContactUtils.logInfo("开始数据解析");

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// ContactsXmlHandler matches on localName, which only a namespace-aware parser fills.
			factory.setNamespaceAware(true);
			SAXParser parser;

			parser = factory.newSAXParser();
			ContactsXmlHandler contactHandler = new ContactsXmlHandler();

			parser.parse(in, contactHandler);

			in.close();

			ContactUtils.logInfo("开始数据解析完成");

			// The handler builds the SettingsNode tree while the SAX parse streams through.
			return contactHandler.getCompany();
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * 提交意见.
	 * 
	 * @param content 要提交的内容
	 */
	public final boolean submitComments(String content) throws IOException
	{
		try
		{
			HttpPost post = createPost("/submitComments");
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("content", content));

			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpClient httpClient = createHttpClient();

			HttpResponse response = httpClient.execute(post);

			checkResponse(response);

			// Returns true or throws; a non-200 reply never returns false.
			return true;
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * 报告错误.
	 * 
	 * @param error 错误描述
	 */
	public final boolean reportError(String error, String company, String extra) throws IOException
	{
		try
		{
			HttpPost post = createPost("/reportError");
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// The company argument is sent as contact_code and the extra argument as company_code.
			params.add(new BasicNameValuePair("contact_code", company));
			params.add(new BasicNameValuePair("company_code", extra));
			params.add(new BasicNameValuePair("error_desc", error));

			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpClient httpClient = createHttpClient();

			HttpResponse response = httpClient.execute(post);

			checkResponse(response);

			return true;
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * 上传备份的通讯录.
	 * 
	 * @param contacts 要上传的数据，字节数组
	 * @param filename 备份文件的名字
	 */
	public final boolean backupContacts(byte[] contacts, String filename) throws IOException
	{
		try
		{
			// The MD5 of the exact bytes sent goes in a header beside the raw body, so the
			// receiver can check them against each other.
			String hash = ContactUtils.toHexString(MessageDigest.getInstance("MD5").digest(contacts));
			HttpPost post = createPost("/backup");

			post.setHeader("X-group-contact-filename", filename);
			post.setHeader("X-group-contact-content-hash", hash);
			post.setEntity(new ByteArrayEntity(contacts));

			HttpClient httpClient = createHttpClient();

			HttpResponse response = httpClient.execute(post);

			checkResponse(response);

			return true;
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * 获取验证码.
	 * 
	 * @param phoneNum 手机号
	 * @return String 返回null时表示失败
	 */
	public final String requestValidCode(String phoneNum) throws IOException
	{
		try
		{
			// Uses no createPost, so it works before any group is registered. Session and remark
			// are empty, so the hash covers phone + time + salt.
			HttpPost post = new HttpPost(serviceUrl + "/getValidcode");

			addAuthHeaders(post, phoneNum, "", "");

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("phone", phoneNum));

			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpClient httpClient = createHttpClient();

			HttpResponse response = httpClient.execute(post);
			String retval = null;

			// 401 throws, any other non-200 returns null, and 200 returns the session header or ""
			// if the header is absent. Unlike checkResponse, this does not handle 505 separately.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED)
				throw new NotAuthorizedException();
			else if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				retval = null;
			else
			{
				retval = "";
				Header[] header = response.getHeaders("X-group-contact-session");

				if (header.length > 0)
					retval = header[0].getValue();
			}

			return retval;
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * 检查通讯录版本,是否公司有更新.
	 * 
	 */
	public final List checkContactVersion() throws IOException
	{
		try
		{
			AccountManager am = AccountManager.getInstance();
			AccountGroup group = am.getFirstGroup();

			// Checked here because createPost only tests SIM registration and would otherwise fail
			// on a null group.
			if (group == null)
			{
				throw new NotAuthorizedException("no register");
			}

			HttpPost post = createPost("/checkContactVersion");

			List<UpdateConfig> retval = new LinkedList<UpdateConfig>();
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("phone", group.getGroupName()));

			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpClient httpClient = createHttpClient();

			HttpResponse response = httpClient.execute(post);

			checkResponse(response);

			XmlParser parser = new XmlParser();
			XmlElement outXml = XmlParser.parse2(response.getEntity().getContent()).getRoot();

			// Each company child element becomes one UpdateConfig; no such child gives an empty
			// list.
			List<XmlElement> nodes = outXml.getChildrenNamed("company");
			for (XmlElement e : nodes)
			{
				UpdateConfig host = new UpdateConfig();
				host.loadFrom(e);

				retval.add(host);
			}

			return retval;
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * 恢复通讯录.
	 * 
	 * @param filename 要恢复的备份文件名
	 */
	public final byte[] restoreContacts(String filename) throws IOException
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			HttpPost post = createPost("/restore");
			post.setHeader("X-group-contact-filename", filename);

			HttpClient client = createHttpClient();
			HttpParams httpParams = client.getParams();
			// Connection timeout in milliseconds.
			httpParams.setParameter("http.connection.timeout", 10000);	//10s

			HttpResponse response = client.execute(post);
			// The hash header is read before the status check, so a reply without it returns null
			// whatever its status.
			Header[] header = response.getHeaders("X-group-contact-content-hash");

			if (header == null || header.length <= 0)
				return null;

			String hash = header[0].getValue();

			checkResponse(response);

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];

			InputStream is = response.getEntity().getContent();
			int count;

			while ((count = is.read(buffer)) != -1)
			{
				os.write(buffer, 0, count);
			}

			byte[] contents = os.toByteArray();
			md.update(contents);
			String resultHash = ContactUtils.toHexString(md.digest());

			// Compares the body's MD5 against the header ignoring case, so hex case does not
			// matter; on mismatch it returns null, not partial data.
			if (!resultHash.equalsIgnoreCase(hash))
				return null;

			return contents;
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	// 检查软件版本
	public final VersionInfo checkSoftware() throws IOException
	{
		try
		{
			AccountManager am = AccountManager.getInstance();
			AccountGroup group = am.getFirstGroup();
			HttpPost post = new HttpPost(serviceUrl + "/checkSoftware");
			if (group != null)
			{
				addAuthHeaders(post, group.getGroupName(), "", "");
			}
			else
			{
				// With no registered group, the request is signed with a fixed number in place of
				// a phone.
				addAuthHeaders(post, "13900000000", "", "");
			}

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpClient httpClient = createHttpClient();

			HttpResponse response = httpClient.execute(post);

			checkResponse(response);

			XmlParser parser = new XmlParser();
			XmlElement xmlElement = XmlParser.parse2(response.getEntity().getContent()).getRoot();

			VersionInfo version = new VersionInfo();
			version.loadFrom(xmlElement);

			return version;
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	// 获得备份文件的列表
	public final String[] getFileList(String phoneNum) throws IOException
	{
		try
		{
			HttpPost post = createPost("/getFileList");
			// The phone number is sent in the filename header.
			post.setHeader("X-group-contact-filename", phoneNum);

			HttpClient client = createHttpClient();
			HttpParams httpParams = client.getParams();
			httpParams.setParameter("http.connection.timeout", 10000);	//10s

			HttpResponse response = client.execute(post);

			checkResponse(response);

			ByteArrayOutputStream os = new ByteArrayOutputStream();

			String body = EntityUtils.toString(response.getEntity());
			String[] fileNames = null;

			// The body is a colon-separated list, for example "a.bak:b.bak" gives two names. An
			// empty or null body gives null, not an empty array.
			if (body != null && !body.equals(""))
			{
				fileNames = body.split(":");
			}

			return fileNames;
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	//删除一个备份文件
	public final boolean deleteFile(String phoneNum) throws IOException
	{
		try
		{
			HttpPost post = createPost("/deleteFile");
			// The value goes in the filename header, as in restoreContacts.
			post.setHeader("X-group-contact-filename", phoneNum);

			HttpClient client = createHttpClient();
			HttpParams httpParams = client.getParams();
			httpParams.setParameter("http.connection.timeout", 10000);	//10s

			HttpResponse response = client.execute(post);

			checkResponse(response);

			return true;
		}
		catch (Throwable ex)
		{
			throw sneakyThrow(ex);
		}
	}

	// 原样抛出异常（包括受检异常），不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The unchecked cast is erased, so the original exception propagates unwrapped. Call sites
		// write "throw sneakyThrow(ex)" only so the compiler sees the path end.
		throw (T) thrown;
	}
}
