/*
 * Tests the friend-request list seen by bob. The first test seeds four friend rows: three
 * addressed to bob and one he sent to someone else. It checks which rows show accept and decline
 * buttons, that a recycled row view gets its buttons shown again, and that answers are saved as
 * "yes" or "no" with the sender kept. The second test opens a requester's person screen from the
 * list, then rates and comments on her.
 */
package com.example.king.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;

import java.util.List;

/** Bob answers the friend requests addressed to him. */
public class FriendsTest extends AppTest {

    /**
     * Signs in, picks the friends item from home's menu and returns the screen that item starts.
     */
    static Activity friendsOf(String name) throws Exception {
        home home = signIn(name);
        shadowOf(home).clickMenuItem(R.id.friends);
        return next(home);
    }

    @Test
    public void requestsAreAcceptedOrDeclinedOnce() throws Exception {
        person("bob", "male");
        ParseObject ann = row("friend", "name", "bob", "sender", "ann");
        ParseObject carl = row("friend", "name", "bob", "sender", "carl");
        // An already answered request, expected to show without buttons.
        row("friend", "name", "bob", "sender", "dan", "friends", "yes");
        // Addressed to ann rather than bob, so bob's list should hold three rows, not four.
        row("friend", "name", "ann", "sender", "bob");
        Activity friends = friendsOf("bob");
        List<View> rows = rows(friends, R.id.listView3, 3);
        ListView list = (ListView) friends.findViewById(R.id.listView3);
        View answered = null;
        int pending = 0;
        for (int i = 0; i < 3; i++) {
            String sender = ((ParseObject) list.getAdapter().getItem(i)).getString("sender");
            assertEquals(sender, ((TextView) rows.get(i).findViewById(R.id.textView68)).getText().toString());
            View accept = rows.get(i).findViewById(R.id.button2);
            View decline = rows.get(i).findViewById(R.id.skipButton);
            // Only the answered request hides both buttons; the two pending ones show them.
            int shown = sender.equals("dan") ? View.GONE : View.VISIBLE;
            assertEquals(shown, accept.getVisibility());
            assertEquals(shown, decline.getVisibility());
            if (sender.equals("ann")) {
                accept.performClick();
            } else if (sender.equals("carl")) {
                decline.performClick();
                // pending records carl's index; answered keeps dan's view, whose buttons are
                // hidden, for the reuse check below.
                pending = i;
            } else {
                answered = rows.get(i);
            }
        }
        // the list reuses an answered row's view for a request still shown unanswered
        View reused = list.getAdapter().getView(pending, answered, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.button2).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.skipButton).getVisibility());
        // Answers are saved in the background, so the test polls the server for each outcome.
        waitUntil(() -> "yes".equals(ParseQuery.getQuery("friend").get(ann.getObjectId()).getString("friends")));
        waitUntil(() -> "no".equals(ParseQuery.getQuery("friend").get(carl.getObjectId()).getString("friends")));
        // The answer must change only the friends field, leaving sender as it was.
        assertEquals("ann", ParseQuery.getQuery("friend").get(ann.getObjectId()).getString("sender"));
        assertEquals("carl", ParseQuery.getQuery("friend").get(carl.getObjectId()).getString("sender"));
    }

    @Test
    public void aRequestOpensThePersonScreen() throws Exception {
        ParseObject ann = person("ann", "female");
        person("bob", "male");
        row("friend", "name", "bob", "sender", "ann");
        row("comment", "content", "lovely", "sender", "carl", "recip", "ann");
        Activity friends = friendsOf("bob");
        View request = rows(friends, R.id.listView3, 1).get(0);
        ((ListView) friends.findViewById(R.id.listView3)).performItemClick(request, 0, 0);
        View comment = rows(friends, R.id.listView4, 1).get(0);
        assertEquals("lovely", ((TextView) comment.findViewById(R.id.textView)).getText().toString());
        // A profile with no average yet is shown as rating 0.
        assertEquals("This users current rating is  0",
                ((TextView) friends.findViewById(R.id.textView5)).getText().toString());

        ((RatingBar) friends.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) friends.findViewById(R.id.editText31)).setText("thanks");
        friends.findViewById(R.id.send1).performClick();
        assertEquals(messages.class, next(friends).getClass());
        waitUntil(() -> ParseQuery.getQuery("comment").whereEqualTo("content", "thanks").whereEqualTo("recip", "ann").count() == 1);
        // With no earlier average, a rating of 4 is expected to give 2.0, as (0 + 4) / 2.
        waitUntil(() -> ParseQuery.getQuery("chill1").get(ann.getObjectId()).getDouble("average") == 2.0);
    }
}
