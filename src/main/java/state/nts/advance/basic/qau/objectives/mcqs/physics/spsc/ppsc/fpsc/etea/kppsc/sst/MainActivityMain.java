/*
 * Runs the quiz screen: a toolbar, a navigation drawer holding an expandable list filled from
 * Firebase, and a container that shows one McqsRecyclerFragment at a time. onCreate stores the
 * intent's "key" extra in the static levelKey, and setHeaderData uses it as the root of the
 * database path. That read's single callback builds headerData (group names) and dataHeader (name
 * to category array), installs the adapter and loads the first category. A child tap swaps in the
 * fragment for that category and records selectedHeadId/selectedChildId, which the adapter reads
 * to highlight the choice. An interstitial ad is requested at start and requested again after each
 * close.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivityMain extends AppCompatActivity {
    /**
     * Static so fragments can read it as MainActivityMain.levelKey; McqsFragment prefixes favorite
     * keys with it. It is set in onCreate before any Firebase read uses it.
     */
    public static String levelKey = "";
    /**
     * Replaced in onCreate by the map returned from DatabaseHandler.getFavoriteKeys().
     */
    public HashMap<String, String> favoriteKeys = new HashMap<>();
    public DatabaseHandler dataBase;
    DrawerLayout drawer;
    String appid = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    String idBanner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Group names in the order they were first seen; a group's position in the drawer is its index
     * here, and the same name is the key into dataHeader.
     */
    ArrayList<String> headerData = new ArrayList<>();
    /**
     * Group name mapped to its categories; each entry is a JSONObject whose "name" is shown in the
     * drawer and whose "id" is passed to the fragment.
     */
    HashMap<String, JSONArray> dataHeader = new HashMap<>();
    ExpandableListView drawerExpand;
    ExpandableListAdapter drawerAdapter;
    /**
     * Drawer selection as group and child positions; the 0/0 defaults match the first category
     * that setHeaderData loads.
     */
    int selectedHeadId = 0;
    int selectedChildId = 0;
    NavigationView navigationView;
    /**
     * Null until onCreateOptionsMenu runs; McqsFragment rewrites its title as "current/total".
     */
    public MenuItem gotoMenu = null;
    /**
     * Shown in onCreate and closed by either the data callback or the cancel callback of
     * setHeaderData.
     */
    public ProgressDialog progressDialog;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Data Loading");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // A failure in ad setup is printed and does not stop the rest of onCreate. The close
        // listener requests a new ad, so a later show() has one to display.
        try {
            MobileAds.initialize(this, appid);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(idBanner);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.i("TAG", "next interstitial");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        drawerExpand = navigationView.findViewById(R.id.drawerExp);
        // Must be assigned before setHeaderData, because the database path is built from levelKey.
        levelKey = getIntent().getStringExtra("key");
        setHeaderData();
        dataBase = new DatabaseHandler(this);
        favoriteKeys = dataBase.getFavoriteKeys();
    }

    public void showInterstiller() {
        try {
            mInterstitialAd.show();
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHeaderData() {
        // Reads the node <levelKey>/Header. keepSynced keeps a local copy current, so the
        // single-value read can be answered from cache.
        DatabaseReference dbref = FirebaseDatabase.getInstance().getReference(levelKey).child("Header");
        dbref.keepSynced(true);
        dbref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    // Each child's value is a map; wrapping it in a JSONObject lets the code use
                    // optString and optJSONObject instead of casts.
                    JSONObject object = new JSONObject((HashMap) shot.getValue());
                    // A name already in dataHeader is skipped, so for duplicate names the first
                    // one wins and each group appears once.
                    if (!dataHeader.containsKey(object.optString("name"))) {
                        headerData.add(object.optString("name"));
                        JSONObject categories = object.optJSONObject("cat");
                        // Categories are copied into an array in the map's iteration order, which
                        // need not match the key order stored in the database.
                        Iterator<String> keys = categories.keys();
                        JSONArray categoriesArr = new JSONArray();
                        while (keys.hasNext()) {
                            categoriesArr.put(categories.optJSONObject(keys.next()));
                        }
                        dataHeader.put(object.optString("name"), categoriesArr);
                    }
                }
                // The adapter keeps these same list and map objects, so its positions line up with
                // the lookups in the click listener.
                drawerAdapter = new ExpandableListAdapter(headerData, dataHeader);
                drawerExpand.setAdapter(drawerAdapter);
                drawerExpand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                        McqsRecyclerFragment frag = new McqsRecyclerFragment();
                        Bundle bundle = new Bundle();
                        // Resolves the tapped row to its category "id" through the same name and
                        // index lookups the adapter uses to draw it.
                        bundle.putString("id", dataHeader.get(headerData.get(groupPosition)).optJSONObject(childPosition).optString("id"));
                        frag.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, frag).commit();
                        if (drawer.isDrawerOpen(GravityCompat.START))
                            drawer.closeDrawer(GravityCompat.START);
                        // The new selection is stored and then notifyDataSetChanged redraws every
                        // row, moving the highlight and the group marker.
                        selectedHeadId = groupPosition;
                        selectedChildId = childPosition;
                        drawerAdapter.notifyDataSetChanged();
                        // An ad is shown only when it has loaded and the tapped child is not the
                        // first in its group; for example, childPosition 0 never shows one.
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && childPosition > 0) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        // Returning false leaves the click unconsumed.
                        return false;
                    }
                });
                try {
                    progressDialog.hide();
                    progressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens group 0, child 0 at start, which matches the default selection fields.
                // commitAllowingStateLoss lets the commit run even if the callback arrives after
                // the activity saved its state.
                McqsRecyclerFragment frag = new McqsRecyclerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", dataHeader.get(headerData.get(0)).optJSONObject(0).optString("id"));
                frag.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.flip_right_in, R.anim.flip_right_out,
                        R.anim.flip_left_in, R.anim.flip_left_out).replace(R.id.container, frag).commitAllowingStateLoss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // When the read is cancelled, the dialog closes and the drawer stays empty.
                progressDialog.cancel();
                Toast.makeText(MainActivityMain.this, "Check Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Otherwise it opens SelectLevelActivity with "back" set
        // to true and finishes this screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent in = new Intent(this, SelectLevelActivity.class);
            in.putExtra("back", true);
            startActivity(in);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept in a field so the hosted fragments can change the title of this item.
        gotoMenu = menu.findItem(R.id.action_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws headerData entries as groups and category JSONObjects as children. It also reads the
     * outer selectedHeadId and selectedChildId to mark the current choice.
     */
    public class ExpandableListAdapter<T> extends BaseExpandableListAdapter {
        // children
        private HashMap<String, JSONArray> _listDataChild;
        // header
        private List<Object> _listDataHeader;

        ExpandableListAdapter(List<Object> listDataHeader, HashMap<String, JSONArray> listChildData) {
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public JSONObject getChild(int groupPosition, int childPosition) {
            // Finds the group's array by name, then the object at childPosition; optJSONObject
            // returns null for an index past the end.
            return _listDataChild.get(_listDataHeader.get(groupPosition)).optJSONObject(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final JSONObject category = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.expand_list_item, parent, false);
            }
            TextView txtListChild = convertView.findViewById(R.id.expandedListItem);
            txtListChild.setText(category.optString("name"));
            // A child is highlighted only when both its group and its child position match the
            // stored selection.
            if (groupPosition == selectedHeadId && selectedChildId == childPosition) {
                txtListChild.setTextColor(ContextCompat.getColor(MainActivityMain.this, R.color.colorPrimary));
            } else {
                txtListChild.setTextColor(ContextCompat.getColor(MainActivityMain.this, R.color.list_item_title));
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 for this group if the name lookup or the cast throws, for example when a
            // name has no array in the map.
            try {
                String groupKey = (String) _listDataHeader.get(groupPosition);
                return _listDataChild.get(groupKey).length();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_group, parent, false);
            }
            AppCompatImageView right = convertView.findViewById(R.id.selectedHeadView);

            // The marker image is visible only on the selected group and is hidden on all the
            // others.
            if (selectedHeadId == groupPosition) {
                right.setVisibility(View.VISIBLE);

            } else {
                right.setVisibility(View.GONE);

            }
            TextView lblListHeader = convertView.findViewById(R.id.listTitle);
            lblListHeader.setTypeface(null, Typeface.BOLD);
            // Reads the outer headerData rather than _listDataHeader; in this activity both refer
            // to the same list.
            lblListHeader.setText(headerData.get(groupPosition));
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are just positions, so they are not reported as stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
