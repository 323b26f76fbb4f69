/*
 * Encodes bytes to a Base64 string and decodes it back, sizing the output array from the input
 * length before a Base64Encoder or Base64Decoder fills it through process.
 */
package cn.daltetix.groupContacts.util;

import java.io.UnsupportedEncodingException;

/**
 * <p>Base64 encoding and decoding.</p>
 */
public class Base64
{
	private Base64() {}

	public static String encode( byte[] input )
	{
		try
		{
			int i = input.length;
			Base64Encoder encoder = new Base64Encoder();
			// Four output characters per full 3-byte group; e.g. 5 input bytes give 4 here, then 8
			// with padding or 7 without.
			int j = i / 3 * 4;
			if ( encoder.padding )
			{
				if ( i % 3 > 0 )
					j += 4;
			}
			else
				switch ( i % 3 )
				{
					case 0:
						break;
					case 1:
						j += 2;
						break;
					case 2:
						j += 3;
						break;
				}
			if ( ( encoder.lineBreaks ) && ( i > 0 ) )
			{
				// one line break for every 57 input bytes
				int k = ( i - 1 ) / 57 + 1;
				j += k * ( ( encoder.crlf ) ? 2 : 1 );
			}
			encoder.data = new byte[j];
			encoder.process( input, i );
			assert encoder.count == j;
			return new String( encoder.data, "US-ASCII" );
		}
		catch ( UnsupportedEncodingException e )
		{
			// Every Java platform must support US-ASCII, so this is not expected to happen.
			throw new AssertionError( e );
		}
	}

	public static byte[] decode( String str )
	{
		byte[] bytes = str.getBytes();
		int i = bytes.length;
		// i*3/4 bytes is enough room for the decoded output; the result is trimmed below when
		// count comes out smaller.
		Base64Decoder decoder = new Base64Decoder( new byte[i * 3 / 4] );
		if ( !decoder.process( bytes, i ) )
			throw new IllegalArgumentException( "bad base-64" );
		byte[] result;
		if ( decoder.count == decoder.data.length )
			result = decoder.data;
		else
		{
			result = new byte[decoder.count];
			System
					.arraycopy( decoder.data, 0, result, 0, decoder.count );
		}
		return result;
	}
}
