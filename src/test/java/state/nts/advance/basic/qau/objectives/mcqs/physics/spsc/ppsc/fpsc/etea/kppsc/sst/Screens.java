package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Shared steps of the screen tests, on the sample data in stubs/firebase-database.json. */
final class Screens {
    static final int[] ANSWERS = {R.id.ansOneTv, R.id.ansTwoTv, R.id.ansThreeTv, R.id.ansFourTv};
    static final int[] SLOTS = {R.id.firstLayout, R.id.secondLayout, R.id.thirdLayout, R.id.forthLayout};
    static final int[] MARKERS = {R.id.rd1, R.id.rd2, R.id.rd3, R.id.rd4};

    /** Runs the main looper on for a second, so that posted work and animations finish. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets a drawer finish its slide: Robolectric draws nothing, so the layout's scroll step is run here. */
    static void settle(DrawerLayout drawer) {
        idle();
        drawer.computeScroll();
        idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The quiz screen of a level, as the level buttons start it. */
    static MainActivityMain openLevel(String level) {
        return start(MainActivityMain.class, new Intent().putExtra("key", level));
    }

    static Fragment content(MainActivityMain activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static View page(Fragment fragment, int position) {
        RecyclerView pager = fragment.getView().findViewById(R.id.khwakhList);
        return pager.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The slot (0 to 3) whose answer view shows the given text. */
    static int slotOf(View page, String answer) {
        for (int slot = 0; slot < 4; slot++) {
            if (text(page, ANSWERS[slot]).equals(answer)) {
                return slot;
            }
        }
        return -1;
    }

    /** Taps a wrong slot, then the one showing the right answer: a cross, then a tick alone. */
    static void tapWrongThenRight(View page, String answer) {
        int correct = slotOf(page, answer);
        int wrong = (correct + 1) % 4;
        page.findViewById(SLOTS[wrong]).performClick();
        assertEquals(R.drawable.wrong, imageOf(page.findViewById(MARKERS[wrong])));
        page.findViewById(SLOTS[correct]).performClick();
        assertEquals(R.drawable.tick, imageOf(page.findViewById(MARKERS[correct])));
        assertEquals(View.INVISIBLE, page.findViewById(MARKERS[wrong]).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(MARKERS[correct]).getVisibility());
    }

    /** Rate us opens the store page; About starts AboutAppFragment. */
    static void checkRateUsAndAbout(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_rateus);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(activity.getString(R.string.app_link), rate.getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_about_app);
        assertEquals(AboutAppFragment.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Types a number into the go-to dialog that a menu item opened, and presses Ok. */
    static void answerNumberDialog(String number) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(number);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Forgets the stand-in's signed-in user, which otherwise lasts the whole test run. */
    static void signOut() throws Exception {
        Field user = FirebaseAuth.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(FirebaseAuth.getInstance(), null);
        SelectLevelActivity.successLogin = false;
    }
}
