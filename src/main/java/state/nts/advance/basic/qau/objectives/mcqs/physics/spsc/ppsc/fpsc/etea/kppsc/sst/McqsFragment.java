/*
 * Shows one multiple-choice question inside a ParentFragment, with four tappable answer rows and a
 * favorite icon. The question comes in as a serialized map under "item" with the fields q, c, w1,
 * w2, w3, key and dataKey. setTextViews puts the correct answer c into one of four slots at random
 * and records that slot in correctAns; onClick compares the tapped row against it and asks the
 * parent to advance on a correct pick. The icon and the menu depend on the parent's favrite flag
 * and its favoriteMcqs map, whose keys are levelKey + keyID + the item key. The action_settings
 * menu item opens a dialog that jumps to a given question number.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import io.github.kexanie.library.MathView;

import java.util.HashMap;
import java.util.Random;

public class McqsFragment extends AppCompatDialogFragment implements View.OnClickListener {

    MathView quetion;
    MathView ansOneTv, ansTwoTv, ansThreeTv, ansFourTv;
    AppCompatImageView favoriteImage;
    RelativeLayout firstLayout, secondLayout, thirdLayout, forthLayout, topLayout;
    AppCompatRadioButton rd1, rd2, rd3, rd4;
    ProgressBar progress;
    LinearLayoutCompat objectiveLayout;
    /**
     * The question being shown; it stays an empty map if the arguments carry no "item".
     */
    private HashMap<String, Object> currentObj = new HashMap<>();
    /**
     * Lower bound of the random draw in setTextViews; the draw covers randomStart values upward
     * from randomStart+... see setTextViews.
     */
    private int randomStart = 10;
    /**
     * Row index (0 to 3) that holds the correct answer. The -1 start means no row counts as
     * correct until setTextViews runs.
     */
    private int correctAns = -1;
    View mFragView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragView = inflater.inflate(R.layout.mcqs_fragment, container, false);
        setHasOptionsMenu(true);
        quetion = mFragView.findViewById(R.id.question);
        ansOneTv = mFragView.findViewById(R.id.ansOneTv);
        ansTwoTv = mFragView.findViewById(R.id.ansTwoTv);
        ansThreeTv = mFragView.findViewById(R.id.ansThreeTv);
        ansFourTv = mFragView.findViewById(R.id.ansFourTv);

        favoriteImage = mFragView.findViewById(R.id.favoriteImage);
        firstLayout = mFragView.findViewById(R.id.firstLayout);
        secondLayout = mFragView.findViewById(R.id.secondLayout);
        thirdLayout = mFragView.findViewById(R.id.thirdLayout);
        forthLayout = mFragView.findViewById(R.id.forthLayout);
        topLayout = mFragView.findViewById(R.id.topLayout);

        rd1 = mFragView.findViewById(R.id.rd1);
        rd2 = mFragView.findViewById(R.id.rd2);
        rd3 = mFragView.findViewById(R.id.rd3);
        rd4 = mFragView.findViewById(R.id.rd4);


        progress = mFragView.findViewById(R.id.progress);
        objectiveLayout = mFragView.findViewById(R.id.objectiveLayout);

        progress.setVisibility(View.INVISIBLE);
        objectiveLayout.setVisibility(View.VISIBLE);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        forthLayout.setOnClickListener(this);
        favoriteImage.setOnClickListener(this);
        // Only an argument bundle with "item" fills the views. Any exception while reading it is
        // printed and the view is returned as it is.
        if (getArguments() != null && getArguments().containsKey("item")) {
            try {
                currentObj = (HashMap<String, Object>) getArguments().getSerializable("item");
                clearRdBtn();
                setTextViews(0);
                Log.i("item", getArguments().getString("item"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mFragView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same key as the onClick favorite branch. The notapprove image marks an MCQ that
        // is already a favorite, and approve marks one that is not.
        if (getParentFragment() != null && ((ParentFragment) getParentFragment()).favoriteMcqs.containsKey(MainActivityMain.levelKey + ParentFragment.keyID + currentObj.get("key"))) {
            favoriteImage.setImageResource(R.mipmap.notapprove);

        } else {
            favoriteImage.setImageResource(R.mipmap.approve);
        }
        // In favrite mode the delete icon replaces either image, because a tap there removes the
        // entry.
        if (((ParentFragment) getParentFragment()).favrite) {
            favoriteImage.setImageResource(android.R.drawable.ic_delete);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The counter title is updated only outside favrite mode.
        if (getParentFragment() != null && !((ParentFragment) getParentFragment()).favrite) {
            setGotMenu();
        }
    }

    private void setGotMenu() {
        try {
            // Sets a title such as "5/20" when the pager is on item 4 of 20. An exception, such as
            // gotoMenu still being null before the menu is inflated, is printed and ignored.
            if (getParentFragment() != null && ((ParentFragment) getParentFragment()).fullData != null &&
                    ((ParentFragment) getParentFragment()).fullData.size() > 0 && getActivity() != null) {
                ((MainActivityMain) getActivity()).gotoMenu.setTitle((((ParentFragment) getParentFragment()).viewPager.getCurrentItem() + 1) + "/" + ((ParentFragment) getParentFragment()).fullData.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTextViews(int pos) {
        setGotMenu();
        quetion.setText("" + currentObj.get("q"));
        Random random = new Random();
        // nextInt(20) + 10 gives 10 to 29, and each slot gets exactly five of those twenty values.
        // For example, 23 % 4 = 3 puts c into ansFourTv and sets correctAns to 3, which is the
        // value the forthLayout tap accepts.
        int randomValue = random.nextInt(randomStart + 10) + randomStart;
        // Pick which answer slot holds the correct option
        int slot = randomValue % 4;
        if (slot == 0) {
            ansOneTv.setText("" + currentObj.get("c"));
            ansFourTv.setText("" + currentObj.get("w1"));
            ansTwoTv.setText("" + currentObj.get("w2"));
            ansThreeTv.setText("" + currentObj.get("w3"));
            correctAns = 0;
        } else if (slot == 1) {
            ansOneTv.setText("" + currentObj.get("w1"));
            ansFourTv.setText("" + currentObj.get("w2"));
            ansTwoTv.setText("" + currentObj.get("c"));
            ansThreeTv.setText("" + currentObj.get("w3"));
            correctAns = 1;
        } else if (slot == 2) {
            ansOneTv.setText("" + currentObj.get("w1"));
            ansFourTv.setText("" + currentObj.get("w2"));
            ansTwoTv.setText("" + currentObj.get("w3"));
            ansThreeTv.setText("" + currentObj.get("c"));
            correctAns = 2;
        } else if (slot == 3) {
            correctAns = 3;
            ansOneTv.setText("" + currentObj.get("w1"));
            ansFourTv.setText("" + currentObj.get("c"));
            ansTwoTv.setText("" + currentObj.get("w2"));
            ansThreeTv.setText("" + currentObj.get("w3"));
        }

        // clearRdBtn hides topLayout, and this shows it again one second after the answers are
        // set.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    topLayout.setVisibility(View.VISIBLE);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every answer tap first clears all four radios and hides topLayout. A correct tap also
        // calls nextMcqs, and the tapped row's radio is checked either way.
        switch (v.getId()) {
            case R.id.firstLayout:
                clearRdBtn();
                if (correctAns == 0) {
                    ((ParentFragment) getParentFragment()).nextMcqs();
                }
                rd1.setChecked(true);
                break;
            case R.id.secondLayout:
                clearRdBtn();
                if (correctAns == 1) {
                    ((ParentFragment) getParentFragment()).nextMcqs();
                }
                rd2.setChecked(true);

                break;
            case R.id.thirdLayout:
                clearRdBtn();
                if (correctAns == 2) {
                    ((ParentFragment) getParentFragment()).nextMcqs();
                }
                rd3.setChecked(true);

                break;
            case R.id.forthLayout:
                clearRdBtn();
                if (correctAns == 3) {
                    ((ParentFragment) getParentFragment()).nextMcqs();
                }
                rd4.setChecked(true);
                break;
            case R.id.favoriteImage:
                // In favrite mode the entry is deleted by dataKey. Otherwise an existing favorite
                // is removed by key, and a new one is added with the whole map as Gson JSON. The
                // icon is switched to match the new state.
                if (((ParentFragment) getParentFragment()).favrite) {
                    ((ParentFragment) getParentFragment()).deleteFavrite("" + currentObj.get("dataKey"));
                } else if (((ParentFragment) getParentFragment()).favoriteMcqs.containsKey(MainActivityMain.levelKey + ParentFragment.keyID + currentObj.get("key"))) {
                    ((ParentFragment) getParentFragment()).deleteFavriteMcq("" + currentObj.get("key"));
                    favoriteImage.setImageResource(R.mipmap.approve);
                } else {
                    ((ParentFragment) getParentFragment()).addToFavrite("" + currentObj.get("key"), new Gson().toJson(currentObj));
                    favoriteImage.setImageResource(R.mipmap.notapprove);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // In favrite mode the menu is emptied, so the jump item is not offered.
        if (((ParentFragment) getParentFragment()).favrite) {
            menu.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The jump dialog handles the item, and returning true marks it as consumed.
            showNumberDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showNumberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        final AppCompatEditText ed = new AppCompatEditText(getActivity());
        ed.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        ed.setHint("Mcqs Number");
        ed.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(ed)
                .setTitle("Enter number you want to reach.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // An empty entry or 0 shows the toast. A number too long for an int
                            // makes parseInt throw; the catch below swallows it, so the dialog just
                            // closes.
                            if (ed.getText().length() > 0 && Integer.parseInt(ed.getText().toString()) >= 1) {
                                // An entry n maps to index n-1. With 20 items, 5 jumps to index 4,
                                // while 21 fails the bound and shows the toast.
                                if (Integer.parseInt(ed.getText().toString()) - 1 < ((ParentFragment) getParentFragment()).fullData.size()) {
                                    ((ParentFragment) getParentFragment()).gotoSpecificMcqs(Integer.parseInt(ed.getText().toString()) - 1);
                                } else {
                                    Toast.makeText(getActivity(), "Enter Number", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Enter Number", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).create().show();
        // These params are applied after the dialog is shown; the 20 margins are in pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 0, 20, 0);
        ed.setLayoutParams(params);
    }

    void clearRdBtn() {
        // Resets the row state before a new answer is marked; topLayout stays hidden until
        // setTextViews' delayed runnable shows it.
        topLayout.setVisibility(View.INVISIBLE);
        rd1.setChecked(false);
        rd2.setChecked(false);
        rd3.setChecked(false);
        rd4.setChecked(false);
    }
}
