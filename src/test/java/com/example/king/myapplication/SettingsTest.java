/*
 * Checks that home lists profiles of the gender last chosen in settings, and males when no choice
 * exists. The choice is made through the settings screen itself, and its result is fed back to
 * home.
 */
package com.example.king.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

/** Home lists the gender that settings keeps. */
public class SettingsTest extends AppTest {

    @Before
    public void annAndBob() throws Exception {
        person("ann", "female");
        person("bob", "male");
    }

    static String listed(home home) throws Exception {
        return ((TextView) rows(home, R.id.listView, 1).get(0).findViewById(R.id.text2)).getText().toString();
    }

    /** Chooses in settings, opened from home's menu, and returns the home that opens again. */
    static home choose(home home, int gender) throws Exception {
        shadowOf(home).clickMenuItem(R.id.settings);
        Activity settings = next(home);
        ((RadioButton) settings.findViewById(gender)).setChecked(true);
        settings.findViewById(R.id.save).performClick();
        waitUntil(settings::isFinishing);
        // Robolectric does not return the result on its own, so it is delivered to home by hand,
        // which is expected to start a fresh home.
        shadowOf(home).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        return (home) next(home);
    }

    @Test
    public void noChoiceListsMales() throws Exception {
        // Without moon1 rows bob sees males, so the only listed profile is himself.
        assertEquals("bob", listed(signIn("bob")));
    }

    @Test
    public void homeListsTheChosenGender() throws Exception {
        home home = choose(signIn("bob"), R.id.female);
        assertEquals("ann", listed(home));
        // Switching back to male deletes bob's moon1 rows, so the list returns to him.
        assertEquals("bob", listed(choose(home, R.id.male)));
    }
}
