/*
 * Checks the favourites store directly, on the Robolectric application context. Rows are added
 * under a key with a JSON text, then read back two ways: as a list of maps, one per parsed row,
 * and as a map of keys. Rows are deleted by key.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void aKeyAddedTwiceIsStoredTwiceListedOnceAndDeletedWhole() {
        // The same key added twice is stored as two rows. The list therefore counts 3 while the
        // key map counts 2, and deleting Easye1q1 removes both of its rows.
        db.addMCQToFavrite("Easye1q1", "{\"q\":\"first\"}");
        db.addMCQToFavrite("Easye1q1", "{\"q\":\"first\"}");
        db.addMCQToFavrite("Easye1q2", "{\"q\":\"second\"}");
        assertEquals(3, db.getFavoriteList().size());
        assertEquals(2, db.getFavoriteKeys().size());
        db.deleteFavorite("Easye1q1");
        assertEquals(1, db.getFavoriteList().size());
        assertEquals(1, db.getFavoriteKeys().size());
    }

    @Test
    public void aRowThatIsNotJsonIsSkippedAndEachLoadedMapCarriesItsKey() {
        // The row that is not JSON is left out of the list rather than failing it. The loaded map
        // gets its row key under "dataKey", and the number 2 comes back as the string "2".
        db.addMCQToFavrite("Easye1q1", "not json");
        db.addMCQToFavrite("Easye1q2", "{\"q\":\"second\",\"correctAnsPosition\":2}");
        List<HashMap<String, Object>> list = db.getFavoriteList();
        assertEquals(1, list.size());
        assertEquals("Easye1q2", list.get(0).get("dataKey"));
        assertEquals("2", list.get(0).get("correctAnsPosition"));
    }
}
