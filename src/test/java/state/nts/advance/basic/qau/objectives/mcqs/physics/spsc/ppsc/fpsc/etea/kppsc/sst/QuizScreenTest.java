/*
 * Exercises MainActivityMain, the quiz screen for one level. Its drawer is an ExpandableListView
 * of headers with categories under them. Its container holds a fragment whose khwakhList
 * RecyclerView pages the chosen category's questions, and its menu holds the go-to counter,
 * favourites, rating and About items. openLevel passes the level in the "key" extra as the level
 * buttons do, and every check reads pages that the recycler has already bound.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.Screens.*;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizScreenTest {
    @Test
    public void openingALevelListsItsHeadersAndOpensTheFirstCategory() {
        MainActivityMain activity = openLevel("Easy");
        ExpandableListView drawer = activity.findViewById(R.id.drawerExp);
        // Easy has two headers. The first, Mechanics, holds two categories, and its first
        // category, Motion, opens on launch, which sets the static McqsRecyclerFragment.keyID to
        // e1.
        assertEquals(2, drawer.getExpandableListAdapter().getGroupCount());
        assertEquals("Mechanics", drawer.getExpandableListAdapter().getGroup(0));
        assertEquals(2, drawer.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Motion", text(drawer.getExpandableListAdapter().getChildView(0, 0, false, null, drawer), R.id.expandedListItem));
        assertEquals("e1", McqsRecyclerFragment.keyID);
        assertEquals("What is the SI unit of velocity?", text(page(content(activity), 0), R.id.question));
        // A positive height shows the page was measured and laid out, not only bound.
        assertTrue(page(content(activity), 0).getHeight() > 0);
        // The progress dialog is closed once the category has loaded, and the counter reads 1/3
        // for its three questions.
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("1/3", activity.gotoMenu.getTitle().toString());
    }

    @Test
    public void pickingACategoryOpensItsQuestionsWithTheirDiagramsClosesTheDrawerAndMovesTheHighlight() {
        MainActivityMain activity = openLevel("Hard");
        ExpandableListView drawer = activity.findViewById(R.id.drawerExp);
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        layout.openDrawer(GravityCompat.START, false);
        // Group 1 is expanded and idled so its child rows have flat positions. The click's
        // position is then taken from the packed position of group 1, child 0.
        drawer.expandGroup(1);
        idle();
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        // Picking a category closes the drawer, and settle lets that slide run to its end.
        settle(layout);
        assertEquals("h3", McqsRecyclerFragment.keyID);
        assertEquals("The power of a lens is measured in", text(page(content(activity), 0), R.id.question));
        // The first question of h3 has no diagram, so the view is gone. Question 2 shows
        // lens_diagram once scrolling binds it.
        assertEquals(View.GONE, page(content(activity), 0).findViewWithTag("diagram").getVisibility());
        ((RecyclerView) content(activity).getView().findViewById(R.id.khwakhList)).scrollToPosition(1);
        idle();
        assertEquals(R.drawable.lens_diagram, imageOf(page(content(activity), 1).findViewWithTag("diagram")));
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
        android.widget.ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
        // The picked category's text turns colorPrimary while the others keep list_item_title, and
        // only the picked header shows selectedHeadView.
        assertEquals(activity.getColor(R.color.colorPrimary), ((android.widget.TextView) adapter.getChildView(1, 0, false, null, drawer)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.list_item_title), ((android.widget.TextView) adapter.getChildView(0, 0, false, null, drawer)).getCurrentTextColor());
        assertEquals(View.VISIBLE, adapter.getGroupView(1, true, null, drawer).findViewById(R.id.selectedHeadView).getVisibility());
        assertEquals(View.GONE, adapter.getGroupView(0, true, null, drawer).findViewById(R.id.selectedHeadView).getVisibility());
    }

    @Test
    public void tappingAnAnswerMarksOnlyThatSlotWithTickOnTheStoredSlot() {
        MainActivityMain activity = openLevel("Easy");
        tapWrongThenRight(page(content(activity), 0), "m/s");
    }

    @Test
    public void goToScrollsToTheNumberAndRejectsOnePastTheTotal() {
        MainActivityMain activity = openLevel("Easy");
        shadowOf(activity).clickMenuItem(R.id.action_goto);
        // Go-to 3 scrolls to position 2. 4 is refused, and the counter stays at 3/3.
        answerNumberDialog("3");
        assertEquals("Distance covered per unit time is called", text(page(content(activity), 2), R.id.question));
        assertEquals("3/3", activity.gotoMenu.getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.action_goto);
        answerNumberDialog("4");
        assertEquals("Enter Number", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", activity.gotoMenu.getTitle().toString());
    }

    @Test
    public void favouriteToggleStoresAndRemovesTheQuestionAndTheIconFollowsTheDatabaseOnResume() {
        // A controller is kept so the screen can later be paused and resumed.
        ActivityController<MainActivityMain> controller = Robolectric.buildActivity(MainActivityMain.class, new Intent().putExtra("key", "Easy")).setup();
        idle();
        MainActivityMain activity = controller.get();
        View star = page(content(activity), 0).findViewWithTag("addRemoveFavoriteImg");
        star.performClick();
        DatabaseHandler db = new DatabaseHandler(activity);
        assertTrue(db.getFavoriteKeys().containsKey("Easye1q1"));
        assertEquals(R.mipmap.notapprove, imageOf(star));
        star.performClick();
        assertFalse(db.getFavoriteKeys().containsKey("Easye1q1"));
        assertEquals(R.mipmap.approve, imageOf(star));
        // A row written outside the screen, even with empty JSON, marks the key as starred. After
        // pause and resume, the icon follows the database.
        db.addMCQToFavrite("Easye1q1", "{}");
        controller.pause().resume();
        idle();
        assertEquals(R.mipmap.notapprove, imageOf(page(content(activity), 0).findViewWithTag("addRemoveFavoriteImg")));
    }

    @Test
    public void menuItemsOpenRatingAboutAndFavourites() {
        MainActivityMain activity = openLevel("Easy");
        checkRateUsAndAbout(activity);
        // The favourites item starts FavoriteActivity with the same "favorite" extra as the
        // chooser's button.
        shadowOf(activity).clickMenuItem(R.id.action_favrite_item);
        Intent favourites = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), favourites.getComponent().getClassName());
        assertEquals("favorite", favourites.getStringExtra("key"));
    }

    @Test
    public void backClosesAnOpenDrawerElseReturnsToTheLevelsEnabled() {
        MainActivityMain activity = openLevel("Medium");
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        layout.openDrawer(GravityCompat.START, false);
        idle();
        // With the drawer open, the first Back only closes it and the screen stays.
        activity.onBackPressed();
        settle(layout);
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // The second Back starts the chooser with back set to true and finishes. Started with that
        // intent, the chooser shows the enabled buttons and the select layout at once.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectLevelActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("back", false));
        assertTrue(activity.isFinishing());
        SelectLevelActivity levels = start(SelectLevelActivity.class, back);
        assertTrue(levels.easyBtn.isEnabled() && levels.mediumBtn.isEnabled() && levels.hardBtn.isEnabled());
        assertEquals(View.VISIBLE, levels.selectLayout.getVisibility());
    }
}
