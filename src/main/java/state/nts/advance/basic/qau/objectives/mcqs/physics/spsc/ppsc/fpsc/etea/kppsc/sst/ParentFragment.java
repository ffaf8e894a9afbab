/*
 * Shows multiple-choice questions as swipeable pages, filled either by a single read of the
 * realtime database under the level key's "Mcqs" child for the "id" argument, or from the stored
 * favorites list when a "favrite" argument is given. TabsPagerAdapter calls back into getItem to
 * build one McqsFragment per map in fullData, so fullData and the adapter are always replaced
 * together. Favorite keys join MainActivityMain.levelKey, the static keyID and a question key.
 * favoriteMcqs mirrors the stored favorite keys and is reloaded from DatabaseHandler in onResume.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

import state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.adapters.TabsPagerAdapter;

public class ParentFragment extends AppCompatDialogFragment {
	private TabsPagerAdapter adapter;
	private ProgressDialog dialog;
	/**
	 * Static, so every instance reads the id from the most recent onCreateView that had an "id"
	 * argument; it forms the middle part of each favorite key.
	 */
	public static String keyID = "";
	
	public boolean favrite=false;
	
	/**
	 * Stored favorite keys mapped to empty strings; add and delete update this map and
	 * DatabaseHandler together so membership checks need no query.
	 */
	public HashMap<String, String> favoriteMcqs;
	ViewPager viewPager;
	/**
	 * One map per question in page order; pager position i shows fullData.get(i).
	 */
	public ArrayList<HashMap<String, Object>> fullData = new ArrayList<>();
	public DatabaseHandler databaseHandler;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.parent_fragment, container, false);
		viewPager = view.findViewById(R.id.pager);
		
		databaseHandler = new DatabaseHandler(getActivity());
		// "id" wins when both arguments are present; with neither, the pager gets no adapter and
		// stays empty.
		if (getArguments() != null && getArguments().containsKey("id")) {
			try {
				keyID = getArguments().getString("id");
				getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(getArguments()!=null&&getArguments().containsKey("favrite")){
			favrite=true;
			getFavriteData();
		}
		
		return view;
	}
	
	private void getFavriteData() {
		fullData=databaseHandler.getFavoriteList();
		adapter = new TabsPagerAdapter(getChildFragmentManager(), this, "", fullData);
		viewPager.setAdapter(adapter);
	}
	
	void addToFavrite(String key,String mcqs){
		favoriteMcqs.put(MainActivityMain.levelKey+keyID+key, "");
		databaseHandler.addMCQToFavrite(MainActivityMain.levelKey+keyID+key,mcqs);
	}
	
	/**
	 * Does nothing when the key is not stored, so repeated deletes are harmless.
	 */
	void deleteFavriteMcq(String key){
		if(favoriteMcqs.containsKey(MainActivityMain.levelKey + keyID + key)) {
			favoriteMcqs.remove(MainActivityMain.levelKey + keyID + key);
			databaseHandler.deleteFavorite(MainActivityMain.levelKey + keyID + key);
		}
	}
	
  /**
   * Takes the full stored key, not a question key, and drops the current page from fullData at
   * once; after 1000 ms the list is reloaded from storage and the pager rebuilt on the previous
   * page, so deleting page 3 lands on page 2 while deleting page 0 stays on page 0.
   */
  void deleteFavrite(String key){
  	if(favoriteMcqs.containsKey(key)) {
  		favoriteMcqs.remove(key);
  		databaseHandler.deleteFavorite(key);
		  final int position=viewPager.getCurrentItem();
  	  fullData.remove(position);
		  dialog=new ProgressDialog(getActivity());
		  dialog.setTitle("Deleting...");
		  dialog.setMessage("Please Wait...");
		  dialog.show();
		  new Handler().postDelayed(new Runnable() {
			  @Override
			  public void run() {
				  // The screen was left before the second passed.
				  if (!isAdded()) {
					  return;
				  }
				  fullData=databaseHandler.getFavoriteList();
				  adapter=new TabsPagerAdapter(getChildFragmentManager(),ParentFragment.this,"",fullData);
				  viewPager.setAdapter(adapter);
				  adapter.instantiateItem(viewPager,position);
				  if(position>0) {
					  adapter.instantiateItem(viewPager, position - 1);
					  viewPager.setCurrentItem(position - 1);
				  }
				  dialog.dismiss();
			  }
		  },1000);
	  }
  }
	
	/**
	 * Appends each child map to fullData and stores the child's snapshot key under "key", so pages
	 * can build favorite keys; the adapter is set only once all children are added.
	 */
	private void getData() {
		FirebaseDatabase.getInstance().getReference(MainActivityMain.levelKey).child("Mcqs").child(keyID)
				.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						for (DataSnapshot d : dataSnapshot.getChildren()) {
							HashMap<String,Object> hashMap=(HashMap<String,Object>)d.getValue();
							hashMap.put("key",d.getKey());
							fullData.add(hashMap);
						}
						adapter = new TabsPagerAdapter(getChildFragmentManager(), ParentFragment.this, "", fullData);
						viewPager.setAdapter(adapter);
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
						Toast.makeText(getActivity(), "Check Internet Connection.", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		favoriteMcqs =  databaseHandler.getFavoriteKeys();
	}
	
	public void nextMcqs() {
		// On the last page this does nothing instead of moving past the end.
		if (viewPager.getCurrentItem() + 1 < fullData.size()) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
	}
	
	public void gotoSpecificMcqs(int position) {
		viewPager.setCurrentItem(position);
	}
	
	/**
	 * Reached through TabsPagerAdapter.getItem; the question map goes to the page as a
	 * Serializable under "item".
	 */
	public AppCompatDialogFragment getItem(int i) {
		McqsFragment mq = new McqsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", fullData.get(i));
		mq.setArguments(bundle);
		return mq;
	}

}
