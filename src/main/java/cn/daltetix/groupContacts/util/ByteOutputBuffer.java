/*
 * Growable byte array that appends arrays cut or zero-padded to an expected length. It then copies
 * out the filled part or renders it as spaced hex. length counts the filled bytes, while buffer
 * may be larger.
 */
package cn.daltetix.groupContacts.util;

public final class ByteOutputBuffer
{
	private int length = 0;

	public ByteOutputBuffer()
	{
		this.buffer = new byte[1024];
	}

	/**
	 * The byte argument is ignored; it only selects the 1 MiB starting size.
	 */
	public ByteOutputBuffer( final byte temp )
	{
		this.buffer = new byte[1024 * 1024];
	}

	private static final long byteMask4 = Long.parseLong( "FF00000000", 16 );
	private static final long byteMask5 = Long.parseLong( "FF0000000000", 16 );
	private static final long byteMask6 = Long.parseLong( "FF000000000000", 16 );
	private static final long byteMask7 = byteMask6 * 16 * 16;

	private int offset = 0;

	/**
	 * Grows to 64, 128, 256, 512 or the next multiple of 1024 that covers capacity; e.g. 1500
	 * gives 2048, and the old contents are copied across.
	 */
	private void ensureCapacity( int capacity )
	{
		if ( capacity > buffer.length )
		{
			int new_capacity = 64;

			if ( capacity > 64 )
				new_capacity =
							capacity <= 128 ? 128 : capacity <= 256 ? 256
							: capacity <= 512 ? 512 : (int) Math.ceil( (double) capacity / 1024.0 ) * 1024;

			byte new_buffer[] = new byte[new_capacity];

			System.arraycopy( buffer, 0, new_buffer, 0, buffer.length );

			buffer = new_buffer;
		}

	}

	/**
	 * Appends at most expected_length bytes of byte_array and then zero-fills the rest; e.g. a
	 * 3-byte array with 5 appends 3 bytes and 2 zeros, while with 2 it appends only the first 2
	 * bytes.
	 */
	public final void write( byte[] byte_array, int expected_length )
			throws BufferException
	{
		if ( expected_length < 0 )
			throw new BufferException();

		ensureCapacity( length + expected_length );

		int copy_length = Math.min( expected_length, byte_array.length );

		System.arraycopy( byte_array, 0, buffer, length, copy_length );

		length += copy_length;

		expected_length -= copy_length;

		if ( expected_length < 0 )
			throw new BufferException();

		ensureCapacity( length + expected_length );

		for ( int i = 0; i < expected_length; i++ )
			buffer[length + i] = (byte) 0x0;

		length += expected_length;
	}

	private byte buffer[] = null;

	public final byte[] toByteArray()
	{
		byte byte_array[] = new byte[length];

		System.arraycopy( buffer, 0, byte_array, 0, length );

		return byte_array;
	}

	@Override
	public final String toString()
	{
		// Only the first length bytes are formatted, not the spare capacity.
		return ContactUtils.toSpacedHexString( buffer, length );
	}
}
