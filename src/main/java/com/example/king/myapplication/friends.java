/*
 * Shows the friend requests addressed to the logged-in user, and turns a tapped request into a
 * profile screen for its sender. A ParseQueryAdapter fills the list from "friend" rows whose
 * "name" is the current username. Each row's accept and decline buttons write "yes" or "no" into
 * that row's "friends" field through accept and decline. An item click swaps the content view to
 * the message layout and wires three buttons. Each button saves one Parse object (a reverse friend
 * row, a "mess" message, or a "comment" with an optional rating through addrating) and then opens
 * the messages screen. The options menu and onActivityResult route to the other screens.
 */
package com.example.king.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseImageView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;
import com.parse.ParseUser;

public class friends extends ActionBarActivity {






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because the list is looked
        // up in it.
        setContentView(R.layout.friends1);
        // Friend entries addressed to the current user, loaded asynchronously
        // into the associated ListView.
        ParseQueryAdapter.QueryFactory<ParseObject> factory =
                new ParseQueryAdapter.QueryFactory<ParseObject>() {

                    @Override
                    public ParseQuery<ParseObject> create() {
                        ParseQuery<ParseObject> query = ParseQuery.getQuery("friend");

                        // create runs each time the adapter loads, so the username is read at load
                        // time. It needs a logged-in user, because getCurrentUser returns null
                        // when there is none.
                        query.whereEqualTo( "name", ParseUser.getCurrentUser().getUsername());

                        return query;
                    }
                };

        // Binds each "friend" row to the R.layout.friends item: the sender's image and name, plus
        // accept and decline buttons whose visibility depends on the row's "friends" answer.
        ParseQueryAdapter<ParseObject> requestsAdapter = new ParseQueryAdapter<ParseObject>(this, factory) {
            @Override
            public View getItemView(ParseObject object, View view, ViewGroup parent) {
                // A recycled row view is reused when the ListView passes one in, so a row is
                // inflated only the first time.
                if (view == null) {
                    view = View.inflate(getContext(), R.layout.friends, null);
                }


                super.getItemView(object, view, parent);

                ParseImageView icon =(ParseImageView) view.findViewById(R.id.icon22);
                ParseFile imageFile = object.getParseFile("image");
                // Rows without an image leave the icon untouched; loadInBackground fetches the
                // file off the UI thread.
                if (imageFile != null) {
                    icon.setParseFile(imageFile);
                    icon.loadInBackground();
                }

                TextView senderView = (TextView) view.findViewById(R.id.textView68);
                senderView.setText( object.getString("sender") );

                // The answer stays null until accept or decline writes "yes" or "no" into it.
                String answer = object.getString("friends");



                final Button declineBtn = (Button) view.findViewById(R.id.skipButton);
                final Button acceptBtn = (Button) view.findViewById(R.id.button2);

                // Listeners are attached for any answer other than "yes", null included; the
                // visibility check below decides whether they can be tapped.
                if (!"yes".equals(answer)) {


                    // Both handlers pass only the row's objectId, and the row is fetched again
                    // before it is changed.
                    declineBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            decline(object.getObjectId(),"no");


                        }
                    });

                    acceptBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            accept(object.getObjectId(),"yes");




                        }
                    });
                }
                // Already answered requests show no buttons
                if (answer != null) {
                    // Example: a row answered "no" gets listeners but both buttons are hidden;
                    // only a null answer shows them.
                    declineBtn.setVisibility(View.GONE);
                    acceptBtn.setVisibility(View.GONE);
                } else {
                    declineBtn.setVisibility(View.VISIBLE);
                    acceptBtn.setVisibility(View.VISIBLE);
                }


                return view;
            }
        };
        // Attach the query adapter to the view
        final ListView list = (ListView) findViewById(R.id.listView3);
        list.setAdapter(requestsAdapter);


        // position is final, so every button handler below reads the same adapter row that was
        // tapped.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {


                                                // Replaces the whole screen with the message layout,
                                                // so every findViewById after this looks in that
                                                // layout and the request list is gone.
                                                setContentView(R.layout.sendmessage);

                                                String item = requestsAdapter.getItem(position).getString("sender");


                                                // This must follow setContentView, because
                                                // showcomments looks up its list in the current
                                                // layout.
                                                friends.this.showcomments(item);
                                                final Button sendmess = (Button) findViewById (R.id.send);

                                                final Button friend = (Button) findViewById (R.id.friend);

                                                final Button rate = (Button) findViewById(R.id.send1);

                                                // The "average" field of the tapped request row is
                                                // read with getInt.
                                                int average = requestsAdapter.getItem(position).getInt("average");



                                                final TextView ratingView =(TextView) findViewById((R.id.textView5  ));
                                                ratingView.setText("This users current rating is  " + average);


                                                // Creates a new "friend" row pointing back at the
                                                // sender: the current user becomes "sender" and the
                                                // tapped sender becomes "name", so it appears in
                                                // that person's list. Score and image are copied
                                                // from the tapped row.
                                                friend.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String item = requestsAdapter.getItem(position).getString("sender");

                                                        int score =requestsAdapter.getItem(position).getInt("score");
                                                        ParseFile imagefile = requestsAdapter.getItem(position).getParseFile("image");

                                                        ParseObject request = new ParseObject("friend");

                                                        if (imagefile != null)
                                                            request.put("image", imagefile);

                                                        request.put("sender", (ParseUser.getCurrentUser().getUsername()));
                                                        request.put("name", (item));
                                                        request.put("score", score);
                                                        // saveInBackground returns at once, so the messages
                                                        // screen opens without waiting for the save to
                                                        // finish.
                                                        request.saveInBackground();

                                                        Intent i = new Intent(getBaseContext(), messages.class);

                                                        startActivityForResult(i, 0);
                                                    }
                                                });

                                                // Saves a "mess" object from the current user to the
                                                // tapped sender with the typed text, which may be
                                                // empty.
                                                sendmess.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        EditText contentField =(EditText) findViewById(R.id.editText3);
                                                        String content = contentField.getText().toString();
                                                        String item = requestsAdapter.getItem(position).getString("sender");
                                                        ParseObject message = new ParseObject("mess");
                                                        message.put("content",(content));
                                                        message.put("sender", (ParseUser.getCurrentUser().getUsername()));
                                                        message.put("recip", (item));
                                                        message.saveInBackground();

                                                        Intent i = new Intent(getBaseContext(), messages.class);

                                                        startActivityForResult(i, 0);
                                                    }
                                                });

                                                // Reads the typed comment and the star rating,
                                                // applies the rating if any, and always saves the
                                                // comment.
                                                rate.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        EditText contentField =(EditText) findViewById(R.id.editText31);
                                                        String content = contentField.getText().toString();
                                                        String item = requestsAdapter.getItem(position).getString("sender");
                                                        ParseFile imagefile = requestsAdapter.getItem(position).getParseFile("image");
                                                        int score =requestsAdapter.getItem(position).getInt("score");

                                                        RatingBar ratingBar =(RatingBar) findViewById(R.id.ratingBar);
                                                        // The cast drops any half star: 3.5 becomes 3, and
                                                        // 0.5 becomes 0, which skips the rating.
                                                        int stars = (int) ratingBar.getRating();
                                                        if (stars != 0) {
                                                            // The sender's name is passed both as the lookup key
                                                            // and as the name to store.
                                                            friends.this.addrating(item, score, stars, imagefile, item);
                                                        }

                                                        // The comment is saved whether or not a rating was
                                                        // given.
                                                        ParseObject comment = new ParseObject("comment");

                                                        if (imagefile != null)
                                                            comment.put("image", imagefile);
                                                        comment.put("content",(content));

                                                        comment.put("sender", (ParseUser.getCurrentUser().getUsername()));
                                                        comment.put("recip", (item));
                                                        comment.saveInBackground();

                                                        Intent i = new Intent(getBaseContext(), messages.class);

                                                        startActivityForResult(i, 0);
                                                    }
                                                });


                                            }
                                        }
        );
    }


    /**
     * Fetches the request by id, sets "friends" to "yes" and saves it in the background.
     */
    private void accept(String id, String answer) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("friend");

        query.getInBackground(id, new GetCallback<ParseObject>() {
            public void done(ParseObject request, ParseException e) {
                // If the fetch fails, nothing is written and the user sees no message.
                if (e == null) {
                    request.put("friends", "yes");
                    request.saveInBackground();
                }
            }
        });
    }


    /**
     * Same as accept, but writes "no" into the request.
     */
    private void decline(String id, String answer) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("friend");

        query.getInBackground(id, new GetCallback<ParseObject>() {
            public void done(ParseObject request, ParseException e) {
                if (e == null) {
                    request.put("friends", "no");
                    request.saveInBackground();
                }
            }
        });
    }




    /**
     * Fills the comment list on the message layout with "comment" rows whose "recip" equals item.
     */
    private void showcomments(String item) {

        ParseQueryAdapter.QueryFactory<ParseObject> factory =
                new ParseQueryAdapter.QueryFactory<ParseObject>() {

                    @Override
                    public ParseQuery<ParseObject> create() {

                        ParseQuery<ParseObject> query = ParseQuery.getQuery("comment");

                        // item is captured from the parameter, so the query matches comments
                        // addressed exactly to that name.
                        query.whereEqualTo( "recip", item);

                        return query;
                    }
                };

        ParseQueryAdapter<ParseObject> commentsAdapter =
                new ParseQueryAdapter<ParseObject>(this, factory) {
                    @Override
                    public View getItemView(ParseObject object, View view, ViewGroup parent) {
                        if (view == null) {
                            view = View.inflate(getContext(), R.layout.messitem, null);
                        }

                        super.getItemView(object, view, parent);

                        ParseImageView icon =(ParseImageView) view.findViewById(R.id.icon22);
                        ParseFile imageFile = object.getParseFile("image");
                        if (imageFile != null) {
                            icon.setParseFile(imageFile);
                            icon.loadInBackground();
                        }

                        TextView senderView = (TextView) view.findViewById(R.id.textView4);
                        senderView.setText( (object.getString("sender")));

                        TextView contentView = (TextView) view.findViewById(R.id.textView);
                        contentView.setText( (object.getString("content")));






                        return view;
                    }
                };
        // The list is found in whatever layout is current, so the caller must already have
        // switched to the message layout.
        final ListView list = (ListView) findViewById(R.id.listView4);
        list.setAdapter(commentsAdapter);


    }





    /**
     * Looks up a person's "chill1" row by name and folds stars into its stored average, counting
     * this rating in "ratings".
     */
    private void addrating(String sender, final int score, final int stars, final ParseFile imageFile, final String name) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("chill1");

// Retrieve the object by name
        query.whereEqualTo("name", sender);
        // getFirstInBackground takes a single match, so if several "chill1" rows share the name,
        // only one of them is updated.
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            public void done(ParseObject object, ParseException e) {

                if (e == null) {


                    // the score and every rating so far, this one included
                    int n = object.getInt("ratings") + 1;
                    // The ternary makes the sum a double. Example: with ratings 0, score 4 and
                    // stars 5, n is 1 and the average is (4*1+5)/2 = 4.5. Next, with ratings 1 and
                    // 3 stars, n is 2 and the average is (4.5*2+3)/3 = 4.0.
                    double average = ((n == 1 ? score : object.getDouble("average")) * n + stars) / (n + 1);
                    // Storing n makes the next call count this rating as well.
                    object.put("ratings", n);
                    object.put("name", (name));
                    object.put("average", (average));
                    if (imageFile != null)
                        object.put("image", (imageFile));
                    object.saveInBackground();



                    // The toast appears as soon as the save has started, not when it completes.
                    Toast.makeText(friends.this, "you rated this user"  , Toast.LENGTH_LONG).show();


                } else {
                    // Failed lookups, including when no row matches the name, show the exception
                    // message.
                    Toast.makeText(friends.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {



        // Uses the same menu_main as the home screen.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.home:
                showhome();
                break;
            case R.id.settings:
                updatesett();
                break;
            case R.id.messages:
                showmine();
                break;
            case R.id.friends:
                showfriends();
                break;
            default:
                break;
        }

        // Every case falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void showmine() {
        Intent i = new Intent(this, messages.class);
        startActivityForResult(i, 0);
    }



    private void updatesett() {
        Intent i = new Intent(this, settings.class);
        startActivityForResult(i, 0);
    }


    private void showfriends(){

        // Starts a new instance of this same screen on top of the current one.
        Intent i = new Intent(this, friends.class);
        startActivityForResult(i, 0);


    }

    private void showhome(){

        Intent i = new Intent(this, home.class);
        startActivityForResult(i, 0);



    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen started from here that finishes with RESULT_OK leads to a new home screen.
        if (resultCode == RESULT_OK) {
            showhome();
        }
    }



}
