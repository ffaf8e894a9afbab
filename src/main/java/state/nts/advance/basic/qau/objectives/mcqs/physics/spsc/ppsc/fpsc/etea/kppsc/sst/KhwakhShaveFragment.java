/*
 * Shows the saved favorite questions as a horizontal quiz, one page at a time, and lets the user
 * remove entries or jump to one by number. onCreateView loads the rows from DatabaseHandler into
 * fullData. The adapter callback, the answer taps, the go-to dialog and the menu counter all read
 * that list by index, so a removal has to update the database, the list and the adapter together.
 * Each bind puts the correct answer in a random slot and writes that slot back into the row, where
 * the answer taps read it. Scroll events keep an "n/total" counter in a menu item and, after
 * enough settled scrolls, ask the hosting FavoriteActivity to show an interstitial.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.adapters.RecyclerAdapterWithInterface;
import state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.adapters.ViewHolder;

public class KhwakhShaveFragment extends AppCompatDialogFragment {

    /**
     * Menu item whose title serves as the "current/total" page counter; it is null until
     * onCreateOptionsMenu runs.
     */
    private MenuItem numberMenu;
    private DatabaseHandler databaseHandler;
    private RecyclerViewPager khwakhList;
    /**
     * Rows from getFavoriteList, each a map with keys q, c, w1, w2, w3 and dataKey, to which
     * setTextViews adds correctAnsPosition; adapter positions index straight into this list.
     */
    private ArrayList<HashMap<String, Object>> fullData = new ArrayList<>();
    private RecyclerAdapterWithInterface adapterWithInterface;
    /**
     * Number of idle scroll states counted toward the next interstitial.
     */
    private int addCounter = 0;
    /**
     * Lower bound of the random draw that setTextViews reduces mod 4; the draw spans randomStart
     * to randomStart + 30.
     */
    private int randomStart = 21;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.khwakhshave_fragment, container, false);

        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not called.
        setHasOptionsMenu(true);
        khwakhList = view.findViewById(R.id.khwakhList);
        databaseHandler = new DatabaseHandler(getActivity());
        AppCompatTextView messageTv = view.findViewById(R.id.messageTv);
        messageTv.setVisibility(View.GONE);
        fullData = databaseHandler.getFavoriteList();
        // Bind callback, run for each page shown: it fills the texts, hides all markers, then
        // wires the delete button and the four answer taps for this holder.
        adapterWithInterface = new RecyclerAdapterWithInterface(getActivity(), fullData, R.layout.recl, (holder, position) -> {
            ViewHolder viewHolder = (ViewHolder) holder;
            setTextViews(viewHolder.view, position);

            clearRadioButton(viewHolder.view);

            // The favorite marker is hidden, and the add/remove icon becomes a delete icon,
            // because every row on this screen comes from the favorites table.
            viewHolder.vhImageViews.get("favoriteShowImage").setVisibility(View.INVISIBLE);
            viewHolder.vhImageViews.get("addRemoveFavoriteImg").setImageResource(android.R.drawable.ic_delete);
            viewHolder.vhImageViews.get("addRemoveFavoriteImg").setOnClickListener(v -> {
                try {
                    // The index is the pager's current page. The database row is deleted first,
                    // keyed by dataKey as a string, then the list entry, and then the adapter is
                    // notified so adapter positions and list indices stay aligned.
                    databaseHandler.deleteFavorite("" + fullData.get(khwakhList.getCurrentPosition()).get("dataKey"));
                    fullData.remove(khwakhList.getCurrentPosition());
                    adapterWithInterface.notifyItemRemoved(khwakhList.getCurrentPosition());
                    if (fullData.isEmpty()) {
                        messageTv.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(getActivity(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
                    // Refreshes the counter because the total has just dropped by one.
                    setGotMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Each answer tap first hides all four markers so only one shows. It then compares its
            // own slot index (0 for first through 3 for fourth) with the correctAnsPosition that
            // setTextViews stored for this row, showing a tick on a match and a cross otherwise.
            viewHolder.view.findViewById(R.id.firstLayout).setOnClickListener(v -> {
                clearRadioButton(viewHolder.view);
                AppCompatImageView rd1 = viewHolder.view.findViewById(R.id.rd1);

                // The stored value is an Integer; prefixing it with "" and parsing the result
                // turns it back into an int.
                if (Integer.parseInt("" + fullData.get(viewHolder.getAdapterPosition()).get("correctAnsPosition")) == 0) {
                    rd1.setImageResource(R.drawable.tick);
                } else {
                    rd1.setImageResource(R.drawable.wrong);
                }
                rd1.setVisibility(View.VISIBLE);
            });

            viewHolder.view.findViewById(R.id.secondLayout).setOnClickListener(v -> {
                AppCompatImageView rd2 = viewHolder.view.findViewById(R.id.rd2);
                clearRadioButton(viewHolder.view);
                if (Integer.parseInt("" + fullData.get(viewHolder.getAdapterPosition()).get("correctAnsPosition")) == 1) {
                    rd2.setImageResource(R.drawable.tick);
                } else {
                    rd2.setImageResource(R.drawable.wrong);
                }
                rd2.setVisibility(View.VISIBLE);
            });
            viewHolder.view.findViewById(R.id.thirdLayout).setOnClickListener(v -> {
                AppCompatImageView rd3 = viewHolder.view.findViewById(R.id.rd3);
                clearRadioButton(viewHolder.view);
                if (Integer.parseInt("" + fullData.get(viewHolder.getAdapterPosition()).get("correctAnsPosition")) == 2) {
                    rd3.setImageResource(R.drawable.tick);
                } else {
                    rd3.setImageResource(R.drawable.wrong);
                }
                rd3.setVisibility(View.VISIBLE);
            });

            viewHolder.view.findViewById(R.id.forthLayout).setOnClickListener(v -> {

                AppCompatImageView rd4 = viewHolder.view.findViewById(R.id.rd4);
                clearRadioButton(viewHolder.view);
                if (Integer.parseInt("" + fullData.get(viewHolder.getAdapterPosition()).get("correctAnsPosition")) == 3) {
                    rd4.setImageResource(R.drawable.tick);
                } else {
                    rd4.setImageResource(R.drawable.wrong);
                }
                rd4.setVisibility(View.VISIBLE);
            });

        });
        // A horizontal linear layout makes the pager move sideways, one question per page.
        khwakhList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        khwakhList.setHasFixedSize(true);
        khwakhList.setAdapter(adapterWithInterface);
        khwakhList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Every state change, not only idle, refreshes the counter title.
                setGotMenu();
                // Count settled scrolls and show an interstitial once enough have passed
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    addCounter++;
                }
                // Only idle scroll states are counted; the first interstitial comes after 14
                // of them, and resetting to 1 makes later ones come every 13.
                if (addCounter > 13 && getActivity() != null) {
                    ((FavoriteActivity) getActivity()).showInterstiller();
                    addCounter = 1;
                }
            }
        });

        // The delete handler also shows messageTv again when the last item is removed.
        if (fullData == null || fullData.size() == 0) {
            messageTv.setVisibility(View.VISIBLE);
        }
        // Ad loading failures are caught and printed, so the view is still returned.
        try {
            AdView adView = view.findViewById(R.id.publisherAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;

    }

    /**
     * Hides the four answer markers rd1 to rd4, using INVISIBLE so they keep their space in the
     * layout.
     */
    private void clearRadioButton(View view) {
        AppCompatImageView appCompatImageViewOne = view.findViewById(R.id.rd1);
        AppCompatImageView appCompatImageViewTwo = view.findViewById(R.id.rd2);
        AppCompatImageView appCompatImageViewThree = view.findViewById(R.id.rd3);
        AppCompatImageView appCompatImageViewFour = view.findViewById(R.id.rd4);
        appCompatImageViewOne.setVisibility(View.INVISIBLE);
        appCompatImageViewTwo.setVisibility(View.INVISIBLE);
        appCompatImageViewThree.setVisibility(View.INVISIBLE);
        appCompatImageViewFour.setVisibility(View.INVISIBLE);
    }

    private void setTextViews(View view, int position) {
        clearRadioButton(view);
        MathView questionTv = view.findViewById(R.id.question);
        MathView ansOneTv = view.findViewById(R.id.ansOneTv);
        MathView ansTwoTv = view.findViewById(R.id.ansTwoTv);
        MathView ansThreeTv = view.findViewById(R.id.ansThreeTv);
        MathView ansFourTv = view.findViewById(R.id.ansFourTv);

        HashMap<String, Object> hashMap = fullData.get(position);
        questionTv.setText("" + hashMap.get("q"));

        // Put the correct answer in a random slot and remember which one
        Random random = new Random();
        // nextInt(31) gives 0 to 30, so the sum runs from 21 to 51. For example, a draw of 5 gives
        // 26, and 26 % 4 = 2. Across those 31 values, slot 0 comes up 7 times and slots 1 to 3
        // come up 8 times each.
        int slot = (random.nextInt(randomStart + 10) + randomStart) % 4;

        // The value stays -1 only if no branch matches, and the non-negative mod 4 result always
        // falls in 0 to 3.
        int correctAnsPosition = -1;
        // Slot numbers follow the screen order first, second, third, fourth, which is ansOneTv,
        // ansTwoTv, ansThreeTv, ansFourTv, not the order the setters are called in.
        if (slot == 0) {
            ansOneTv.setText("" + hashMap.get("c"));
            ansFourTv.setText("" + hashMap.get("w1"));
            ansTwoTv.setText("" + hashMap.get("w2"));
            ansThreeTv.setText("" + hashMap.get("w3"));
            correctAnsPosition = 0;

        } else if (slot == 1) {
            ansOneTv.setText("" + hashMap.get("w1"));
            ansFourTv.setText("" + hashMap.get("w2"));
            ansTwoTv.setText("" + hashMap.get("c"));
            ansThreeTv.setText("" + hashMap.get("w3"));
            correctAnsPosition = 1;

        } else if (slot == 2) {
            ansOneTv.setText("" + hashMap.get("w1"));
            ansFourTv.setText("" + hashMap.get("w2"));
            ansTwoTv.setText("" + hashMap.get("w3"));
            ansThreeTv.setText("" + hashMap.get("c"));
            correctAnsPosition = 2;

        } else if (slot == 3) {
            ansOneTv.setText("" + hashMap.get("w1"));
            ansFourTv.setText("" + hashMap.get("c"));
            ansTwoTv.setText("" + hashMap.get("w2"));
            ansThreeTv.setText("" + hashMap.get("w3"));
            correctAnsPosition = 3;
        }
        // The slot is written back into the shared row so that the tap handlers, which look the
        // row up by adapter position, can check answers. A rebind draws a new slot and overwrites
        // it.
        fullData.get(position).put("correctAnsPosition", correctAnsPosition);
    }

    /**
     * Shows a numeric prompt and, on Ok, jumps to the 1-based question number entered.
     */
    private void showNumberDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        AppCompatEditText et = new AppCompatEditText(getActivity());
        et.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        et.setHint("Mcqs Number");
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        alertDialog.setView(et).setTitle("Enter number you want to reach.")
                .setPositiveButton("Ok", (dialog, which) -> {
                    try {
                        // Rejects empty text and values below 1. Input too large for an int throws
                        // NumberFormatException, which the outer catch handles.
                        if (!(et.getText() != null && (et.getText().length() > 0 && Integer.parseInt(et.getText().toString()) >= 1))) {
                            Toast.makeText(getActivity(), "Enter Number", Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(et.getText().toString()) - 1 < fullData.size()) {
                            try {
                                if (getActivity() != null) {
                                    khwakhList.scrollToPosition(Integer.parseInt(et.getText().toString()) - 1);
                                    numberMenu.setTitle(Integer.parseInt(et.getText().toString()) + "/" + fullData.size());
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Enter Number", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).create().show();
        // The margins are set on the edit text after the dialog is shown; setMargins takes the
        // value 20 as pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 0, 20, 0);
        et.setLayoutParams(params);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Keeps the counter in step with the pager whenever the menu is about to be shown.
        setGotMenu();
    }


    @Override
    public void onCreateOptionsMenu(Menu menuCreate, MenuInflater inflater) {
        super.onCreateOptionsMenu(menuCreate, inflater);
        inflater.inflate(R.menu.main, menuCreate);
        // The action_settings item is reused as the page counter, and the favorite action is
        // hidden on this screen.
        numberMenu = menuCreate.findItem(R.id.action_settings);
        menuCreate.findItem(R.id.action_favrite_item).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_rateus:
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.app_link))));
                break;
            case R.id.action_goto:
                showNumberDialog();
                break;
            case R.id.action_about_app:
                startActivity(new Intent(getActivity(), AboutAppFragment.class));
                break;

        }

        // Returns true for every item, including ones the switch does not match.
        return true;

    }

    /**
     * Sets the counter to the 1-based current page over the total, so page index 0 of 4 items
     * gives 1/4, and clears it when the list is empty. Before the menu exists, numberMenu is null;
     * the resulting exception is caught and printed.
     */
    private void setGotMenu() {
        try {
            if (fullData != null && fullData.size() > 0) {
                numberMenu.setTitle((khwakhList.getCurrentPosition() + 1) + "/" + fullData.size());
            } else {
                numberMenu.setTitle("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
