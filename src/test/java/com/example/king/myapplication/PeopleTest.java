/*
 * Tests the home screen as seen by bob, seeded with two moon1 rows so that women are listed. Each
 * test starts from the same setup. They check the profile row and ad, opening ann's details with
 * her rating and comments, and that sending a message, a friend request or a rating saves a row by
 * bob and opens messages. A rating must update ann's average, and a comment without a rating must
 * leave it unset.
 */
package com.example.king.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Bob, who has chosen to see women, browses and opens ann's profile. */
public class PeopleTest extends AppTest {
    ParseObject ann;
    home home;

    @Before
    public void bobBrowsesWomen() throws Exception {
        ann = person("ann", "female");
        person("bob", "male");
        // Two moon1 rows for bob select women, so ann is the only profile listed.
        row("moon1", "name", "bob");
        row("moon1", "name", "bob");
        // Addressed to ann, so it should appear once her details are opened.
        row("comment", "content", "lovely", "sender", "carl", "recip", "ann");
        home = signIn("bob");
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps ann's row and waits for the comments left for her. */
    View openAnn() throws Exception {
        // Waits for the single profile row before tapping it, since the list loads in the
        // background.
        View row = rows(home, R.id.listView, 1).get(0);
        ((ListView) home.findViewById(R.id.listView)).performItemClick(row, 0, 0);
        return rows(home, R.id.listView4, 1).get(0);
    }

    List<ParseObject> saved(String className) throws Exception {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(className).whereEqualTo("sender", "bob");
        // Exactly one row by bob is expected, and saves are asynchronous, so the count is polled
        // first.
        waitUntil(() -> query.count() == 1);
        return query.find();
    }

    @Test
    public void homeListsProfilesAndLoadsTheAd() throws Exception {
        View row = rows(home, R.id.listView, 1).get(0);
        // The distance is only checked as a whole number, as the test does not fix locations.
        assertTrue(text(row, R.id.text1).matches("This user is  \\d+ miles away from you"));
        assertEquals("ann", text(row, R.id.text2));
        // A profile that has never been rated shows an average of "0.0".
        assertEquals("0.0", text(row, R.id.text3));
        assertTrue(((TextView) home.findViewById(R.id.adView)).getText().toString().startsWith("Ad"));
    }

    @Test
    public void openingAPersonShowsRatingAndComments() throws Exception {
        View comment = openAnn();
        assertEquals("This users current rating is  0", text(home.getWindow().getDecorView(), R.id.textView5));
        assertEquals("carl", text(comment, R.id.textView4));
        assertEquals("lovely", text(comment, R.id.textView));
    }

    @Test
    public void sendSavesAMessageAndOpensMessages() throws Exception {
        openAnn();
        ((EditText) home.findViewById(R.id.editText3)).setText("hello");
        home.findViewById(R.id.send).performClick();
        assertEquals(messages.class, next(home).getClass());
        ParseObject mess = saved("mess").get(0);
        assertEquals("hello", mess.getString("content"));
        assertEquals("ann", mess.getString("recip"));
    }

    @Test
    public void friendSavesARequestAndOpensMessages() throws Exception {
        openAnn();
        home.findViewById(R.id.friend).performClick();
        assertEquals(messages.class, next(home).getClass());
        assertEquals("ann", saved("friend").get(0).getString("name"));
    }

    @Test
    public void ratingSetsTheAverageAndSavesTheComment() throws Exception {
        openAnn();
        ((RatingBar) home.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) home.findViewById(R.id.editText31)).setText("great");
        home.findViewById(R.id.send1).performClick();
        assertEquals(messages.class, next(home).getClass());
        waitUntil(() -> "you rated this user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("great", saved("comment").get(0).getString("content"));
        // The first rating of 4 is expected to give 2.0, as (0 + 4) / 2.
        waitUntil(() -> ParseQuery.getQuery("chill1").get(ann.getObjectId()).getDouble("average") == 2.0);

        // a later rating joins the earlier ones: (0 + 4 + 5) / 3
        ((RatingBar) home.findViewById(R.id.ratingBar)).setRating(5);
        home.findViewById(R.id.send1).performClick();
        // Rating again from the same open screen must update the saved average, not replace it.
        waitUntil(() -> ParseQuery.getQuery("chill1").get(ann.getObjectId()).getDouble("average") == 3.0);
    }

    @Test
    public void ratingOfNoneLeavesTheAverage() throws Exception {
        openAnn();
        ((EditText) home.findViewById(R.id.editText31)).setText("meh");
        home.findViewById(R.id.send1).performClick();
        assertEquals("meh", saved("comment").get(0).getString("content"));
        // With the rating bar left at zero, the profile must gain no average field.
        assertNull(ParseQuery.getQuery("chill1").get(ann.getObjectId()).get("average"));
        // No toast may appear when no rating was given.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
