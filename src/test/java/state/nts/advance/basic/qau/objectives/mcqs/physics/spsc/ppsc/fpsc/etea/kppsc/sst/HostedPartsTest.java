/*
 * Hosts ParentFragment and InsertMcqActivity in the quiz screen's container, with arguments as a
 * caller would pass them, and runs DoBackground directly. With an "id" argument, ParentFragment
 * pages one category in a ViewPager; with "favrite" it pages the saved favourites.
 * InsertMcqActivity shows one question at a time with previous and next buttons. Both fragments
 * answer the activity's action_settings go-to item. Each test first opens a level with openLevel,
 * and the hosted fragment is then read from that level's sample categories.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.Screens.*;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The parts that no screen starts, hosted in the quiz screen's container as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class HostedPartsTest {
    /**
     * The fragment replaces whatever the quiz screen put in container. The idle lets its view and
     * its loading finish before any assertion.
     */
    private static <T extends Fragment> T host(MainActivityMain activity, T fragment, String argument, String value) {
        Bundle arguments = new Bundle();
        arguments.putString(argument, value);
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        idle();
        return fragment;
    }

    private static View pagerPage(ParentFragment parent, int position) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id and
        // the item id. The page at a position is therefore found by that tag in the child fragment
        // manager, and only pages the pager has already created can be found.
        return parent.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":"
                + ((FragmentPagerAdapter) parent.viewPager.getAdapter()).getItemId(position)).getView();
    }

    @Test
    public void parentFragmentPagesTheCategoryMovesOnTheRightAnswerAndTogglesFavourites() {
        MainActivityMain activity = openLevel("Easy");
        ParentFragment parent = host(activity, new ParentFragment(), "id", "e2");
        // Category e2 has three questions, so the quiz screen's gotoMenu title starts at 1/3.
        assertEquals(3, parent.viewPager.getAdapter().getCount());
        View page = pagerPage(parent, 0);
        assertEquals("The SI unit of force is the", text(page, R.id.question));
        assertEquals("1/3", activity.gotoMenu.getTitle().toString());
        int correct = slotOf(page, "newton");
        // A wrong slot checks its radio marker but leaves the pager on page 0. Only the right slot
        // moves on, after an idle, to page 1 and 2/3.
        page.findViewById(SLOTS[(correct + 1) % 4]).performClick();
        assertEquals(0, parent.viewPager.getCurrentItem());
        assertTrue(((RadioButton) page.findViewById(MARKERS[(correct + 1) % 4])).isChecked());
        // favoriteImage toggles. The first click stores Easye2q1 and shows notapprove; the second
        // removes it and shows approve again.
        page.findViewById(R.id.favoriteImage).performClick();
        assertTrue(new DatabaseHandler(activity).getFavoriteKeys().containsKey("Easye2q1"));
        assertEquals(R.mipmap.notapprove, imageOf(page.findViewById(R.id.favoriteImage)));
        page.findViewById(R.id.favoriteImage).performClick();
        assertFalse(new DatabaseHandler(activity).getFavoriteKeys().containsKey("Easye2q1"));
        assertEquals(R.mipmap.approve, imageOf(page.findViewById(R.id.favoriteImage)));
        page.findViewById(SLOTS[correct]).performClick();
        idle();
        assertEquals(1, parent.viewPager.getCurrentItem());
        assertEquals("2/3", activity.gotoMenu.getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // Go-to 3 moves to index 2. 4 is one past the three questions and gets the toast.
        answerNumberDialog("3");
        assertEquals(2, parent.viewPager.getCurrentItem());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        answerNumberDialog("4");
        assertEquals("Enter Number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentFragmentFavouritesDeleteWhatItsPagesSavedAndRebuildTheirPager() {
        MainActivityMain activity = openLevel("Easy");
        ParentFragment parent = host(activity, new ParentFragment(), "id", "e2");
        pagerPage(parent, 0).findViewById(R.id.favoriteImage).performClick();
        // setCurrentItem plus idle makes the pager create page 1's fragment, so pagerPage can find
        // it.
        parent.viewPager.setCurrentItem(1);
        idle();
        pagerPage(parent, 1).findViewById(R.id.favoriteImage).performClick();
        // The "favrite" argument takes no value; its presence alone switches to favourites mode.
        ParentFragment favourites = host(activity, new ParentFragment(), "favrite", "");
        assertEquals(2, favourites.viewPager.getAdapter().getCount());
        View page = pagerPage(favourites, 0);
        // In favourites mode the toggle shows the delete icon. Clicking it removes the key, and
        // the pager is rebuilt with one page, the second saved question now at index 0.
        assertEquals(android.R.drawable.ic_delete, imageOf(page.findViewById(R.id.favoriteImage)));
        page.findViewById(R.id.favoriteImage).performClick();
        idle();
        assertFalse(new DatabaseHandler(activity).getFavoriteKeys().containsKey("Easye2q1"));
        assertEquals(1, favourites.viewPager.getAdapter().getCount());
        assertEquals("Weight of a body is the force of", text(pagerPage(favourites, 0), R.id.question));
        // Back closes the "Deleting..." dialog, and the screen is left within the second that the
        // rebuild waits.
        pagerPage(favourites, 0).findViewById(R.id.favoriteImage).performClick();
        ShadowDialog.getLatestDialog().cancel();
        // The new favourites pager counts 0, so the second delete reached the database although
        // its dialog was cancelled.
        assertEquals(0, host(activity, new ParentFragment(), "favrite", "").viewPager.getAdapter().getCount());
    }

    @Test
    public void insertMcqActivityChecksAnswersStepsWithinTheSetAndJumpsToANumber() {
        MainActivityMain activity = openLevel("Medium");
        InsertMcqActivity quiz = host(activity, new InsertMcqActivity(), "id", "m1");
        View view = quiz.getView();
        // Once m1's questions have loaded, the progress view is gone.
        assertEquals(View.GONE, quiz.progress.getVisibility());
        assertEquals("The SI unit of electric current is the", text(view, R.id.question));
        int correct = slotOf(view, "ampere");
        view.findViewById(SLOTS[(correct + 2) % 4]).performClick();
        // A wrong tap writes "Wrong Answer" and checks that slot's marker. The right tap writes
        // "Correct Answer" and unchecks the wrong marker.
        assertEquals("Wrong Answer", text(view, R.id.correctAnsTv));
        assertTrue(((RadioButton) view.findViewById(MARKERS[(correct + 2) % 4])).isChecked());
        view.findViewById(SLOTS[correct]).performClick();
        assertEquals("Correct Answer", text(view, R.id.correctAnsTv));
        assertFalse(((RadioButton) view.findViewById(MARKERS[(correct + 2) % 4])).isChecked());
        // Previous on the first question stays on it.
        quiz.PreTvBtn.performClick();
        assertEquals("The SI unit of electric current is the", text(view, R.id.question));
        for (int i = 0; i < 3; i++) {
            quiz.nextTvBtn.performClick();
        }
        // Three Next taps from the first question end on the ammeter question. Previous then shows
        // "Current is the rate of flow of", and go-to 4 is refused below, so m1 holds three
        // questions and Next stops at the last.
        assertEquals("An ammeter is connected in a circuit in", text(view, R.id.question));
        quiz.PreTvBtn.performClick();
        assertEquals("Current is the rate of flow of", text(view, R.id.question));
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        answerNumberDialog("1");
        assertEquals("The SI unit of electric current is the", text(view, R.id.question));
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        answerNumberDialog("4");
        assertEquals("Enter Number", ShadowToast.getTextOfLatestToast());
        // A set with no questions yet.
        assertEquals(View.GONE, host(activity, new InsertMcqActivity(), "id", "m4").progress.getVisibility());
    }

    @Test
    public void doBackgroundRunsOffTheMainThreadAndHandsTheResultOnWithTheSpinnerUp() throws Exception {
        MainActivityMain activity = openLevel("Easy");
        Thread main = Thread.currentThread();
        List<Object> seen = new ArrayList<>();
        // inBackground reports which thread runs it. onFinish records its result, whether it runs
        // on the main thread, and whether the latest dialog is still showing.
        DoBackground task = new DoBackground(new Mydelegate() {
            @Override
            public Object inBackground() {
                return Thread.currentThread() != main ? "worker" : "main";
            }

            @Override
            public void onFinish(Object result) {
                seen.add(result);
                seen.add(Thread.currentThread() == main);
                seen.add(ShadowDialog.getLatestDialog().isShowing());
            }
        }, activity, true);
        task.execute();
        // get waits for the worker, and idle then runs the completion that was posted to the main
        // looper.
        task.get();
        idle();
        // The recorded values show that the worker ran inBackground and that onFinish ran on the
        // main thread while the progress dialog was still up. The dialog is closed only
        // afterwards.
        assertEquals(Arrays.asList("worker", true, true), seen);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(task.isConnected());
        // isConnected follows the ConnectivityManager's active network. With none it returns false
        // and shows the toast.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(task.isConnected());
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
    }
}
