/*
 * Base class for the app's Robolectric tests. Before each test it empties the backend's classes
 * over HTTP, and after each it clears Parse's static state. Its helpers seed users and rows, sign
 * in through the login screen, follow the activities a screen starts and read list rows. Most UI
 * helpers work the same way: trigger something, then poll with waitUntil, which idles the main
 * looper so that Parse callbacks posted there can run.
 */
package com.example.king.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseReset;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the app under Robolectric against the backend that stubs/backend/start.sh serves, emptied before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * One password shared by every seeded user, so signIn can log in as anyone that person
     * created.
     */
    static final String PASS = "secret";

    @Before
    public void emptyBackend() throws Exception {
        // Every class the tests write is purged, so each test starts from an empty server
        // regardless of test order.
        for (String name : new String[] {"_User", "_Session", "chill1", "moon1", "friend", "mess", "comment"}) {
            URL url = new URL("http://127.0.0.1:1337/parse/purge/" + name);
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            http.setRequestMethod("DELETE");
            http.setRequestProperty("X-Parse-Application-Id", "chill");
            http.setRequestProperty("X-Parse-Master-Key", "chillmaster");
            // A failed purge stops the test here rather than letting stale rows change later
            // counts.
            assertEquals(200, http.getResponseCode());
        }
    }

    @After
    public void resetParse() {
        // Without this reset the next test's app start would find Parse already initialised from
        // the previous test.
        ParseReset.reset();
    }

    /** A user with the chill1 profile that register gives. */
    static ParseObject person(String name, String gender) throws ParseException {
        ParseUser user = new ParseUser();
        user.setUsername(name);
        user.setPassword(PASS);
        // signUp also makes the new user current, so the profile row below is saved while signed
        // in.
        user.signUp();
        ParseObject profile = row("chill1", "name", name, "gender", gender);
        // Logging out leaves no current user, so the test then signs in through the login screen.
        ParseUser.logOut();
        return profile;
    }

    static ParseObject row(String className, Object... keysAndValues) throws ParseException {
        ParseObject row = new ParseObject(className);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Arguments alternate key, value; an odd count would fail at i + 1 with an index
            // error.
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        row.save();
        return row;
    }

    /** Starts the app at login and signs in as the person. */
    static home signIn(String name) throws Exception {
        login start = Robolectric.buildActivity(login.class).setup().get();
        ((EditText) start.findViewById(R.id.user)).setText(name);
        ((EditText) start.findViewById(R.id.pass)).setText(PASS);
        start.findViewById(R.id.login).performClick();
        // Assumes the login screen starts the home screen; any other activity fails the cast.
        return (home) next(start);
    }

    /** The screen that the activity starts, started as Android would. */
    static Activity next(Activity from) throws Exception {
        // Starting an activity is asynchronous after a sign-in or save, so this polls until one is
        // recorded.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the new screen through its create, start and resume steps with the same
        // intent the app sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows the list shows, once it has loaded that many. */
    static List<View> rows(Activity screen, int listId, int count) throws Exception {
        ListView list = (ListView) screen.findViewById(listId);
        // Waits for exactly count rows; if the list settles at a different size the wait times out
        // instead of passing.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter build a fresh view for each row.
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
        // Each wait gets 20 seconds in total, checked once per pass.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper delivers posted callbacks; the 20 ms sleep gives background
            // network threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
