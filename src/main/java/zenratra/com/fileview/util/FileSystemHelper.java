/*
 * Produces the path strings the file list works with and reads them back. GetRoots and getFiles
 * pass every directory through addDirSep. isDirectory trusts that trailing separator alone and
 * never touches the disk, so it only answers correctly for paths made here. The external storage
 * methods wrap Environment's state and directory.
 */
package zenratra.com.fileview.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Paths as the list shows them: directories end with the separator, the ".." row does not.
 */
public class FileSystemHelper
{
	public static String[] GetRoots()
	{
		File[] roots=File.listRoots();
		String[] ret=new String[roots.length];
		for(int x=0;x<roots.length;x++)
		{
			ret[x]=addDirSep(roots[x].getPath());
		}
		return ret;
	}
	
	/**
	 * Whether the external storage is mounted; when scrittura is false a read-only mount is enough.
	 */
	public static boolean storageEsternoDisponibile(boolean scrittura)
	{
		String stato=Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(stato)
				|| (!scrittura && Environment.MEDIA_MOUNTED_READ_ONLY.equals(stato));
	}
	
	public static String getPathNameRootSD()
	{
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	public static String addDirSep(String path)
	{
		return path.endsWith(File.separator) ? path : path+File.separator;
	}
	
	/**
	 * The ".." row, then the entries of dir in name order as full paths.
	 */
	public static List<String> getFiles(String dir) throws Exception
	{
		String base=addDirSep(dir);
		File[] files=new File(base).listFiles();
		// listFiles gives null for a missing, unreadable or non-directory path; the message names
		// dir so the error dialog shows which one failed.
		if (files==null) throw new Exception("Impossibile leggere la cartella "+dir);
		// File order compares path strings, which all share base here, so the rows sort by name,
		// case-sensitively on Unix.
		Arrays.sort(files);
		List<String> ret=new ArrayList<String>();
		ret.add(base+"..");
		for(File f : files)
		{
			ret.add(f.isDirectory() ? addDirSep(f.getPath()) : f.getPath());
		}
		return ret;
	}
	
	public static boolean isDirectory(String path)
	{
		return path.endsWith(File.separator);
	}
	
	/**
	 * The last name of the path; a root gives itself.
	 */
	public static String getNameFile(String path)
	{
		String nome=new File(path).getName();
		return nome.length()>0 ? nome : path;
	}
}
