/*
 * Renders each path string in the list as a row showing its file name and an icon, highlighting
 * the row whose path equals the one the IItemSelected callback reports. The list calls getView
 * once per visible row. It reuses a recycled row view when one is given, then picks the background
 * by comparing the row's path with the selected id, and picks the icon by kind: directory, ".."
 * entry, or plain file. Because the highlight is decided only while rows are drawn, the host must
 * redraw the list after changing its selection.
 */
package zenratra.com.fileview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zenratra.com.fileview.R;
import zenratra.com.fileview.contract.IItemSelected;
import zenratra.com.fileview.util.FileSystemHelper;

import java.util.List;

public class FileAdapter extends BaseAdapter{
	
	Context ctx=null;
	List<String> buffer=null;
	IItemSelected obj=null;
	
	public FileAdapter(Context _ctx,List<String> _buffer,IItemSelected _obj)
	{
		this.ctx=_ctx;
		setDati(_buffer,_obj);		
		
	}
	
	
	/**
	 * Swaps the list and callback without notifying the ListView, so the caller has to trigger a
	 * redraw itself.
	 */
	public void setDati(List<String> _buffer,IItemSelected _obj)
	{
		this.buffer=_buffer;	
		this.obj= _obj;
	}
	
	@Override
	public int getCount() 
	{		
		return this.buffer.size();
	}

	@Override
	public Object getItem(int pos) 
	{		
		return this.buffer.get(pos);
	}

	@Override
	public long getItemId(int pos) 
	{		
		return pos;
	}
	
	@Override
	public View getView(int pos, View v, ViewGroup vg) 
	{
		if (v==null) 
		{
			LayoutInflater inflater=LayoutInflater.from(this.ctx);
			v=inflater.inflate(R.layout.item_row, null);
		}
		
		String el=(String)getItem(pos);
		ImageView img=v.findViewById(R.id.imgItem);
		TextView txt=v.findViewById(R.id.lblItem);
		// Compared on every draw, so the highlight follows the host's current selection only after
		// the views are redrawn.
		if (el.equals(obj.getIdSelected())) {
			v.setBackgroundResource(R.drawable.sfondo_selected);
		}else {
			v.setBackgroundResource(R.drawable.sfondo_item);	
		}		
		
		txt.setText(FileSystemHelper.getNameFile(el));
		if (FileSystemHelper.isDirectory(el))
		{
			img.setImageDrawable(this.ctx.getResources().getDrawable(R.drawable.dir));
		}else
		{
			// Entries that are not directories but are named ".." get the up icon; anything else
			// gets the file icon.
			if (FileSystemHelper.getNameFile(el).equals(".."))
				img.setImageDrawable(this.ctx.getResources().getDrawable(R.drawable.dirup));	
			else
				img.setImageDrawable(this.ctx.getResources().getDrawable(R.drawable.file));
		}	
		return v;
	}

	

}
