/*
 * Looks up the place name for a phone number using four asset files, which are loaded once into a
 * lazily created singleton. locate chooses the table from the number's form. Numbers with a
 * foreign international prefix are matched against a text list of prefixes. Eleven-digit numbers
 * starting with 1 are binary-searched by their first seven digits in a binary index whose records
 * point into a list of names. Fixed-line numbers are binary-searched by three area digits in a
 * range list. A loader that fails returns early and leaves its table empty or partly filled, and
 * locate then returns null.
 */
package cn.daltetix.groupContacts.data;

import android.content.res.AssetManager;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PhoneLocator {
	private static PhoneLocator instance = null;
	/**
	 * segmentCount records of 12 bytes each, made of three big-endian ints: range start, range
	 * end, and an index into addressNames.
	 */
	private byte[] indexBytes;
	private int segmentCount;
	private ArrayList addressNames;
	private ArrayList fixSegments;
	private List prefixEntries;

	private PhoneLocator() {
		addressNames = new ArrayList();
		fixSegments = new ArrayList();
		segmentCount = 0;
		prefixEntries = new ArrayList();
	}

	/**
	 * Returns -1 when num is below the record's range, 1 when it is above, and 0 when it is
	 * inside. This is the comparator for lookupSegment's binary search.
	 */
	private int compareSegment(int index, int num) {
		int start = readInt(indexBytes, index * 12);
		int end = readInt(indexBytes, index * 12 + 4);
		if (num < start) {
			return -1;
		} else if (num > end) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Big-endian decode of four bytes. For example, bytes 0x00 0x00 0x01 0x02 give 258. The masks
	 * stop negative bytes from sign-extending into the higher bits.
	 */
	private static int readInt(byte[] bytes, int index) {
		return (bytes[index + 3] & 0xff) | (bytes[index + 2] << 8 & 0xff00)
				| (bytes[index + 1] << 16 & 0xff0000)
				| (bytes[index] << 24 & 0xff000000);
	}

	public static PhoneLocator getInstance() {
		if (instance == null) {
			// instance is assigned before the loaders run, and each loader fills a different
			// field. The lookups need all four tables, so locate should be called only on the
			// instance this method returns.
			instance = new PhoneLocator();
			PhoneLocator phoneLocate = instance;
			ContactUtils.logInfo((new Date()).getTime() + "   加载地址数据开始");
			phoneLocate.loadAddressNames();
			phoneLocate.loadIndex();
			phoneLocate.loadPrefixes();
			phoneLocate.loadFixSegments();
			ContactUtils.logInfo((new Date()).getTime() + "   加载地址数据结束");
		}

		return instance;
	}

	private String getAddress(int index) {
		int addressIndex = readInt(indexBytes, index * 12 + 8);
		// An index outside the names list yields null instead of throwing.
		return addressIndex < 0 || addressIndex >= addressNames.size() ? null
				: (String) addressNames.get(addressIndex);
	}

	/**
	 * Binary search over fixSegments, which must be sorted ascending with no overlaps. An empty
	 * list makes get(0) throw, and locate turns that into null.
	 */
	private String lookupFixSegment(String ph) {
		int num = Integer.parseInt(ph);
		int end = fixSegments.size() - 1;
		if (((PhoneSegment) fixSegments.get(0)).compareToRange(num) < 0) {
			return null;
		}
		if (((PhoneSegment) fixSegments.get(end)).compareToRange(num) > 0) {
			return null;
		}
		if (((PhoneSegment) fixSegments.get(0)).compareToRange(num) == 0) {
			return ((PhoneSegment) fixSegments.get(0)).code;
		}
		if (((PhoneSegment) fixSegments.get(end)).compareToRange(num) == 0) {
			return ((PhoneSegment) fixSegments.get(end)).code;
		}
		int begin = 0;
		// The loop keeps num strictly between the begin and end records. For example, with ranges
		// [10-19], [30-39], [50-59] and num 25, the first mid is 1, which gives -1 and sets end to
		// 1. The indices are then adjacent, so 25 lies in a gap and the result is null.
		while (end - begin > 1) {
			int mid = (begin + end) / 2;
			int comparedResult = ((PhoneSegment) fixSegments.get(mid))
					.compareToRange(num);
			if (comparedResult == 0) {
				return ((PhoneSegment) fixSegments.get(mid)).code;
			}
			if (comparedResult < 0) {
				end = mid;
			} else {
				begin = mid;
			}
		}

		return null;
	}

	private void loadPrefixes() {
		InputStream inputStream = null;
		BufferedReader reader = null;
		try {
			inputStream = MainApp.getInstance().getResources().getAssets()
					.open("phone_seg_out.db");
			reader = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line is "prefix,location". Lines that do not split into exactly two fields
				// are ignored.
				String[] parts = line.split(",");
				if (parts.length == 2) {
					prefixEntries.add(new PrefixEntry(parts[0].trim(),
							parts[1].trim()));
				}
			}
		} catch (Exception e) {
			return;
		}

		try {
			reader.close();
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException ex) {
			ContactUtils.logException("", ex);
		}
	}

	/**
	 * Same search as lookupFixSegment, but over the binary index. After a failed load, indexBytes
	 * is null, the first compareSegment throws, and locate returns null.
	 */
	private String lookupSegment(String ph) {
		int num = Integer.parseInt(ph);
		int end = segmentCount - 1;
		if (compareSegment(0, num) < 0) {
			return null;
		}
		if (compareSegment(end, num) > 0) {
			return null;
		}
		if (compareSegment(0, num) == 0) {
			return getAddress(0);
		}
		if (compareSegment(end, num) == 0) {
			return getAddress(end);
		}
		int begin = 0;
		while (end - begin > 1) {
			int mid = (begin + end) / 2;
			int comparedResult = compareSegment(mid, num);
			if (comparedResult == 0) {
				return getAddress(mid);
			}
			if (comparedResult < 0) {
				end = mid;
			} else {
				begin = mid;
			}
		}

		return null;
	}

	private void loadFixSegments() {
		InputStream inputStream = null;
		BufferedReader reader = null;
		try {
			inputStream = MainApp.getInstance().getResources().getAssets()
					.open("phone_seg_fix.db");
			reader = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(",");
				// Each line is "start,end,code", where start and end are the three-digit values
				// that locate extracts.
				if (parts.length == 3) {
					fixSegments.add(new PhoneSegment(this, Integer
							.parseInt(parts[0].trim()), Integer
							.parseInt(parts[1].trim()), parts[2].trim()));
				}
			}
		} catch (Exception e) {
			return;
		}

		try {
			reader.close();
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException ex) {
			ContactUtils.logException("", ex);
		}
	}

	private void loadAddressNames() {
		InputStream inputStream = null;
		BufferedReader reader = null;
		try {
			inputStream = MainApp.getInstance().getResources().getAssets()
					.open("addr_name.db");
			reader = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
			// The first line gives the name count, and each following line is one name. A name's
			// position in the list is the address index stored in the binary records. A file
			// shorter than the count stops the loop early.
			int lines = Integer.parseInt(reader.readLine());
			String line = reader.readLine();
			for (int i = 0; i < lines && line != null; i++) {
				addressNames.add(line.trim());
				line = reader.readLine();
			}

		} catch (Exception ex) {
			return;
		}

		try {
			reader.close();
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException ex) {
			ContactUtils.logException("", ex);
		}
	}

	private void loadIndex() {
		InputStream inputStream = null;
		byte[] segmentCountBytes = new byte[4];

		try {
			inputStream = MainApp.getInstance().getResources().getAssets()
					.open("phone_seg.db", AssetManager.ACCESS_STREAMING);
			// The first four bytes hold the big-endian record count, which sizes the buffer.
			inputStream.read(segmentCountBytes);
			segmentCount = readInt(segmentCountBytes, 0);
			indexBytes = new byte[segmentCount * 12];
			int current = 0;
			// read may return fewer bytes than requested, so the loop keeps reading until the
			// buffer is full or the stream ends.
			do {
				if (current >= segmentCount * 12) {
					break;
				}
				int read = inputStream.read(indexBytes, current, segmentCount
						* 12 - current);
				if (read <= 0) {
					break;
				}
				current += read;
			} while (true);
			// A short file turns mobile lookups off: the count drops to 0 and the index is
			// discarded.
			if (current != segmentCount * 12) {
				segmentCount = 0;
				indexBytes = null;
			}
			if (inputStream == null) {
				return;
			}
		} catch (Exception ex) {
			return;
		}

		try {
			inputStream.close();
		} catch (IOException ex) {
			ContactUtils.logException("", ex);
		}
	}

	public final String locate(String number) {
		String address = null;
		try {
			// Any leading + or 00 not followed by 86 is treated as a foreign number and resolved
			// only through the prefix list.
			if ((number.startsWith("+") && !number.startsWith("+86"))
					|| (number.startsWith("00") && !number.startsWith("0086"))) {
				if (prefixEntries != null) {
					// The international prefix is dropped: "+44..." and "0044..." both become
					// "44...".
					String intlNumber = number.substring(number.startsWith("00") ? 2 : 1);
					for (int i = 0; i < prefixEntries.size(); i++) {
						PrefixEntry entry = (PrefixEntry) prefixEntries.get(i);
						// A number shorter than the prefix cannot match. Otherwise the number's
						// leading characters are compared with the prefix, and the first entry in
						// file order wins. For example, if "1" is listed before "1264", then
						// "1264..." matches "1".
						int comp = intlNumber.length() < entry.prefix.length() ? 1
								: entry.prefix.compareTo(intlNumber.substring(0, entry.prefix.length()));
						if (comp == 0) {
							address = ((PrefixEntry) prefixEntries.get(i)).location;
							break;
						}
					}

				}
			} else if (number.startsWith("+86") || number.startsWith("0086")) {
				// Both +86 and 0086 are domestic: the country code is dropped before the lookup.
				String domesticNumber = number.substring(number.startsWith("+86") ? 3 : 4);
				// For example, "+8613800000000" becomes "13800000000", which is looked up as
				// "1380000". Any other domestic form longer than three digits uses its first three
				// digits as the area code.
				if (domesticNumber.charAt(0) == '1' && domesticNumber.length() == 11) {
					address = lookupSegment(domesticNumber.substring(0, 7));
				} else if (domesticNumber.length() > 3) {
					address = lookupFixSegment(domesticNumber.substring(0, 3));
				}
			} else if (number.charAt(0) == '1' && number.length() == 11) {
				address = lookupSegment(number.substring(0, 7));
			} else if (number.charAt(0) == '0' && number.length() > 4) {
				// For a local fixed-line number, the leading 0 is skipped and the next three
				// digits are used. For example, "02112345678" is looked up as "211".
				address = lookupFixSegment(number.substring(1, 4));
			}
		} catch (Exception e) {
			// A null or empty number, non-digit text reaching parseInt, and an empty table all end
			// here, so the result is null.
			ContactUtils.logException("group", e);
			address = null;
		}
		return address;
	}
}
