package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects a row's views by kind into maps keyed by each view's tag.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
	
	public View view;
	public Map<String, AppCompatImageView> vhImageViews = new HashMap<String, AppCompatImageView>();
	
	public Map<String, AppCompatTextView> vhTextViews = new HashMap<String, AppCompatTextView>();
	public Map<String, AppCompatRatingBar> vhRatingBar = new HashMap<String, AppCompatRatingBar>();
	
	public Map<String, LinearLayout> vhRelativeLayout = new HashMap<String, LinearLayout>();
	
    /*
      each map holds the views of one kind found in the row layout, keyed by their tag.
      view ids are looked up by continuous indices starting from zero.
     */
	
    /*
      the int parameters give the maximum number of views of each kind
      that are looked up in the row layout
     */
	
	public ViewHolder(View itemView, Context context, int maxTextViews,
			int maxImageViews, int maxRatingBars,
			int maxRelativeLayouts) {
		
		super(itemView);
		
		this.view = itemView;
		
		//Populating the view maps
		
		ViewHolder.populateViewMap(context, maxImageViews, "vhImageView_", itemView, vhImageViews, null);
		ViewHolder.populateViewMap(context, maxTextViews, "vhTextView_", itemView, vhTextViews, null);
		ViewHolder.populateViewMap(context, maxRatingBars, "vhRatingBar_" , itemView, vhRatingBar, null);
		ViewHolder.populateViewMap(context, maxRelativeLayouts, "vhRelativeLayout_" , itemView, vhRelativeLayout, null);
		}
	
	/**
	 * For i from 0 below maxViews, the id named viewTag plus i (for example "vhTextView_0", then
	 * "vhTextView_1") is resolved by name. The loop stops at the first name with no id resource
	 * and skips ids absent from this row.
	 */
	public static <K> void populateViewMap(Context context, int maxViews,
			String viewTag, View item, Map<String,K> vhMapList, Bundle args){
		
//        the following code populates the map using  ? extends AppCompatImageView or AppCompatTextView etc
		
		for(int i=0; i<maxViews;i++)
		{
			
			int id= context.getResources().getIdentifier(viewTag +i,"id", context.getPackageName());
			if(id==0)
			{
				Log.i("view", i+"");
				break;
			}
			
			View view= item.findViewById(id);
			
			if(view == null)
			{
				continue;
			}
			
			// Every view found must carry a tag, since its text is the map key. Two views with the
			// same tag leave only the last one in the map.
			Log.i("view" , view.getTag().toString());
			
			vhMapList.put(view.getTag().toString(), (K )view);
			
			// With args, each view whose tag maps to a string in the bundle gets that text and
			// becomes non-focusable, so such views must be EditTexts. The constructor always
			// passes null.
			if(args != null)
			{
				if(args.getString(view.getTag().toString()) == null)
				{
					continue;
				}
				
				((EditText)view).setText(args.getString(view.getTag().toString()));
				view.setFocusable(false);
				
				Log.i("ARGS(notClear)", "Not Null " + view.getTag().toString());
			}
			
			
		}
		
		
	}
}
