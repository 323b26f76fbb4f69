package cn.daltetix.groupContacts.util;

/**
 * Base64 编码器：每行 76 个字符（57 个输入字节）换行，结尾补 '='，编码由 android.util.Base64 完成。
 */
final class Base64Encoder extends Base64Buffer
{
	public final boolean padding = true;
	public final boolean lineBreaks = true;
	public final boolean crlf = false;

	public final boolean process( byte[] input, int len )
	{
		byte[] output = android.util.Base64.encode( input, 0, len, android.util.Base64.DEFAULT );
		System.arraycopy( output, 0, data, 0, output.length );
		count = output.length;
		return true;
	}
}
