/*
 * Shows a text file in pages of 25000 bytes, or the bundled leggimi.txt asset when no file was
 * passed. pag is the zero-based current page. The forward and back buttons change it and call
 * leggiBodyFile again, which reopens the stream, skips the earlier pages and reads one page. The
 * close button relaunches MainActivity on ParentDir.
 */
package zenratra.com.fileview.form;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenratra.com.fileview.R;
import zenratra.com.fileview.util.DialogForm;
import zenratra.com.fileview.util.TextEncoding;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ViewerActivity extends ActivityBase
{
	protected int pag=0;
	protected Button cmdChiudi=null;
	protected Button cmdAvanti=null;
	protected Button cmdIndietro=null;
	protected TextView lblPagina=null;
	/**
	 * Inside the anonymous listeners, this is the listener itself, so they call this method to get
	 * the activity.
	 */
	protected ActivityBase getActivity()
	{
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		try 
		{
			this.setContentView(R.layout.leggimi);
			this.cmdChiudi=this.findViewById(R.id.cmdChiudiViewer);
			this.cmdAvanti=this.findViewById(R.id.cmdAvanti);			
			this.cmdIndietro=this.findViewById(R.id.cmdIndietro);
			this.lblPagina=this.findViewById(R.id.lblPagina);		
	
			this.cmdChiudi.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) 
				{				
					ViewerActivity.this.openDir(getActivity(), ViewerActivity.this.ParentDir);					
				}
			});
			
			this.cmdAvanti.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					// There is no upper bound check here; it relies on leggiBodyFile disabling
					// this button on the last page.
					ViewerActivity.this.pag++;
					ViewerActivity.this.leggiBodyFile(ViewerActivity.this.pag);					
				}
			});	
			
			this.cmdIndietro.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					// Keeps pag from going below zero.
					if (ViewerActivity.this.pag>0)
					{
						ViewerActivity.this.pag--;
						ViewerActivity.this.leggiBodyFile(ViewerActivity.this.pag);
					}
				}
			});	
			
			this.leggiBodyFile(this.pag);
			
			
		} catch (Exception e) 
		{
			DialogForm.ShowError(this, e);
		}
	}
    
	
	private void leggiBodyFile(int pg)
	{		
		InputStream pf=null;
		try 
		{			
			// For the asset, lx stays 0 and totPg 1, so both paging buttons stay disabled and only
			// the first 25000 bytes are shown.
			int totPg=1;
			long lx=0;
			TextView txt=this.findViewById(R.id.txtViewer);					
			if (this.FileSelected.length()==0)
			{				
				pf= this.getAssets().open("leggimi.txt");
			}
			else
			{
				File f=new File(FileSelected);
				lx=f.length();
				// Example: 60000 bytes gives 59999/25000+1 = 3 pages; 50000 gives 2, and an empty
				// file still 1.
				totPg=(int)((lx-1)/25000)+1;				
				pf=new FileInputStream(FileSelected);
								
			}
			// Example: with 60000 bytes (3 pages), forward is enabled on pages 0 and 1 and
			// disabled on page 2.
			this.cmdAvanti.setEnabled(lx>25000 && (pg+1)<totPg);
			this.cmdIndietro.setEnabled(lx>25000 && pg>0);			
			int buffSize=25000;
			byte[] buffer=new byte[buffSize];
			
			byte[] tmp=new byte[buffSize];
			// skip the pages before the requested one
			for(int x=0;x<pg;x++)
			{
				pf.read(tmp);
			}			
			int c=pf.read(buffer);
			if (c>0)
			{
				// Each '\r' becomes a space, so CRLF line ends show as single line breaks.
				txt.setText(TextEncoding.GetString(buffer).trim().replace('\r',' '));
			}
			else
			{
				// A read that returns nothing (end of stream) disables forward and clears the
				// text.
				this.cmdAvanti.setEnabled(false);
				txt.setText("");								
			}	
			// Shows the one-based page, for example "2 <label_of> 3".
			this.lblPagina.setText(""+(pg+1)+String.format(" %s ",this.getResources().getString(R.string.label_of))+totPg);
		}
		catch (Exception e)
		{
			DialogForm.ShowError(this, e);
		}	
		finally
		{
			// Closed on both the success and the error path; an exception thrown by close is
			// ignored.
			if (pf != null) 
			{
				try 
				{
					pf.close();
				} catch (IOException ignored) {}
			}
		}
	}
}
