/*
 * Renders a file's byte length as decimal text; a missing file gives "0".
 */
package zenratra.com.fileview.util;

import java.io.File;

public class FileHelper
{
	/**
	 * The file's length in bytes, as text.
	 */
	public static String getSizeFile(File f)
	{
		return String.valueOf(f.length());
	}
}
