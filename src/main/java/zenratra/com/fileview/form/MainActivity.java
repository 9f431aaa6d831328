/*
 * File browser screen. It lists the entries of ParentDir, or, when ParentDir is empty, the roots
 * plus the external storage root. Selected holds the tapped path, and the adapter reads it through
 * getIdSelected to highlight that row. Tapping a directory or ".." relaunches this screen on the
 * new path. Tapping a file enables the Open and Info buttons. cmd_onclick sends button clicks to
 * the viewer, the info dialog or the help text, and shows any exception through
 * DialogForm.ShowError.
 */
package zenratra.com.fileview.form;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import zenratra.com.fileview.R;
import zenratra.com.fileview.adapter.FileAdapter;
import zenratra.com.fileview.contract.IItemSelected;
import zenratra.com.fileview.util.DialogForm;
import zenratra.com.fileview.util.FileHelper;
import zenratra.com.fileview.util.FileSystemHelper;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActivityBase implements IItemSelected
{
	protected ImageButton cmdOpen=null;
	protected ImageButton cmdInfo=null;
	
	List<String> dati=null;	
	ListView lstFiles=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.openfile);
		try 
        {
			this.inizializza();
		}
        catch (Exception e) 
        {
        	DialogForm.ShowError(this, e);
		}
		
	}
	
	private void inizializza() throws Exception
	{
		this.cmdOpen=this.findViewById(R.id.cmdOpen);
		this.cmdInfo=this.findViewById(R.id.cmdInfo);	
		// Selected was just cleared by ActivityBase.onCreate, so both buttons start disabled until
		// a file is tapped.
		this.cmdOpen.setEnabled(this.Selected.length()>0);	
		this.cmdInfo.setEnabled(this.Selected.length()>0);	
		this.lstFiles=this.findViewById(R.id.lstFiles);
		this.dati=this.getDati(this.ParentDir);		
		FileAdapter adp=new FileAdapter(this,dati,this);
		this.lstFiles.setAdapter(adp);
		this.lstFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> adp, View v, int pos, long id) 
			{	
				MainActivity.this.Selected=MainActivity.this.dati.get(pos);
				// Forces every row to redraw so the adapter moves the highlight to the new
				// selection.
				MainActivity.this.lstFiles.invalidateViews();
				if (FileSystemHelper.isDirectory(Selected))
				{
					// Starts a new MainActivity whose ParentDir is the tapped directory.
					MainActivity.this.openDir(MainActivity.this.getParent(),MainActivity.this.Selected);
				}else
				{
					if (FileSystemHelper.getNameFile(Selected).equals(".."))
					{
						// rebuild the path without the last two segments to go up one level
						String dest="";
						// Example: "/sdcard/Music/.." splits into "", "sdcard", "Music", "..". The
						// loop keeps the first two parts, giving "/sdcard". For "/..", which has
						// only two parts, dest stays "", so the new screen lists the roots.
						String[] ar=Selected.split(File.separator);
						if (ar!=null)
						{
							if (ar.length>2)
							{
								for(int x=0;x<ar.length-2;x++)
								{
									if (x>0) dest+=File.separator;
									dest+=ar[x];
								}
							}							
						}
						MainActivity.this.openDir(MainActivity.this.getParent(),dest);						
					}
					else
					{							
						MainActivity.this.cmdOpen.setEnabled(true);	
						MainActivity.this.cmdInfo.setEnabled(true);	
					}
				}				
				
			}
		});
	}
	
	
	private List<String> getDati(String dir) throws Exception
	{
	    // An empty directory means the top level: the roots, plus the external storage root with a
	    // separator added when storageEsternoDisponibile(false) reports it is available.
	    if (dir.length()>0)
	    {
	    	return FileSystemHelper.getFiles(dir);
	    }
	    else
	    {
	    	List<String> buffer=new ArrayList<String>();
	     	String[] ar=FileSystemHelper.GetRoots();	    	
	     	for(String e : ar)
	        {
	    		buffer.add(e);
	        }
	    	if (FileSystemHelper.storageEsternoDisponibile(false))
	    	{
	    		String pSD=FileSystemHelper.addDirSep(FileSystemHelper.getPathNameRootSD());
	    		buffer.add(pSD);
	    	}
	    	return buffer;
	    }    
	}	
	
	public void cmd_onclick(View v)
	{
		try 
		{
			switch (v.getId()) 
			{
				case R.id.cmdOpen:
					if (this.Selected.length()>0)
					{
						// An unreadable file raises an exception carrying the info_no_accesso
						// text, and the catch below shows it.
						if ((new File(this.Selected)).canRead())
						{
							this.openActivity(this, ViewerActivity.class,this.Selected);
						}else throw new Exception(getResources().getString(R.string.info_no_accesso));
					}
				break;
				case R.id.cmdInfo:
					if (this.Selected.length()>0)
					{
						this.showInfoFile(this);
					}
				break;
				// Launches the viewer with an empty file name, so ViewerActivity shows its bundled
				// leggimi.txt asset.
				case R.id.cmdHelp:					
					this.openActivity(this, ViewerActivity.class);					
				break;
			}
		} 
		catch (Exception e) 
		{
			DialogForm.ShowError(this, e);
		}		
	}
	
	private void showInfoFile(Context ctx)
	{
		Resources rs=ctx.getResources();
		String info="";
		// The text lists name, size, last-modified date and yes/no for readable and writable.
		// java.sql.Date.toString gives only the yyyy-mm-dd date.
		File f=new File(this.Selected);
		if (f.canRead())
		{
			info=f.getName();
			info+=String.format("\n %s ",rs.getString(R.string.info_dimensione))+ FileHelper.getSizeFile(f);
			info+=String.format("\n %s ",rs.getString(R.string.info_ultimamodifica))+(new Date(f.lastModified())).toString();
			info+=String.format("\n %s ",rs.getString(R.string.info_leggibile))+(f.canRead()?rs.getString(R.string.label_si):rs.getString(R.string.label_no));
			info+=String.format("\n %s ",rs.getString(R.string.info_scrivibile))+(f.canWrite()?rs.getString(R.string.label_si):rs.getString(R.string.label_no));
		}else
		{
			info=rs.getString(R.string.info_no_accesso);
		}
		DialogForm.ShowMessage(this,this.getResources().getString(R.string.button_info),info);
	}

	

	/**
	 * Read by FileAdapter on each row draw to decide the highlight.
	 */
	@Override
	public String getIdSelected() 
	{		
		return this.Selected;
	}


	

}
