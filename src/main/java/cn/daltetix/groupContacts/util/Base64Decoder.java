package cn.daltetix.groupContacts.util;

/**
 * Base64 解码器，解码结果写入构造时给出的缓冲区，解码由 android.util.Base64 完成。
 */
final class Base64Decoder extends Base64Buffer
{
	public Base64Decoder( byte[] output )
	{
		data = output;
	}

	/**
	 * 输入不是合法的 Base64 时返回 false。
	 */
	public final boolean process( byte[] input, int len )
	{
		byte[] output;
		try
		{
			output = android.util.Base64.decode( input, 0, len, android.util.Base64.DEFAULT );
		}
		catch ( IllegalArgumentException e )
		{
			return false;
		}
		if ( output.length > data.length )
			return false;
		System.arraycopy( output, 0, data, 0, output.length );
		count = output.length;
		return true;
	}
}
