/*
 * Pager adapter whose page count and page ids come from the list of question maps, while each page
 * fragment is built by ParentFragment.getItem. FragmentPagerAdapter keeps created pages in the
 * fragment manager under their item id, so a page is reused whenever a later adapter reports the
 * same id.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.ParentFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    
    ParentFragment frag;
    public String searchItem;
    FragmentManager fm;
	ArrayList<HashMap<String,Object>> tabTitles;
    public TabsPagerAdapter(FragmentManager fm, ParentFragment frag, String searchItem, ArrayList<HashMap<String,Object>> tabTitles) {
		super(fm);
    	this.tabTitles = tabTitles;
        this.frag = frag;
        this.searchItem = searchItem;
        this.fm = fm;
    }
    
    @Override
    public Fragment getItem(int i) {
    	 return frag.getItem(i);
    }
    
    /**
     * Ids follow the page's map, not its position, so a pager rebuilt on a changed list makes new
     * pages instead of reattaching ones that showed other questions.
     */
    @Override
    public long getItemId(int position) {
        // A map's hashCode depends on its contents, so two questions with equal maps share one id.
        return tabTitles.get(position).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are just the zero-based position, "0" for the first page.
        return ""+position;
    }
	
	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
	@Override
    public int getCount() {
		return  tabTitles.size();
	}
}
