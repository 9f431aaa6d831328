/*
 * Tests drive MainActivity and ViewerActivity through Robolectric. Helpers launch an activity from
 * an intent, read list rows, tap rows or click buttons, and return the intent started next, so
 * navigation is checked as a chain of intents. Each test gets a fresh temporary tree, and dialogs
 * are read from the latest alert.
 */
package zenratra.com.fileview.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import zenratra.com.fileview.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileViewTest
{
	/**
	 * Gives each test a new folder that is deleted afterwards, so listings never see other tests'
	 * files.
	 */
	@Rule public TemporaryFolder tmp=new TemporaryFolder();

	/** Launched like the app: no extras at the top level, both extras as openActivity sets them. */
	private static MainActivity main(String dir)
	{
		Intent i=new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		if (dir!=null) i.putExtra(ActivityBase.KEY_PARENT_DIR, dir).putExtra(ActivityBase.KEY_FILE, "");
		return Robolectric.buildActivity(MainActivity.class, i).setup().get();
	}

	private static ViewerActivity viewer(Intent i)
	{
		assertEquals(ViewerActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(ViewerActivity.class, i).setup().get();
	}

	private static List<String> items(MainActivity a)
	{
		ListView l=a.findViewById(R.id.lstFiles);
		List<String> ret=new ArrayList<String>();
		// Items are the full path strings, not the labels the rows show.
		for (int x=0; x<l.getAdapter().getCount(); x++) ret.add((String)l.getAdapter().getItem(x));
		return ret;
	}

	private static View row(MainActivity a, int pos)
	{
		ListView l=a.findViewById(R.id.lstFiles);
		return l.getAdapter().getView(pos, null, l);
	}

	/** Taps a row and returns the activity it starts, if any. */
	private static Intent tap(MainActivity a, int pos)
	{
		ListView l=a.findViewById(R.id.lstFiles);
		l.performItemClick(null, pos, pos);
		// Consumes the recorded intent and gives null when nothing was started, as when a file row
		// is tapped.
		return shadowOf(a).getNextStartedActivity();
	}

	private static Intent click(android.app.Activity a, int id)
	{
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static int resId(android.graphics.drawable.Drawable d)
	{
		// The resource id the drawable was loaded from, so icons and backgrounds compare as ids.
		return shadowOf(d).getCreatedFromResId();
	}

	private static String text(android.app.Activity a, int id)
	{
		return ((TextView)a.findViewById(id)).getText().toString();
	}

	private static String dialog()
	{
		ShadowAlertDialog d=shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		return d.getTitle()+": "+d.getMessage();
	}

	/** A folder holding a folder and a file, listed by MainActivity. */
	private File dir() throws Exception
	{
		File d=tmp.newFolder("elenco");
		new File(d, "zeta").mkdir();
		// Eight bytes in UTF-8, the size the info test expects; the \r lets the viewer test check
		// how line ends are shown.
		Files.write(new File(d, "alfa.txt").toPath(), "uno\r\ndue".getBytes(StandardCharsets.UTF_8));
		return d;
	}

	@Test
	public void startListsTheRootsWithOpenAndInfoDisabled()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity a=main(null);
		// With storage removed only the file system roots remain, which on a Unix host is just
		// "/".
		assertEquals(Arrays.asList("/"), items(a));
		assertEquals("/", ((TextView)row(a, 0).findViewById(R.id.lblItem)).getText().toString());
		assertFalse(a.findViewById(R.id.cmdOpen).isEnabled());
		assertFalse(a.findViewById(R.id.cmdInfo).isEnabled());
	}

	@Test
	public void topLevelEndsWithTheExternalStorageWhenMountedEvenReadOnly()
	{
		for (String state : new String[] {Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY})
		{
			ShadowEnvironment.setExternalStorageState(state);
			List<String> items=items(main(null));
			assertEquals("/", items.get(0));
			// The storage folder comes last, with a trailing separator marking it as a directory.
			assertEquals(Environment.getExternalStorageDirectory().getPath()+File.separator, items.get(items.size()-1));
		}
	}

	@Test
	public void listsUpRowThenEntriesInNameOrderWithTheirIcons() throws Exception
	{
		File d=dir();
		MainActivity a=main(d.getPath());
		// The up row comes first, then files and folders mixed in name order rather than folders
		// first.
		assertEquals(Arrays.asList(d+"/..", d+"/alfa.txt", d+"/zeta/"), items(a));
		int[] icons={R.drawable.dirup, R.drawable.file, R.drawable.dir};
		String[] names={"..", "alfa.txt", "zeta"};
		for (int x=0; x<3; x++)
		{
			assertEquals(names[x], ((TextView)row(a, x).findViewById(R.id.lblItem)).getText().toString());
			assertEquals(icons[x], resId(((ImageView)row(a, x).findViewById(R.id.imgItem)).getDrawable()));
		}
	}

	@Test
	public void tappingAFolderListsIt() throws Exception
	{
		File d=dir();
		Intent i=tap(main(d.getPath()), 2);
		// A folder opens in a new MainActivity, not by refreshing this one.
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(d+"/zeta/", i.getStringExtra(ActivityBase.KEY_PARENT_DIR));
	}

	@Test
	public void upRowListsTheParentOrTheTopLevelFromAFirstLevelFolder() throws Exception
	{
		File b=tmp.newFolder("a", "b");
		// From a/b the parent comes from File.getParent, so it has no trailing separator.
		assertEquals(b.getParent(), tap(main(b.getPath()), 0).getStringExtra(ActivityBase.KEY_PARENT_DIR));
		// first is e.g. "/tmp" when the tree sits under /tmp; going up from a first-level folder
		// sends an empty directory, which means the top level.
		String first=File.separator+b.toPath().getName(0);
		assertEquals("", tap(main(first), 0).getStringExtra(ActivityBase.KEY_PARENT_DIR));
	}

	@Test
	public void tappingAFileSelectsItAndEnablesOpenAndInfo() throws Exception
	{
		MainActivity a=main(dir().getPath());
		assertNull(tap(a, 1));
		assertTrue(a.findViewById(R.id.cmdOpen).isEnabled());
		assertTrue(a.findViewById(R.id.cmdInfo).isEnabled());
		assertEquals(R.drawable.sfondo_selected, resId(row(a, 1).getBackground()));
		assertEquals(R.drawable.sfondo_item, resId(row(a, 2).getBackground()));
	}

	@Test
	public void openShowsTheFileAndCloseListsItsFolder() throws Exception
	{
		File d=dir();
		MainActivity a=main(d.getPath());
		tap(a, 1);
		ViewerActivity v=viewer(click(a, R.id.cmdOpen));
		// The \r of the CRLF is shown as a space.
		assertEquals("uno \ndue", text(v, R.id.txtViewer));
		assertEquals("1 di 1", text(v, R.id.lblPagina));
		Intent back=click(v, R.id.cmdChiudiViewer);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// Closing reopens the file's folder, given as its path without a trailing separator.
		assertEquals(d.getPath(), back.getStringExtra(ActivityBase.KEY_PARENT_DIR));
	}

	@Test
	public void pagesOf25000BytesWithForwardAndBackOnlyWhereAPageExists() throws Exception
	{
		File f=tmp.newFile("lungo.txt");
		char[] pages={'a', 'b', 'c'};
		StringBuilder sb=new StringBuilder();
		// 25000 a's, 25000 b's and 10000 c's make 60000 bytes, so two full pages and a short
		// third.
		for (char c : pages) for (int x=0; x<(c=='c' ? 10000 : 25000); x++) sb.append(c);
		Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.US_ASCII));
		Intent open=new Intent(RuntimeEnvironment.getApplication(), ViewerActivity.class)
				.putExtra(ActivityBase.KEY_PARENT_DIR, f.getParent()).putExtra(ActivityBase.KEY_FILE, f.getPath());
		ViewerActivity v=viewer(open);
		// A step of 0 checks the first page without clicking; shown holds the expected zero-based
		// page after each step: forward to 1, forward to 2, back to 1.
		int[] steps={0, R.id.cmdAvanti, R.id.cmdAvanti, R.id.cmdIndietro};
		int[] shown={0, 1, 2, 1};
		for (int s=0; s<steps.length; s++)
		{
			if (steps[s]!=0) click(v, steps[s]);
			int p=shown[s];
			String t=text(v, R.id.txtViewer);
			assertEquals(p==2 ? 10000 : 25000, t.length());
			// The last character tells which page is shown, since each page holds one letter.
			assertEquals(pages[p], t.charAt(t.length()-1));
			assertEquals((p+1)+" di 3", text(v, R.id.lblPagina));
			// Forward is enabled only before the last page, and back only after the first.
			assertEquals(p<2, v.findViewById(R.id.cmdAvanti).isEnabled());
			assertEquals(p>0, v.findViewById(R.id.cmdIndietro).isEnabled());
		}
		// Exactly 50000 bytes must give two pages, not an empty third; reopening with the same
		// intent rereads the file.
		Files.write(f.toPath(), sb.substring(0, 50000).getBytes(StandardCharsets.US_ASCII));
		v=viewer(open);
		click(v, R.id.cmdAvanti);
		assertEquals("2 di 2", text(v, R.id.lblPagina));
		assertFalse(v.findViewById(R.id.cmdAvanti).isEnabled());
	}

	@Test
	public void infoShowsNameSizeDateAndAccess() throws Exception
	{
		File d=dir();
		File f=new File(d, "alfa.txt");
		MainActivity a=main(d.getPath());
		tap(a, 1);
		click(a, R.id.cmdInfo);
		// Size 8 matches the bytes dir() wrote; java.sql.Date prints only the day, as yyyy-mm-dd.
		assertEquals("Informazioni: alfa.txt\n Dimensione (byte): 8\n Ultima modifica: "
				+new java.sql.Date(f.lastModified())+"\n Leggibile: sì\n Scrivibile: sì", dialog());
	}

	@Test
	public void helpShowsTheBundledGuide()
	{
		ViewerActivity v=viewer(click(main(null), R.id.cmdHelp));
		// Help opens the viewer on text shipped with the app, and it fits on one page.
		assertTrue(text(v, R.id.txtViewer).startsWith("FileView - guida rapida"));
		assertEquals("1 di 1", text(v, R.id.lblPagina));
		assertFalse(v.findViewById(R.id.cmdAvanti).isEnabled());
	}

	@Test
	public void errorsShowTheErrorDialog() throws Exception
	{
		File missing=new File(tmp.getRoot(), "manca");
		main(missing.getPath());
		String error=dialog();
		// A missing folder fails when the list is built at launch, and the message must name its
		// path.
		assertTrue(error, error.startsWith("Errore: ") && error.contains(missing.getPath()));

		File d=dir();
		MainActivity a=main(d.getPath());
		tap(a, 1);
		// Deleting after selection makes Open fail: no viewer starts and the error dialog appears
		// instead.
		new File(d, "alfa.txt").delete();
		assertNull(click(a, R.id.cmdOpen));
		assertEquals("Errore: Impossibile leggere il file", dialog());
	}
}
