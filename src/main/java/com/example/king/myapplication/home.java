/*
 * Lists people from "chill1" rows filtered by a gender chosen at startup, and turns a tapped
 * person into a profile screen for messaging, friending and rating. onCreate first counts "moon1"
 * rows named after the current user. The count callback sets the gender field, which the adapter's
 * query factory reads, and only then attaches the adapter so the list loads with that filter.
 * Tapping a person swaps the layout and wires buttons that save a "friend", "mess" or "comment"
 * object; addrating updates that person's average, found by objectId. Menu items and RESULT_OK
 * results open the other screens.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.CountCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseImageView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;
import com.parse.ParseUser;

import java.util.Random;

public class home extends ActionBarActivity {
    private InterstitialAd interstitial;


private int new22 = 0;
    /**
     * The filter value read by the adapter's query; this default holds unless the count callback
     * in onCreate replaces it.
     */
    private String gender = "female";












    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query is built here but only runs in countInBackground below, after the layout is
        // set.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("moon1");

        query.whereEqualTo( "name", ParseUser.getCurrentUser().getUsername());

        // Users of the selected gender, loaded asynchronously
        // into the associated ListView.
        ParseQueryAdapter.QueryFactory<ParseObject> factory =
                new ParseQueryAdapter.QueryFactory<ParseObject>() {

                    @Override
                    public ParseQuery<ParseObject> create() {

                        // create reads the gender field each time the adapter loads, not when the
                        // factory is built.
                        ParseQuery<ParseObject> query = ParseQuery.getQuery("chill1");

                        query.whereEqualTo( "gender", (gender));

                        return query;
                    }
                };

        // Binds each "chill1" row to the peopleitem layout: image, a made-up distance, name,
        // average and score.
        ParseQueryAdapter<ParseObject> peopleAdapter =
                new ParseQueryAdapter<ParseObject>(this, factory) {
            @Override
            public View getItemView(ParseObject object, View view, ViewGroup parent) {
                if (view == null) {
                    view = View.inflate(getContext(), R.layout.peopleitem, null);
                }

                super.getItemView(object, view, parent);

                ParseImageView icon =(ParseImageView) view.findViewById(R.id.icon);
                ParseFile imageFile = object.getParseFile("image");
                if (imageFile != null) {
                    icon.setParseFile(imageFile);
                    icon.loadInBackground();
                }

                TextView distanceView = (TextView) view.findViewById(R.id.text1 );
                // A new Random per row: the distance shown is 0 to 14 and changes each time the
                // row is bound, with no link to stored data.
                Random rand = new Random();
                int miles = rand.nextInt(15);

               distanceView.setText("This user is  " + miles + " miles away from you");

                TextView nameView = (TextView) view.findViewById(R.id.text2 );
                nameView.setText( object.getString("name"));

                TextView averageView = (TextView) view.findViewById(R.id.text3 );
                // addrating stores "average" as a double, so it prints with a decimal point, for
                // example 4.5.
                averageView.setText(String.valueOf(object.getDouble("average")));

                TextView scoreView = (TextView) view.findViewById(R.id.text4 );
                // Here "score" is read as a string, while the click handlers read it with getInt.
                scoreView.setText(  object.getString("score"));





                return view;
            }
        };
        // The content view is set after the adapter is built but before any findViewById call.
        setContentView(R.layout.home);
        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        // Loads a banner ad into the layout's AdView.
        adView.loadAd(adRequest);
        // Attach the query adapter to the view
        final ListView list = (ListView) findViewById(R.id.listView);
        // Counts the current user's "moon1" rows in the background before the list gets its
        // adapter.
        query.countInBackground(new CountCallback() {
            public void done(int count, ParseException e) {
                // Example: zero or one matching row gives "male", and two or more keep "female".
                // The callback ignores e and tests count either way.
                if (count <= 1) {
                    gender = "male";

                }
                // The list loads once the gender is known
                list.setAdapter(peopleAdapter);
            }
        });
        // position is final, so every button handler below reads the row that was tapped.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {


                                                // Replaces the whole screen with the message layout,
                                                // so every later findViewById looks in that layout.
                                                setContentView(R.layout.sendmessage);

                                                String item = peopleAdapter.getItem(position).getString("name");


                                                // This must follow setContentView, because
                                                // showcomments finds its list in the current layout.
                                                home.this.showcomments(item);
                                                final Button sendmess = (Button) findViewById (R.id.send);

                                                final Button friend = (Button) findViewById (R.id.friend);

                                                final Button rate = (Button) findViewById(R.id.send1);

                                                // The stored double average is read with getInt for
                                                // display.
                                                int average = peopleAdapter.getItem(position).getInt("average");



                                                final TextView ratingView =(TextView) findViewById((R.id.textView5  ));
                                                ratingView.setText("This users current rating is  " + average);


                                                // Saves a "friend" request from the current user to
                                                // the tapped person, copying score and image, then
                                                // opens messages.
                                                friend.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String item = peopleAdapter.getItem(position).getString("name");


                                                        int score =peopleAdapter.getItem(position).getInt("score");
                                                        ParseFile imagefile = peopleAdapter.getItem(position).getParseFile("image");

                                                        ParseObject request = new ParseObject("friend");

                                                        if (imagefile != null)
                                                            request.put("image", imagefile);

                                                        request.put("sender", (ParseUser.getCurrentUser().getUsername()));
                                                        request.put("name", (item));
                                                        request.put("score", score);
                                                        request.saveInBackground();

                                                        Intent i = new Intent(getBaseContext(), messages.class);

                                                        startActivityForResult(i, 0);
                                                    }
                                                });

                                                // Saves a "mess" object with the typed text, which
                                                // may be empty, addressed to the tapped person's
                                                // name.
                                                sendmess.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        EditText contentField =(EditText) findViewById(R.id.editText3);
                                                        String content = contentField.getText().toString();
                                                        String item = peopleAdapter.getItem(position).getString("name");
                                                        ParseObject message = new ParseObject("mess");
                                                        message.put("content",(content));
                                                        message.put("sender", (ParseUser.getCurrentUser().getUsername()));
                                                        message.put("recip", (item));
                                                        message.saveInBackground();

                                                        Intent i = new Intent(getBaseContext(), messages.class);

                                                        startActivityForResult(i, 0);
                                                    }
                                                });

                                                // Applies a nonzero star rating, always saves the
                                                // typed comment, and then opens messages.
                                                rate.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        EditText contentField =(EditText) findViewById(R.id.editText31);
                                                        String content = contentField.getText().toString();
                                                        String item = peopleAdapter.getItem(position).getString("name");
                                                        // The objectId lets addrating fetch exactly this row
                                                        // rather than search by name.
                                                        String objectId = peopleAdapter.getItem(position).getObjectId();
                                                        int score =peopleAdapter.getItem(position).getInt("score");
                                                        ParseFile imagefile = peopleAdapter.getItem(position).getParseFile("image");

                                                        RatingBar ratingBar =(RatingBar) findViewById(R.id.ratingBar);
                                                        // The cast truncates half stars, so 0.5 becomes 0
                                                        // and no rating is recorded.
                                                        int stars = (int) ratingBar.getRating();
                                                        if (stars != 0) {
                                                            home.this.addrating(objectId, score, stars, imagefile, item);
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
     * Fills the comment list on the message layout with "comment" rows whose "recip" is item.
     */
    private void showcomments(String item) {

        ParseQueryAdapter.QueryFactory<ParseObject> factory =
                new ParseQueryAdapter.QueryFactory<ParseObject>() {

                    @Override
                    public ParseQuery<ParseObject> create() {

                        ParseQuery<ParseObject> query = ParseQuery.getQuery("comment");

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
                // The list is looked up in the current layout, so the caller must already have
                // switched to the message layout.
                final ListView list = (ListView) findViewById(R.id.listView4);
        list.setAdapter(commentsAdapter);


    }



    /**
     * Fetches the tapped "chill1" row by id and folds stars into its average, also storing name
     * and, if present, the image.
     */
    private void addrating(String objectId, final int score, final int stars, final ParseFile imageFile, final String name) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("chill1");

// Retrieve the object by id
        query.getInBackground(objectId, new GetCallback<ParseObject>() {
            public void done(ParseObject object, ParseException e) {

                if (e == null) {


                    // the score and every rating so far, this one included
                    int n = object.getInt("ratings") + 1;
                    // The ternary makes the sum a double. Example: ratings 0, score 3 and stars 5
                    // give n = 1 and an average of (3*1+5)/2 = 4.0. A later rating of 2 gives n =
                    // 2 and (4.0*2+2)/3 ≈ 3.33.
                    double average = ((n == 1 ? score : object.getDouble("average")) * n + stars) / (n + 1);
                    object.put("ratings", n);
                    object.put("name", (name));
                    object.put("average", (average));
                    if (imageFile != null)
                        object.put("image", (imageFile));
                    // The toast below appears before the save finishes.
                    object.saveInBackground();



                    Toast.makeText(home.this, "you rated this user"  , Toast.LENGTH_LONG).show();


                } else {
                    // A failed fetch shows the exception message, and nothing is saved.
                    Toast.makeText(home.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {



        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The same menu_main items as the friends screen; each one starts its screen with request
        // code 0.
        switch (item.getItemId()) {
            case R.id.messages:
                showmine();
                break;
            case R.id.friends:
                showfriends();
                break;
            case R.id.settings:
                updatesett();
                break;
            case R.id.home:
                showhome();
                break;
            default:
                break;
        }

        // The superclass result is returned after every case.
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

        Intent i = new Intent(this, friends.class);
        startActivityForResult(i, 0);


    }

    private void showhome(){

        Intent i = new Intent(this, home.class);
        // Starts another home screen on top of this one.
        startActivityForResult(i, 0);



    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen started from here that finishes with RESULT_OK leads to a fresh home screen.
        if (resultCode == RESULT_OK) {
            showhome();
        }
    }


}
