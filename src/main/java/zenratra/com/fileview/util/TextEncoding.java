/*
 * Decodes bytes as UTF-8; invalid sequences become replacement characters, never an exception.
 */
package zenratra.com.fileview.util;

import java.nio.charset.StandardCharsets;

public class TextEncoding
{
	public static String GetString(byte[] buffer)
	{
		return new String(buffer, StandardCharsets.UTF_8);
	}
}
