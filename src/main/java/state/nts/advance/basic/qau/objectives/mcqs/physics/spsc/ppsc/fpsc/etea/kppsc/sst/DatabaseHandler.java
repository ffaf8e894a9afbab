/*
 * Keeps a local SQLite list of favourite MCQs, each row pairing a key string with the MCQ stored
 * as JSON text. Rows are added with addMCQToFavrite and removed by key with deleteFavorite. They
 * are read back either as a set of keys or as a list of flat maps built from the stored JSON by
 * toMap. Every method opens the database through the helper and closes it before returning.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "dataB";
    private static final String TABLE_FAVORITE = "favorite";
    private static final String KEY_ = "key";
    private static final String MCQ = "mcq";
    private static final String KEY_ID = "id";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // SELECT * returns columns in this order: id at index 0, key at 1 and mcq at 2. The
        // readers below rely on those positions. key has no UNIQUE constraint, so one key can be
        // stored in several rows.
        String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_FAVORITE + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_ + " TEXT,"
                + MCQ + " TEXT" + ")";
        db.execSQL(CREATE_FAVORITE_TABLE);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change drops the table and every stored favourite with it, then rebuilds the
        // table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        onCreate(db);


    }


    public void addMCQToFavrite(String key, String mcq) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_, key);
        values.put(MCQ, mcq);


        db.insert(TABLE_FAVORITE, null, values);
        db.close();
    }



    public HashMap<String, String> getFavoriteKeys() {
        HashMap<String, String> hashMap = new HashMap<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_FAVORITE, null);
        if (cursor.moveToFirst()) {
            do {
                // Only the key column is read, and the map serves as a set. A key stored twice
                // appears once, and every value is the empty string.
                hashMap.put(cursor.getString(1), "");
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return hashMap;
    }



    public ArrayList<HashMap<String, Object>> getFavoriteList() {
        ArrayList<HashMap<String, Object>> favoriteList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_FAVORITE, null);
        if (cursor.moveToFirst()) {
            do {

                try {
                    // The mcq column must hold a JSON object. A row whose text fails to parse is
                    // printed and skipped, so the list can be shorter than the table.
                    JSONObject jsonObject = new JSONObject(cursor.getString(2));
                    // The row's key is added under dataKey; it is the value deleteFavorite matches
                    // on.
                    jsonObject.put("dataKey", cursor.getString(1));
                    favoriteList.add(toMap(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return favoriteList;
    }


    public void deleteFavorite(String key) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with this key, not just one.
        db.delete(TABLE_FAVORITE, KEY_ + " = ?",
                new String[]{String.valueOf(key)});
        db.close();
    }

    public static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();

            // optString turns each value into text, so a number such as 3 becomes "3" and a nested
            // object becomes its JSON text; the result is one level deep.
            map.put(key, object.optString(key));


        }
        return map;
    }


}
