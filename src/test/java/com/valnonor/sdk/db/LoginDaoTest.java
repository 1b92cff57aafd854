package com.valnonor.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.AppStart;
import standin.Screen;
import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class LoginDaoTest {

    /** The player's row in valnonor.db: password, time. */
    private String[] saved() {
        SQLiteDatabase db = new LoginDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT password, time FROM login WHERE username = ?", new String[]{"player"})) {
            // A username has exactly one row: a second sign-in must update it, not add another.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return new String[]{c.getString(0), c.getString(1)};
        } finally {
            db.close();
        }
    }

    @Test
    public void signingInKeepsTheAccountAndSigningInAgainUpdatesIt() throws Exception {
        AppStart.launch();
        Screen.settle(1000);
        // Launching the game signs the player in, so this first read finds the row the sign-in
        // stored.
        String[] first = saved();
        assertNull(first[0]); // the password is not kept
        // The 5 ms pause keeps the second sign-in's time apart from the first, so the
        // strictly-greater check cannot fail on an equal value.
        Thread.sleep(5);
        AppStart.launch();
        Screen.settle(1000);
        assertTrue(Long.parseLong(saved()[1]) > Long.parseLong(first[1]));
    }
}
