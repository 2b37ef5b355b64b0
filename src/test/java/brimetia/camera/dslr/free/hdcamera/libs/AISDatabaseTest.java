/*
 * Runs AISDatabase's helpers against a real SQLite database that the test opens and passes in each
 * call. Inserts return the new row id, getData returns a cursor holding only the requested
 * columns, and update and delete return affected-row counts. When the column, value or argument
 * lists don't line up, the helpers return 0 or null and the table is left as it was.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AISDatabaseTest {

    /**
     * Builds a mutable ArrayList, since the helpers take ArrayLists for columns, values and where
     * arguments.
     */
    static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void insertsQueriesUpdatesAndDeletesRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SQLiteDatabase db = activity.openOrCreateDatabase("photos.db", 0, null);
        AISDatabase database = new AISDatabase(activity);
        // The column order here (name, effect) is why effect is read at index 1 when every column
        // is selected.
        database.executeQuery(db, "CREATE TABLE photo (name TEXT, effect TEXT)");

        // In a fresh table the row ids are 1 and then 2, and insertData returns them.
        assertEquals(1, database.insertData(db, "photo", list("name", "effect"), list("a.png", "sepia")));
        assertEquals(2, database.insertData(db, "photo", list("name", "effect"), list("b.png", "gray")));
        // Each "?" in the clause is bound from the list in order. Only the effect column is
        // selected, so the cursor has exactly one column.
        Cursor cursor = database.getData(db, "photo", list("effect"), "name=?", list("a.png"));
        assertTrue(cursor.moveToFirst());
        assertEquals("sepia", cursor.getString(0));
        assertEquals(1, cursor.getColumnCount());
        cursor.close();

        // updateData takes its where arguments as a String[], unlike the other helpers, which take
        // lists.
        assertEquals(1, database.updateData(db, "photo", list("effect"), list("blur"), "name=?", new String[]{"b.png"}));
        cursor = database.getData(db, "photo", null, "effect=?", list("blur"));
        assertEquals(1, cursor.getCount());
        cursor.close();
        assertEquals(1, database.deleteData(db, "photo", "name=?", list("a.png")));
        // A null clause with null arguments deletes every row. Only b.png is left after the
        // earlier delete, so the count is 1.
        assertEquals(1, database.deleteData(db, "photo", null, null));
        db.close();
    }

    @Test
    public void mismatchedArgumentsChangeNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SQLiteDatabase db = activity.openOrCreateDatabase("photos.db", 0, null);
        AISDatabase database = new AISDatabase(activity);
        database.executeQuery(db, "CREATE TABLE photo (name TEXT, effect TEXT)");
        database.insertData(db, "photo", list("name", "effect"), list("a.png", "sepia"));

        // A value list shorter than the column list, or a null column list, must insert nothing
        // and return 0.
        assertEquals(0, database.insertData(db, "photo", list("name", "effect"), list("c.png")));
        assertEquals(0, database.insertData(db, "photo", null, list("c.png")));
        // Where arguments without a where clause make getData return null instead of a cursor.
        assertNull(database.getData(db, "photo", null, null, list("a.png")));
        // Two values for one column, or arguments with no clause, make updateData return 0.
        assertEquals(0, database.updateData(db, "photo", list("effect"), list("x", "y"), "name=?", new String[]{"a.png"}));
        assertEquals(0, database.updateData(db, "photo", list("effect"), list("x"), null, new String[]{"a.png"}));
        // A clause with null arguments, or arguments with no clause, make deleteData return 0.
        assertEquals(0, database.deleteData(db, "photo", "name=?", null));
        assertEquals(0, database.deleteData(db, "photo", null, list("a.png")));
        // After all the rejected calls the table still holds just the original row, with sepia in
        // column 1.
        Cursor cursor = database.getData(db, "photo", null, null, null);
        assertEquals(1, cursor.getCount());
        assertTrue(cursor.moveToFirst());
        assertEquals("sepia", cursor.getString(1));
        cursor.close();
        db.close();
    }
}
