/*
 * Builds the intent and lets Robolectric's setup create, start and resume MainActivity, so its
 * list is filled. It then prints every row label, whether Open and Info are enabled, and the title
 * and message of the latest dialog if it is still showing.
 */
package zenratra.com.fileview.form;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import zenratra.com.fileview.R;

/**
 * The start, not a test: Robolectric is the host here. Launches MainActivity (on -Ddir when given)
 * and prints what its screen shows. Run with: mvn -B -q test -Dtest=AvviaApp [-Ddir=/some/dir]
 */
@RunWith(RobolectricTestRunner.class)
public class AvviaApp
{
	@Test
	public void avvia()
	{
		Intent i=new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		String dir=System.getProperty("dir", "");
		// Without -Ddir no extras are set, which shows the top level of roots.
		if (dir.length()>0) i.putExtra(ActivityBase.KEY_PARENT_DIR, dir).putExtra(ActivityBase.KEY_FILE, "");
		MainActivity a=Robolectric.buildActivity(MainActivity.class, i).setup().get();
		ListView l=a.findViewById(R.id.lstFiles);
		ListAdapter adp=l.getAdapter();
		// A null adapter prints no rows instead of failing.
		for (int x=0; adp!=null && x<adp.getCount(); x++)
		{
			System.out.println(((TextView)adp.getView(x, null, l).findViewById(R.id.lblItem)).getText());
		}
		System.out.println("Apri: "+(a.findViewById(R.id.cmdOpen).isEnabled() ? "abilitato" : "disabilitato"));
		System.out.println("Info: "+(a.findViewById(R.id.cmdInfo).isEnabled() ? "abilitato" : "disabilitato"));
		// Only the newest dialog is read, such as an error from listing dir.
		AlertDialog d=ShadowAlertDialog.getLatestAlertDialog();
		if (d!=null && d.isShowing())
		{
			System.out.println(shadowOf(d).getTitle()+": "+shadowOf(d).getMessage());
		}
	}
}
