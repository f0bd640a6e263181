/*
 * Checks that each user's inbox lists only the mess rows addressed to them, shown as sender and
 * content.
 */
package com.example.king.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Each user reads the messages sent to them. */
public class MessagesTest extends AppTest {

    static List<String> inbox(String name, int count) throws Exception {
        home home = signIn(name);
        shadowOf(home).clickMenuItem(R.id.messages);
        Activity messages = next(home);
        List<String> shown = new ArrayList<String>();
        for (View row : rows(messages, R.id.listView2, count)) {
            shown.add(((TextView) row.findViewById(R.id.textView4)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.textView)).getText());
        }
        // The messages query sets no order, so rows are sorted before comparing.
        shown.sort(null);
        return shown;
    }

    @Test
    public void messagesListsWhatWasSentToMe() throws Exception {
        person("ann", "female");
        person("bob", "male");
        row("mess", "content", "hi", "sender", "bob", "recip", "ann");
        row("mess", "content", "there", "sender", "bob", "recip", "ann");
        row("mess", "content", "hey", "sender", "ann", "recip", "bob");
        // bob's message to ann is seeded but must not appear in ann's inbox, and her two rows must
        // not appear in his.
        assertEquals(List.of("bob: hi", "bob: there"), inbox("ann", 2));
        assertEquals(List.of("ann: hey"), inbox("bob", 1));
    }
}
