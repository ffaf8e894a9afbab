/*
 * Drives the favourites screen through its user steps: questions are starred on the Easy quiz
 * screen, then FavoriteActivity is started with the "favorite" extra. The tests then check the
 * list fragment's pager, the counter in the menu, the delete icons and the go-to dialog. The quiz
 * screen and the favourites screen read the same database, so each test builds its data by
 * clicking stars rather than writing rows. The shared steps come from Screens.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.Screens.*;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesScreenTest {
    /** Stars the first two questions of Easy's first category on the quiz screen, then opens Favourites. */
    private static FavoriteActivity saveTwoAndOpenFavourites() {
        MainActivityMain quiz = openLevel("Easy");
        // The second page has no view holder until the pager is scrolled to it and the looper has
        // run, and page() only finds bound holders.
        page(content(quiz), 0).findViewWithTag("addRemoveFavoriteImg").performClick();
        ((RecyclerView) content(quiz).getView().findViewById(R.id.khwakhList)).scrollToPosition(1);
        idle();
        page(content(quiz), 1).findViewWithTag("addRemoveFavoriteImg").performClick();
        return start(FavoriteActivity.class, new Intent().putExtra("key", "favorite"));
    }

    private static Fragment list(FavoriteActivity activity) {
        // The list is the fragment that the favorite_activity layout declares under
        // favoriteFragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.favoriteFragment);
    }

    private static String counter(FavoriteActivity activity) {
        // The position counter is the title of the action_settings item, written as current/total,
        // for example 1/2 with two saved questions.
        return shadowOf(activity).getOptionsMenu().findItem(R.id.action_settings).getTitle().toString();
    }

    @Test
    public void listsEverySavedQuestionWithDeleteIconAndCounter() {
        FavoriteActivity activity = saveTwoAndOpenFavourites();
        RecyclerView pager = list(activity).getView().findViewById(R.id.khwakhList);
        assertEquals(2, pager.getAdapter().getItemCount());
        View page = page(list(activity), 0);
        assertEquals("What is the SI unit of velocity?", text(page, R.id.question));
        // On a favourites page the star marker is hidden and the toggle shows the platform delete
        // icon, and the menu hides the favourites item that the quiz screen shows.
        assertEquals(View.INVISIBLE, page.findViewWithTag("favoriteShowImage").getVisibility());
        assertEquals(android.R.drawable.ic_delete, imageOf(page.findViewWithTag("addRemoveFavoriteImg")));
        assertEquals("1/2", counter(activity));
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertFalse(menu.findItem(R.id.action_favrite_item).isVisible());
        // messageTv, the empty-list text, is gone while rows exist;
        // withNoFavouritesTheMessageShows checks the opposite case.
        assertEquals(View.GONE, list(activity).getView().findViewById(R.id.messageTv).getVisibility());
    }

    @Test
    public void tappingAnAnswerTicksOnlyTheStoredSlot() {
        FavoriteActivity activity = saveTwoAndOpenFavourites();
        // The first saved question keeps its stored answer slot, so the answer showing m/s gets
        // the tick, as it does on the quiz screen.
        tapWrongThenRight(page(list(activity), 0), "m/s");
    }

    @Test
    public void deleteRemovesTheShownQuestionFromListAndDatabaseAndTheQuizScreen() {
        FavoriteActivity activity = saveTwoAndOpenFavourites();
        // Deleting page 0 removes only Easye1q1. The pager shifts the Newton question to position
        // 0, and the counter drops to 1/1.
        page(list(activity), 0).findViewWithTag("addRemoveFavoriteImg").performClick();
        idle();
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertFalse(new DatabaseHandler(activity).getFavoriteKeys().containsKey("Easye1q1"));
        assertTrue(new DatabaseHandler(activity).getFavoriteKeys().containsKey("Easye1q2"));
        assertEquals("A body at rest stays at rest unless acted on by a force. This is Newton's", text(page(list(activity), 0), R.id.question));
        assertEquals("1/1", counter(activity));
        // The quiz screen reads the database on opening, so the removed question shows the approve
        // icon, meaning not starred.
        MainActivityMain quiz = openLevel("Easy");
        assertEquals(R.mipmap.approve, imageOf(page(content(quiz), 0).findViewWithTag("addRemoveFavoriteImg")));
        // Removing the last of two pages leaves the counter and the page on the question kept.
        page(content(quiz), 0).findViewWithTag("addRemoveFavoriteImg").performClick();
        // Starring question 1 again adds its row after Easye1q2, so this new screen lists the
        // Newton question first and the velocity question second.
        activity = start(FavoriteActivity.class, new Intent().putExtra("key", "favorite"));
        shadowOf(activity).clickMenuItem(R.id.action_goto);
        answerNumberDialog("2");
        assertEquals("2/2", counter(activity));
        // The delete runs on the page that go-to 2 scrolled to, at position 1.
        page(list(activity), 1).findViewWithTag("addRemoveFavoriteImg").performClick();
        idle();
        assertEquals("1/1", counter(activity));
        assertEquals("A body at rest stays at rest unless acted on by a force. This is Newton's", text(page(list(activity), 0), R.id.question));
    }

    @Test
    public void withNoFavouritesTheMessageShows() {
        // Nothing has been starred in this test, so the list is empty.
        FavoriteActivity activity = start(FavoriteActivity.class, new Intent().putExtra("key", "favorite"));
        assertEquals(View.VISIBLE, list(activity).getView().findViewById(R.id.messageTv).getVisibility());
    }

    @Test
    public void goToScrollsToTheNumberAndRejectsOnePastTheTotal() {
        FavoriteActivity activity = saveTwoAndOpenFavourites();
        shadowOf(activity).clickMenuItem(R.id.action_goto);
        // Go-to numbers are 1-based: 2 shows position 1. With two rows, 3 is one past the total
        // and gets the toast instead.
        answerNumberDialog("2");
        assertEquals("A body at rest stays at rest unless acted on by a force. This is Newton's", text(page(list(activity), 1), R.id.question));
        assertEquals("2/2", counter(activity));
        shadowOf(activity).clickMenuItem(R.id.action_goto);
        answerNumberDialog("3");
        assertEquals("Enter Number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensRatingAndAbout() {
        FavoriteActivity activity = start(FavoriteActivity.class, new Intent().putExtra("key", "favorite"));
        // This screen's menu offers the same rating and About items as the quiz screen.
        checkRateUsAndAbout(activity);
    }
}
