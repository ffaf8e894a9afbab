/*
 * Checks SelectLevelActivity, the level chooser. Without a signed-in user, the splash and progress
 * show and every level button stays disabled until sign-in finishes on the looper. With a user,
 * the buttons are enabled at once. Each level button starts MainActivityMain with its level name
 * and finishes the chooser, while the favourites button starts FavoriteActivity and leaves the
 * chooser running.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst.Screens.*;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {
    @Test
    public void launcherShowsTheSplashUntilSignInCompletesThenEnablesTheLevels() throws Exception {
        // The user and SelectLevelActivity.successLogin outlast a single test, so both are cleared
        // to make the splash appear.
        signOut();
        SelectLevelActivity activity = Robolectric.buildActivity(SelectLevelActivity.class).create().get();
        assertEquals(View.VISIBLE, activity.splashImage.getVisibility());
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
        assertFalse(activity.easyBtn.isEnabled() || activity.mediumBtn.isEnabled() || activity.hardBtn.isEnabled());
        // Sign-in finishes during this idle, which hides the splash and enables the buttons.
        idle();
        assertEquals(View.INVISIBLE, activity.splashImage.getVisibility());
        assertEquals(View.VISIBLE, activity.selectLayout.getVisibility());
        assertTrue(activity.easyBtn.isEnabled() && activity.mediumBtn.isEnabled() && activity.hardBtn.isEnabled());
        assertTrue(activity.favoriteBtn.isEnabled());
    }

    @Test
    public void aSignedInUserGoesStraightToTheButtons() {
        // The first, fully set up launch signs in. The second chooser is only created, yet it goes
        // straight to the enabled buttons, because the user is still signed in.
        start(SelectLevelActivity.class, new Intent());
        SelectLevelActivity activity = Robolectric.buildActivity(SelectLevelActivity.class).create().get();
        assertEquals(View.INVISIBLE, activity.splashImage.getVisibility());
        assertEquals(View.VISIBLE, activity.selectLayout.getVisibility());
        assertTrue(activity.easyBtn.isEnabled());
    }

    @Test
    public void eachLevelButtonStartsTheQuizWithItsLevelAndFinishes() {
        String[] levels = {"Easy", "Medium", "Hard"};
        int[] buttons = {R.id.basicBtn, R.id.mediumBtn, R.id.hardBtn};
        // Buttons and levels are paired by index: basicBtn starts "Easy", mediumBtn "Medium",
        // hardBtn "Hard".
        for (int i = 0; i < 3; i++) {
            SelectLevelActivity activity = start(SelectLevelActivity.class, new Intent());
            activity.findViewById(buttons[i]).performClick();
            Intent quiz = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivityMain.class.getName(), quiz.getComponent().getClassName());
            assertEquals(levels[i], quiz.getStringExtra("key"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void favouritesButtonStartsFavouritesAndStaysOnTheBackStack() {
        SelectLevelActivity activity = start(SelectLevelActivity.class, new Intent());
        activity.favoriteBtn.performClick();
        Intent favourites = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), favourites.getComponent().getClassName());
        assertEquals("favorite", favourites.getStringExtra("key"));
        // The chooser is not finishing, so Back from favourites returns to it.
        assertFalse(activity.isFinishing());
    }
}
