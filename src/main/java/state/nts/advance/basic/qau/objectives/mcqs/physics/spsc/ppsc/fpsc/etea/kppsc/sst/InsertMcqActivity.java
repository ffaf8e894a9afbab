/*
 * Shows one set of multiple-choice questions, loaded once from Firebase, in a dialog fragment the
 * user steps through. onCreateView binds the views and, when an id argument is given, getData
 * fills fullData and shows the first question. setTextViews then renders the question at a
 * position, puts the correct answer in a random one of four slots and records that slot in
 * correctAns. Taps on the four answer rows compare their slot with correctAns. The previous and
 * next buttons and the jump dialog move currentPosition, and setGotMenu mirrors it as an n/total
 * menu title in the host activity.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class InsertMcqActivity extends AppCompatDialogFragment implements View.OnClickListener {


    View mFragView;


        MathView quetion;

    MathView ansOneTv, ansTwoTv, ansThreeTv, ansFourTv;

    AppCompatTextView nextTvBtn, PreTvBtn, correctAnsTv;


    RelativeLayout firstLayout, secondLayout, thirdLayout, forthLayout, topLayout;

    AppCompatRadioButton rd1, rd2, rd3, rd4;

    LinearLayoutCompat objectiveLayout;

    ProgressBar progress;


    /**
     * Every question loaded for this set, in the order the snapshot yields them; each map is read
     * by the keys q, c, w1, w2 and w3.
     */
    ArrayList<HashMap<String, Object>> fullData = new ArrayList<>();
    /**
     * The question now on screen, replaced on each setTextViews call.
     */
    HashMap<String, Object> currentObj = new HashMap<>();

    /**
     * Offset used in the random slot draw; with 10 the draw spans 10 to 29 before the modulo.
     */
    int randomStart = 10;
    /**
     * currentPosition indexes fullData; correctAns is the slot, 0 to 3, holding the right answer,
     * and is -1 before any question is shown.
     */
    int currentPosition = 0, correctAns = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragView = inflater.inflate(R.layout.insert_mcq_activity, container, false);
        setHasOptionsMenu(true);


        quetion = mFragView.findViewById(R.id.question);
        ansOneTv = mFragView.findViewById(R.id.ansOneTv);
        ansTwoTv = mFragView.findViewById(R.id.ansTwoTv);
        ansThreeTv = mFragView.findViewById(R.id.ansThreeTv);
        ansFourTv = mFragView.findViewById(R.id.ansFourTv);

        nextTvBtn = mFragView.findViewById(R.id.nextTvBtn);
        PreTvBtn = mFragView.findViewById(R.id.PreTvBtn);

        correctAnsTv = mFragView.findViewById(R.id.correctAnsTv);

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

        // The spinner shows and the question area stays invisible until data arrives.
        progress.setVisibility(View.VISIBLE);
        objectiveLayout.setVisibility(View.INVISIBLE);



        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        forthLayout.setOnClickListener(this);
        PreTvBtn.setOnClickListener(this);
        nextTvBtn.setOnClickListener(this);


        // Questions are fetched only when an id argument is present; without one the spinner stays
        // and nothing loads.
        if (getArguments() != null && getArguments().containsKey("id")) {

            try {
                getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The item argument is only written to the log.
        if (getArguments() != null && getArguments().containsKey("item")) {

            try {
                Log.i("item", getArguments().getString("item"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return mFragView;
    }

    void getData() {

        // Reads MainActivityMain.levelKey, then Mcqs, then the given id, once; a single-value
        // listener does not see later changes. Each child value is cast to a map, so every child
        // must be an object holding the question fields.
        FirebaseDatabase.getInstance().getReference(MainActivityMain.levelKey).child("Mcqs").child(getArguments().getString("id")).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot item : dataSnapshot.getChildren()) {
                    fullData.add((HashMap<String, Object>) item.getValue());

                }
                // A set with no questions only hides the progress bar.
                if (fullData.isEmpty()) {
                    progress.setVisibility(View.GONE);
                    return;
                }
                setTextViews(0);

                currentPosition = 0;
                progress.setVisibility(View.GONE);
                objectiveLayout.setVisibility(View.VISIBLE);

                // Sets the first title, for example 1/25 for 25 questions.
                setGotMenu();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read the spinner is hidden but the question area stays invisible.
                progress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Check Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Refreshes the position title whenever the menu is prepared again.
        setGotMenu();
    }

    public void setGotMenu() {
        try {

            // The title is (currentPosition + 1)/size, so index 4 of 12 questions shows 5/12. Any
            // exception, such as a host that is not MainActivityMain, is swallowed and the title
            // stays as it was.
            if (fullData != null && fullData.size() > 0) {

                ((MainActivityMain) getActivity()).gotoMenu.setTitle((currentPosition + 1) + "/" + fullData.size());
            }
        } catch (Exception e) {

        }
    }


    /**
     * Precondition: pos must be a valid index into fullData, which every caller checks before
     * calling.
     */
    public void setTextViews(int pos) {
        setGotMenu();

        // Clears the previous verdict so the new question starts with no Correct or Wrong text.
        correctAnsTv.setVisibility(View.INVISIBLE);

        correctAnsTv.setText("");

        currentObj = fullData.get(pos);

        // Concatenating with "" turns a missing field into the text null rather than throwing.
        quetion.setText("" + currentObj.get("q"));

        // Pick a random slot (0-3) for the correct answer
        Random random = new Random();
        // nextInt(20) gives 0 to 19, plus 10 gives 10 to 29, and mod 4 gives 0 to 3. For example,
        // a draw of 7 gives 17 % 4 = 1, so the correct answer goes in ansTwoTv and correctAns
        // becomes 1.
        int val = ((random.nextInt(randomStart + 10) + randomStart) % 4);

        // Slots map to views as 0 = ansOneTv, 1 = ansTwoTv, 2 = ansThreeTv and 3 = ansFourTv; the
        // three wrong answers fill the other views in a fixed order for each slot.
        if (val == 0) {

            ansOneTv.setText("" + currentObj.get("c"));
            ansFourTv.setText("" + currentObj.get("w1"));
            ansTwoTv.setText("" + currentObj.get("w2"));
            ansThreeTv.setText("" + currentObj.get("w3"));
            correctAns = 0;
        } else if (val == 1) {

            ansOneTv.setText("" + currentObj.get("w1"));
            ansFourTv.setText("" + currentObj.get("w2"));
            ansTwoTv.setText("" + currentObj.get("c"));
            ansThreeTv.setText("" + currentObj.get("w3"));

            correctAns = 1;

        } else if (val == 2) {
            ansOneTv.setText("" + currentObj.get("w1"));
            ansFourTv.setText("" + currentObj.get("w2"));
            ansTwoTv.setText("" + currentObj.get("w3"));
            ansThreeTv.setText("" + currentObj.get("c"));

            correctAns = 2;

        } else if (val == 3) {
            correctAns = 3;

            ansOneTv.setText("" + currentObj.get("w1"));
            ansFourTv.setText("" + currentObj.get("c"));
            ansTwoTv.setText("" + currentObj.get("w2"));
            ansThreeTv.setText("" + currentObj.get("w3"));
        }

        try {

            // The navigation handlers hide topLayout before calling this method, and it reappears
            // 550 ms later. A Handler made with no looper posts to the calling thread's looper,
            // which here is the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    topLayout.setVisibility(View.VISIBLE);


                }
            }, 550);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.PreTvBtn:

                // Does nothing on the first question.
                if (currentPosition > 0) {

                    clearRdBtn();
                    topLayout.setVisibility(View.GONE);
                    currentPosition--;
                    setTextViews(currentPosition);

                }

                break;

            case R.id.firstLayout:
                // Each answer row clears all four radio buttons, shows a verdict by comparing its
                // own slot with correctAns, then checks only its own button; firstLayout is slot
                // 0.
                clearRdBtn();

                if (correctAns == 0) {

                    correctAnsTv.setText("Correct Answer");
                    correctAnsTv.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_green_light));


                } else {
                    correctAnsTv.setText("Wrong Answer");
                    correctAnsTv.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                }
                correctAnsTv.setVisibility(View.VISIBLE);
                rd1.setChecked(true);
                break;

            case R.id.forthLayout:
                clearRdBtn();

                // forthLayout is slot 3.
                if (correctAns == 3) {

                    correctAnsTv.setText("Correct Answer");
                    correctAnsTv.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_green_light));

                } else {
                    correctAnsTv.setText("Wrong Answer");
                    correctAnsTv.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                }
                correctAnsTv.setVisibility(View.VISIBLE);
                rd4.setChecked(true);
                break;

            case R.id.nextTvBtn:


                // Does nothing on the last question. With an empty list, size - 1 is -1, so no
                // step is taken.
                if (currentPosition < fullData.size() - 1) {
                    topLayout.setVisibility(View.GONE);
                    clearRdBtn();
                    currentPosition++;
                    setTextViews(currentPosition);


                }


                break;

            case R.id.secondLayout:
                clearRdBtn();
                // secondLayout is slot 1.
                if (correctAns == 1) {

                    correctAnsTv.setText("Correct Answer");
                    correctAnsTv.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_green_light));

                } else {
                    correctAnsTv.setText("Wrong Answer");
                    correctAnsTv.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                }
                correctAnsTv.setVisibility(View.VISIBLE);
                rd2.setChecked(true);
                break;
            case R.id.thirdLayout:
                clearRdBtn();
                // thirdLayout is slot 2.
                if (correctAns == 2) {

                    correctAnsTv.setText("Correct Answer");
                    correctAnsTv.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_green_light));

                } else {
                    correctAnsTv.setText("Wrong Answer");
                    correctAnsTv.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                }
                correctAnsTv.setVisibility(View.VISIBLE);
                rd3.setChecked(true);
                break;

            default:

                break;
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The action_settings item opens the jump-to-question dialog.
        if (id == R.id.action_settings) {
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

        builder.setView(ed).setTitle("Enter number you want to reach.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                try {


                    // Input is 1-based: entering 5 with 12 questions moves to index 4, while 0 or
                    // 13 shows the toast. Text too long for an int throws NumberFormatException,
                    // which the catch swallows.
                    if (ed.getText().length() > 0 && Integer.parseInt(ed.getText().toString()) >= 1) {


                        if (Integer.parseInt(ed.getText().toString()) >= 1
                                && (Integer.parseInt(ed.getText().toString()) - 1) < fullData.size()) {

                            currentPosition = Integer.parseInt(ed.getText().toString()) - 1;
                            // Hiding topLayout and clearing the radios matches what the next and
                            // previous buttons do before rendering.
                            topLayout.setVisibility(View.GONE);
                            clearRdBtn();

                            setTextViews(currentPosition);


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


        // The margins are 20 pixels on each side, and the params are applied to the field after
        // the dialog is shown.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.setMargins(20, 0, 20, 0);
        ed.setLayoutParams(lp);

    }


    void clearRdBtn() {
        rd1.setChecked(false);
        rd2.setChecked(false);
        rd3.setChecked(false);
        rd4.setChecked(false);

    }

}
