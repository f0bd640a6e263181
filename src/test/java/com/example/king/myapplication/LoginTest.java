/*
 * Tests sign-in, registration and menu navigation through the real screens. Good credentials must
 * open home and set the current user, while bad ones toast and stay on login. Registration must
 * create a user together with a gendered chill1 profile, and a missing name must keep the register
 * screen open with nothing saved. Each of the four menu items must open its screen from both home
 * and friends.
 */
package com.example.king.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sign in, register, move between screens. */
public class LoginTest extends AppTest {

    @Test
    public void rightPasswordOpensHome() throws Exception {
        person("bob", "male");
        // signIn itself fails unless login starts the home screen.
        signIn("bob");
        assertEquals("bob", ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        person("bob", "male");
        login start = Robolectric.buildActivity(login.class).setup().get();
        ((EditText) start.findViewById(R.id.user)).setText("bob");
        ((EditText) start.findViewById(R.id.pass)).setText("wrong");
        start.findViewById(R.id.login).performClick();
        // The toast marks that the failed login has answered; only after that can the absence of a
        // new activity be checked.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void registerMakesAnAccountWithAProfile() throws Exception {
        login start = Robolectric.buildActivity(login.class).setup().get();
        start.findViewById(R.id.register).performClick();
        Activity register = next(start);
        ((EditText) register.findViewById(R.id.user)).setText("ann");
        ((EditText) register.findViewById(R.id.pass)).setText(PASS);
        ((RadioButton) register.findViewById(R.id.female)).setChecked(true);
        register.findViewById(R.id.register).performClick();
        // register closes only from its sign-up success callback, so finishing means the account
        // exists.
        waitUntil(register::isFinishing);

        ParseQuery<ParseObject> profiles = ParseQuery.getQuery("chill1").whereEqualTo("name", "ann");
        // The profile is saved after the screen closes, so its arrival is polled separately.
        waitUntil(() -> profiles.count() == 1);
        assertEquals("female", profiles.getFirst().getString("gender"));
        ParseUser.logOut();
        // Signing in again with the same password proves the account works, not just the profile
        // row.
        signIn("ann");
    }

    @Test
    public void registerWithoutNameShowsWhyAndStays() throws Exception {
        login start = Robolectric.buildActivity(login.class).setup().get();
        start.findViewById(R.id.register).performClick();
        Activity register = next(start);
        ((EditText) register.findViewById(R.id.pass)).setText(PASS);
        register.findViewById(R.id.register).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed sign-up must leave the screen open so the user can correct the name.
        assertFalse(register.isFinishing());
        // No profile row may exist when sign-up was rejected.
        assertEquals(0, ParseQuery.getQuery("chill1").count());
    }

    @Test
    public void menusOpenEachScreen() throws Exception {
        person("bob", "male");
        home home = signIn("bob");
        shadowOf(home).clickMenuItem(R.id.friends);
        Activity friends = next(home);
        // Both screens are expected to expose the same four menu items.
        for (Activity screen : List.of(home, friends)) {
            int[] items = {R.id.home, R.id.friends, R.id.messages, R.id.settings};
            Class<?>[] opens = {home.class, friends.class, messages.class, settings.class};
            for (int i = 0; i < items.length; i++) {
                shadowOf(screen).clickMenuItem(items[i]);
                // next both waits for and consumes the started intent, so each click is checked on
                // its own.
                assertEquals(opens[i], next(screen).getClass());
            }
        }
    }
}
