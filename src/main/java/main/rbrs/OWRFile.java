/*
 * The constructor loads the whole file into memory. All read methods then share the m_rpos cursor,
 * which advances by the field size even past the end. Write methods append bytes to a List<Byte>,
 * which writeFile later flushes. A reader must take fields in exactly the order they were written.
 */
package main.rbrs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Reads and writes the game, save and ledger files: little-endian int32, one-byte bools and
 * strings as an int32 byte count followed by UTF-8 bytes. Reads past the end give 0, "" and false.
 */
public class OWRFile
{
	public int m_rpos;
	private byte[] m_data;

	public OWRFile(String path, boolean head)
	{
		try
		{
			m_data = Files.readAllBytes(Paths.get(path));
		} catch (IOException e)
		{
			// A missing or unreadable file gives empty data, so every read returns its default.
			m_data = new byte[0];
		}
	}

	public int read_int32()
	{
		int value = 0;
		if (m_rpos >= 0 && m_rpos + 4 <= m_data.length)
			value = ByteBuffer.wrap(m_data, m_rpos, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		// The cursor advances even when the read is out of range, so later reads stay out of
		// range.
		m_rpos += 4;
		return value;
	}

	public String read_string()
	{
		int length = read_int32();
		// A zero, negative or too-long length gives "". The cursor is already past the length
		// field but does not skip the string bytes.
		if (length <= 0 || m_rpos + length > m_data.length)
			return "";
		String value = new String(m_data, m_rpos, length, StandardCharsets.UTF_8);
		m_rpos += length;
		return value;
	}

	public boolean read_bool()
	{
		boolean value = m_rpos < m_data.length && m_data[m_rpos] != 0;
		m_rpos++;
		return value;
	}

	public void close_read()
	{
		// After this call, every further read returns its default.
		m_data = new byte[0];
	}

	public static void writeInt(int value, List<Byte> list)
	{
		for (int i = 0; i < 4; i++)
		{
			// For example, 258 is written as bytes 02 01 00 00.
			list.add((byte) (value >> (8 * i)));
		}
	}

	public static void writeString(String value, List<Byte> list)
	{
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		// The length is the byte count, not the character count: "花" writes 3, then three bytes.
		writeInt(bytes.length, list);
		for (byte b : bytes)
		{
			list.add(b);
		}
	}

	public static void writeFile(String path, List<Byte> list)
	{
		byte[] bytes = new byte[list.size()];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = list.get(i);
		}
		// Replaces any existing file; a failure is only printed.
		try (FileOutputStream out = new FileOutputStream(path))
		{
			out.write(bytes);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
