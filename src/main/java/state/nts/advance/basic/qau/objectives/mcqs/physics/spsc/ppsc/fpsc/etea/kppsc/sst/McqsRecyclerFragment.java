/*
 * Shows a horizontally paged quiz of multiple-choice questions, read once from Firebase Realtime
 * Database under levelKey/Mcqs/<id>, where the id comes from the fragment arguments. Each child
 * record becomes a map in fullData, with its snapshot key added. When a page is bound, the correct
 * answer is placed in a random one of four slots and that slot is stored in the map, so the four
 * tap handlers can mark a tick or a cross. Favorites are held in the in-memory favoriteMcqs map
 * and in DatabaseHandler under levelKey + keyID + item key, and both are updated together.
 * MainActivityMain.gotoMenu shows "page/total" and is refreshed after loading, on scrolling and
 * after a jump.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.adapters.RecyclerAdapterWithInterface;
import state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.adapters.ViewHolder;

public class McqsRecyclerFragment extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * Inflated once and then returned again by every later onCreateView call, so the pager,
     * adapter and loaded data outlive view recreation.
     */
    private View v;
    private RecyclerViewPager khwakhList;
    private ArrayList<HashMap<String, Object>> fullData = new ArrayList<>();
    private RecyclerAdapterWithInterface adapterWithInterface;
    ProgressDialog progressDialog;
    /**
     * Set to false after the first inflation, so later onCreateView calls skip inflating, reading
     * favorites and fetching data.
     */
    private boolean viewCreate = true;
    /**
     * Static, so it is shared by every instance. It is both the database child read in getData and
     * the middle part of every favorite key.
     */
    public static String keyID = "";
    private ProgressBar centerProgress;
    /**
     * Only the keys matter here (levelKey + keyID + item key); addToFavrite stores an empty string
     * as each value.
     */
    private HashMap<String, String> favoriteMcqs;
    private DatabaseHandler databaseHandler;

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // Without this guard, each return to the fragment would append a second copy of the data
        // to fullData.
        if (viewCreate) {
            v = inflater.inflate(R.layout.mcqs_recycler_fragment, container, false);

            setHasOptionsMenu(true);
            khwakhList = v.findViewById(R.id.khwakhList);


            databaseHandler = new DatabaseHandler(getActivity());
            favoriteMcqs = databaseHandler.getFavoriteKeys();

            centerProgress = v.findViewById(R.id.centerProgress);
            // With no "id" argument nothing is fetched, no adapter is set and the pager stays
            // empty.
            if (getArguments() != null) {
                if (getArguments().containsKey("id")) {
                    try {
                        keyID = getArguments().getString("id");
                        getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            viewCreate = false;
        }


        // Runs on every onCreateView, so a new ad request is made even when the cached view is
        // reused.
        try {
            AdView publisherAdView = v.findViewById(R.id.publisherAdView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            publisherAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Used as the offset in setTextViews. With 21 the random draw spans 21..51 before the modulo.
     */
    int randomStart = 21;

    public void scrolToPos(int p) {
        if (p < fullData.size()) {
            khwakhList.scrollToPosition(p + 1);
        } else {
            khwakhList.scrollToPosition(0);
        }
    }

    /**
     * Called before any marker is shown, so at most one slot shows a tick or cross at a time.
     */
    public void clearRadioButton(View view) {
        AppCompatImageView rd1 = view.findViewById(R.id.rd1);
        AppCompatImageView rd2 = view.findViewById(R.id.rd2);
        AppCompatImageView rd3 = view.findViewById(R.id.rd3);
        AppCompatImageView rd4 = view.findViewById(R.id.rd4);

        rd1.setVisibility(View.INVISIBLE);
        rd2.setVisibility(View.INVISIBLE);
        rd3.setVisibility(View.INVISIBLE);
        rd4.setVisibility(View.INVISIBLE);
    }

    public void setTextViews(View view, int position) {
        clearRadioButton(view);
        MathView questionTv = view.findViewById(R.id.question);
        MathView ansOneTv = view.findViewById(R.id.ansOneTv);
        MathView ansTwoTv = view.findViewById(R.id.ansTwoTv);
        MathView ansThreeTv = view.findViewById(R.id.ansThreeTv);
        MathView ansFourTv = view.findViewById(R.id.ansFourTv);

        // The map's "q" is the question, "c" the correct answer and "w1".."w3" the wrong ones. The
        // + "" makes a missing field print as "null" instead of throwing.
        HashMap<String, Object> hashMap = fullData.get(position);
        questionTv.setText(hashMap.get("q") + "");
        int correctAns = -1;
        // Place the correct answer in a random slot and remember which one
        Random random = new Random();
        // nextInt(31) gives 0..30, and adding 21 gives 21..51, so % 4 is always 0..3. For example,
        // a draw of 5 gives 26 % 4 = 2, so "c" goes to ansThreeTv.
        int r = (random.nextInt(10 + randomStart) + randomStart) % 4;

        if (r == 0) {
            correctAns = 0;
            ansOneTv.setText(hashMap.get("c") + "");
            ansFourTv.setText(hashMap.get("w1") + "");
            ansTwoTv.setText(hashMap.get("w2") + "");
            ansThreeTv.setText(hashMap.get("w3") + "");
        } else if (r == 1) {
            correctAns = 1;
            ansOneTv.setText(hashMap.get("w1") + "");
            ansFourTv.setText(hashMap.get("w2") + "");
            ansTwoTv.setText(hashMap.get("c") + "");
            ansThreeTv.setText(hashMap.get("w3") + "");
        } else if (r == 2) {
            correctAns = 2;
            ansOneTv.setText(hashMap.get("w1") + "");
            ansFourTv.setText(hashMap.get("w2") + "");
            ansTwoTv.setText(hashMap.get("w3") + "");
            ansThreeTv.setText(hashMap.get("c") + "");
        } else if (r == 3) {
            correctAns = 3;
            ansOneTv.setText(hashMap.get("w1") + "");
            ansFourTv.setText(hashMap.get("c") + "");
            ansTwoTv.setText(hashMap.get("w2") + "");
            ansThreeTv.setText(hashMap.get("w3") + "");
        }
        // Written back into the shared map, so every rebind of a page reshuffles and overwrites
        // the slot. The tap handlers read this value, and it is also included when the map is
        // serialized as a favorite.
        fullData.get(position).put("correctAnsPosition", correctAns);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads favorites, which may have changed in FavoriteActivity, then rebinds so the
            // icons match. Before the data arrives the adapter is still null, and the resulting
            // exception is caught.
            favoriteMcqs = databaseHandler.getFavoriteKeys();
            adapterWithInterface.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    void addRemoveFavriteMcq(AppCompatImageView appCompatImageView) {
        try {


            // Uses the pager's current page rather than the holder that owns the icon, so the
            // toggle acts on whichever question is on screen.
            if (favoriteMcqs.containsKey(MainActivityMain.levelKey + keyID + fullData.get(khwakhList.getCurrentPosition()).get("key"))) {
                deleteFavriteMcq("" + fullData.get(khwakhList.getCurrentPosition()).get("key"));
                if (appCompatImageView != null) {
                    // approve marks a question that is not a favorite and notapprove one that is,
                    // matching the icon set in the binder.
                    appCompatImageView.setImageResource(R.mipmap.approve);
                }
            } else {
                HashMap<String, Object> hashMap = fullData.get(khwakhList.getCurrentPosition());
                // The whole map, including "key" and the stored "correctAnsPosition", is stored as
                // JSON under the composite key.
                addToFavrite(hashMap.get("key") + "", new Gson().toJson(hashMap));
                Log.i("Position", "" + khwakhList.getCurrentPosition());
                if (appCompatImageView != null) {

                    appCompatImageView.setImageResource(R.mipmap.notapprove);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void showNumberDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        final AppCompatEditText ed2 = new AppCompatEditText(getActivity());
        ed2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        ed2.setHint("Mcqs Number");
        ed2.setInputType(InputType.TYPE_CLASS_NUMBER);
        alertDialog.setView(ed2).setTitle("Enter number you want to reach.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The entry is 1-based and the pager is 0-based. For example, "5" with
                            // 40 items scrolls to index 4 and sets the title to "5/40". A value
                            // too large for int throws NumberFormatException, which the outer
                            // catch absorbs.
                            if (ed2.getText().length() > 0 && Integer.parseInt(ed2.getText().toString()) >= 1) {
                                if (Integer.parseInt(ed2.getText().toString()) - 1 < fullData.size()) {
                                    try {
                                        khwakhList.scrollToPosition(Integer.parseInt(ed2.getText().toString()) - 1);
                                        ((MainActivityMain) getActivity()).gotoMenu
                                                .setTitle(Integer.parseInt(ed2.getText().toString()) + "/" + fullData.size());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                } else
                                    Toast.makeText(getActivity(), "Enter Number", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "Enter Number", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create().show();
        // The margins are applied to the edit text after the dialog has been shown.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(20, 0, 20, 0);
        ed2.setLayoutParams(params);
    }


    private int addCounter = 0;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Keeps the page counter current whenever the menu is prepared again.
        setGotMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including unknown ids, so the selection is always reported
        // as handled.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_about_app:
                startActivity(new Intent(getActivity(), AboutAppFragment.class));
                break;
            case R.id.action_rateus:
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(getString(R.string.app_link))));
                break;
            case R.id.action_favrite_item:
                try {
                    Intent intent = new Intent(getActivity(), FavoriteActivity.class);
                    intent.putExtra("key", "favorite");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_goto:
                showNumberDialog();
                break;
            default:
                break;
        }
        return true;
    }


    public void setGotMenu() {
        try {
            if (fullData != null) {
                // The title uses a 1-based page, so index 0 of 40 items shows "1/40". Failures
                // such as a host that is not MainActivityMain are ignored by the empty catch.
                if (fullData.size() > 0) {
                    ((MainActivityMain) getActivity()).gotoMenu
                            .setTitle((khwakhList.getCurrentPosition() + 1) + "/" + fullData.size());
                }
            }
        } catch (Exception e) {
        }
    }

    void getData() {
        try {
            // If this fails, the exception is caught. The callbacks below still call
            // progressDialog and rely on their own catch blocks.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Data Loading");
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(MainActivityMain.levelKey);
        databaseReference = databaseReference.child("Mcqs").child(keyID);
        // Keeps a local synced copy of this path, so the one-shot read can be served from the
        // cache when offline.
        databaseReference.keepSynced(true);
        // Reads the subtree once. Later server changes do not update fullData.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    for (DataSnapshot dm : dataSnapshot.getChildren()) {

                        // Assumes each child is an object. If one is not, the cast throws and the
                        // catch skips building the list and closing the dialog.
                        HashMap<String, Object> hashMaps = (HashMap<String, Object>) dm.getValue();
                        hashMaps.put("key", dm.getKey());
                        fullData.add(hashMaps);
                    }
                    // The adapter is built only after fullData is filled, and setGotMenu must
                    // follow it so the counter has a size and position to show.
                    centerProgress.setVisibility(View.GONE);
                    setKhwakhList();
                    setGotMenu();
                    progressDialog.hide();
                    progressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                try {
                    // On failure the list stays empty and no adapter is attached.
                    centerProgress.setVisibility(View.GONE);
                    progressDialog.cancel();
                    Toast.makeText(getActivity(), "Check Internet Connection.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    void setKhwakhList() {
        // The binder runs for every page shown. It fills the texts, sets the favorite icon and
        // attaches fresh listeners, because holders are reused for other positions.
        adapterWithInterface = new RecyclerAdapterWithInterface(getActivity(), fullData, R.layout.recl, (v, position) -> {
            ViewHolder vh = (ViewHolder) v;
            setTextViews(vh.view, position);

            clearRadioButton(vh.view);

            if (favoriteMcqs.containsKey(MainActivityMain.levelKey + keyID + fullData.get(position).get("key"))) {
                vh.vhImageViews.get("favoriteShowImage").setVisibility(View.INVISIBLE);
            } else {
                vh.vhImageViews.get("favoriteShowImage").setVisibility(View.INVISIBLE);
            }
            // The icon reflects whether the composite key is in favoriteMcqs at bind time, which
            // is why onResume reloads the map and rebinds.
            if (favoriteMcqs.containsKey(MainActivityMain.levelKey + keyID + fullData.get(position).get("key"))) {
                vh.vhImageViews.get("addRemoveFavoriteImg").setImageResource(R.mipmap.notapprove);
            } else {
                vh.vhImageViews.get("addRemoveFavoriteImg").setImageResource(R.mipmap.approve);
            }

            vh.vhImageViews.get("addRemoveFavoriteImg").setOnClickListener(v1 -> {

                addRemoveFavriteMcq(vh.vhImageViews.get("addRemoveFavoriteImg"));
            });


            RelativeLayout firstLayout = vh.view.findViewById(R.id.firstLayout);
            // Each handler reads the slot through getAdapterPosition at tap time, so a recycled
            // holder checks the question it currently shows. Slots 0 to 3 are checked by rd1 to
            // rd4 in order.
            firstLayout.setOnClickListener(v12 -> {
                clearRadioButton(vh.view);

                AppCompatImageView rd1 = vh.view.findViewById(R.id.rd1);
                if (Integer.parseInt(fullData.get(vh.getAdapterPosition()).get("correctAnsPosition") + "") == 0) {
                    rd1.setImageResource(R.drawable.tick);
                } else {
                    rd1.setImageResource(R.drawable.wrong);
                }
                rd1.setVisibility(View.VISIBLE);
            });
            RelativeLayout secondLayout = vh.view.findViewById(R.id.secondLayout);
            secondLayout.setOnClickListener(v1 -> {

                AppCompatImageView rd2 = vh.view.findViewById(R.id.rd2);
                clearRadioButton(vh.view);
                if (Integer.parseInt(fullData.get(vh.getAdapterPosition()).get("correctAnsPosition") + "") == 1) {
                    rd2.setImageResource(R.drawable.tick);
                } else {
                    rd2.setImageResource(R.drawable.wrong);
                }
                rd2.setVisibility(View.VISIBLE);
            });
            RelativeLayout thirdLayout = vh.view.findViewById(R.id.thirdLayout);
            thirdLayout.setOnClickListener(v13 -> {
                AppCompatImageView rd3 = vh.view.findViewById(R.id.rd3);
                clearRadioButton(vh.view);

                if (Integer.parseInt(fullData.get(vh.getAdapterPosition()).get("correctAnsPosition") + "") == 2) {
                    rd3.setImageResource(R.drawable.tick);
                } else {
                    rd3.setImageResource(R.drawable.wrong);
                }
                rd3.setVisibility(View.VISIBLE);
            });
            RelativeLayout fourthLayout = vh.view.findViewById(R.id.forthLayout);
            fourthLayout.setOnClickListener(v14 -> {
                AppCompatImageView rd4 = vh.view.findViewById(R.id.rd4);
                clearRadioButton(vh.view);

                if (Integer.parseInt(fullData.get(vh.getAdapterPosition()).get("correctAnsPosition") + "") == 3) {
                    rd4.setImageResource(R.drawable.tick);
                } else {
                    rd4.setImageResource(R.drawable.wrong);
                }
                rd4.setVisibility(View.VISIBLE);
            });


            // "i" holds a drawable resource name that is resolved at runtime in this app's
            // package. Pages without it hide the diagram view.
            if (fullData.get(position).containsKey("i")) {
                try {

                    int imgId = getResources().getIdentifier(fullData.get(position).get("i") + "", "drawable", getActivity().getPackageName());
                    vh.vhImageViews.get("diagram").setImageResource(imgId);
                    vh.vhImageViews.get("diagram").setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                vh.vhImageViews.get("diagram").setVisibility(View.GONE);
            }
        });
        // Horizontal with no reverse, so pages run left to right and getCurrentPosition matches
        // fullData indexes.
        khwakhList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        khwakhList.setHasFixedSize(true);
        khwakhList.setAdapter(adapterWithInterface);
        khwakhList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Counts scroll stops only. The first interstitial comes after 14 stops; after
                // resetting to 1, each later one comes after 13 more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    addCounter += 1;
                }
                if (addCounter > 13 && getActivity() != null) {
                    ((MainActivityMain) getActivity()).showInterstiller();
                    addCounter = 1;
                }
                // Runs on every scroll-state change so the "page/total" title follows the swiping.
                setGotMenu();

            }
        });
    }

    /**
     * The id is the item's snapshot key. It is prefixed with levelKey and keyID so the same key
     * from another level or set does not collide.
     */
    public void addToFavrite(String id, String value) {
        try {
            favoriteMcqs.put(MainActivityMain.levelKey + keyID + id, "");
            databaseHandler.addMCQToFavrite(MainActivityMain.levelKey + keyID + id, value);
            Toast.makeText(getActivity(), "Added to Favorite", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteFavriteMcq(String id) {
        try {
            // Acts only when the in-memory map holds the key; otherwise nothing is deleted and no
            // toast appears.
            if (favoriteMcqs.containsKey(MainActivityMain.levelKey + keyID + id)) {
                favoriteMcqs.remove(MainActivityMain.levelKey + keyID + id);
                databaseHandler.deleteFavorite(MainActivityMain.levelKey + keyID + id);
                Toast.makeText(getActivity(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
