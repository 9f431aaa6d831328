/*
 * Shows modal alerts over an activity: ShowError reduces an exception to one line of text and
 * passes it, with the error title, to ShowMessage, which builds the dialog and shows it.
 */
package zenratra.com.fileview.util;

import android.app.Activity;
import android.app.AlertDialog;

import zenratra.com.fileview.R;

public class DialogForm
{
	/**
	 * The exception's message, or its class name when it has none, under the error title.
	 */
	public static void ShowError(Activity ctx, Exception e)
	{
		String msg=e.getMessage()!=null ? e.getMessage() : e.getClass().getName();
		ShowMessage(ctx, ctx.getString(R.string.TitleError), msg);
	}
	
	public static void ShowMessage(Activity ctx, String title, String message)
	{
		new AlertDialog.Builder(ctx)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(R.string.button_ok, null)
			.show();
	}
}
