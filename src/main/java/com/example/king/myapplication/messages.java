/*
 * Lists the messages addressed to the signed-in user. A query factory selects mess rows whose
 * recip equals the current username. A ParseQueryAdapter runs that query in the background and
 * renders each returned row into a messitem view showing its sender and content.
 */
package com.example.king.myapplication;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;
import com.parse.ParseUser;

public class messages extends ActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages);
        // Messages sent to the current user, loaded asynchronously
        // into the associated ListView.
        ParseQueryAdapter.QueryFactory<ParseObject> factory =
                new ParseQueryAdapter.QueryFactory<ParseObject>() {

                    @Override
                    public ParseQuery<ParseObject> create() {
                        ParseQuery<ParseObject> query = ParseQuery.getQuery("mess");

                        // The recipient is matched as a plain username string, so only rows
                        // written with that exact username are listed; the query sets no sort
                        // order, so rows may arrive in any order.
                        query.whereEqualTo( "recip", ParseUser.getCurrentUser().getUsername());

                        return query;
                    }
                };

        ParseQueryAdapter<ParseObject> messagesAdapter = new ParseQueryAdapter<ParseObject>(this, factory) {
            @Override
            public View getItemView(ParseObject object, View view, ViewGroup parent) {
                // A recycled row arrives with view already set, so only a fresh row is inflated;
                // both text fields are overwritten either way, so no earlier row's text remains.
                if (view == null) {
                    view = View.inflate(getContext(), R.layout.messitem, null);
                }

                TextView senderView = (TextView) view.findViewById(R.id.textView4);
                senderView.setText( (object.getString("sender")));

                TextView contentView = (TextView) view.findViewById(R.id.textView);
                contentView.setText( (object.getString("content")));

                return view;
            }
        };
        // Attach the query adapter to the view
        final ListView list = (ListView) findViewById(R.id.listView2);
        // Rows appear only after the background query returns, not at the moment onCreate
        // finishes.
        list.setAdapter(messagesAdapter);
    }
}
