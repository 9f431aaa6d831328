/*
 * Base screen that carries two values between activities through Intent extras: the directory
 * being browsed and a chosen file. onCreate reads both extras into ParentDir and FileSelected and
 * clears Selected. Subclasses must call super.onCreate before using those fields. The launch
 * helpers always put both extras on the new Intent, so the started screen reads them back the same
 * way. openDir relaunches MainActivity on a given directory with no file.
 */
package zenratra.com.fileview.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityBase extends Activity
{
	protected String ParentDir="";
	protected String Selected="";
	protected String FileSelected=""; 
	static final String KEY_PARENT_DIR = "parent_dir";	
	static final String KEY_FILE = "file";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.Selected="";
		this.ParentDir=this.getParentDir(this);		
		this.FileSelected=this.getFileSelected(this);		
	} 
		
	/**
	 * Returns "" when there is no Intent or no extras. If extras exist but lack the key,
	 * Bundle.getString gives null instead.
	 */
	protected String getParentDir(Activity ctx)
	{
		String ret="";
		Intent msg=ctx.getIntent();
		if (msg!=null)
		{	
			Bundle info=msg.getExtras();
			if (info!=null) ret=info.getString(KEY_PARENT_DIR);
		}			
		return ret;
	}
	
	protected String getFileSelected(Activity ctx)
	{
		String ret="";
		Intent msg=ctx.getIntent();
		if (msg!=null)
		{	
			Bundle info=msg.getExtras();
			if (info!=null) ret=info.getString(KEY_FILE);
		}			
		return ret;
	}
	
	private void openActivity(Activity ctx,String dir,String file,Class<?> cls)
	{
		// Both extras are always set, with an empty file name when none applies, so the receiving
		// onCreate finds the keys.
		Intent msg = new Intent(this,cls);
		msg.putExtra(KEY_PARENT_DIR,dir);
		msg.putExtra(KEY_FILE,file);
		startActivity(msg);			
	}
	
	
	/**
	 * Passes the current ParentDir along, so the target can return to the same directory.
	 */
	protected void openActivity(Activity ctx,Class<?> cls,String file)
	{
		this.openActivity(ctx, this.ParentDir, file, cls);		
	}
	
	protected void openActivity(Activity ctx,Class<?> cls)
	{
		this.openActivity(ctx, this.ParentDir, "", cls);		
	}
	
	
	
	
	
	protected void openDir(Activity ctx,String dir)
	{
		
		this.openActivity(ctx, dir, "",MainActivity.class);
	}
	

}
