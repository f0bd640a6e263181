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
    private String newString = "female";












    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("moon1");

        query.whereEqualTo( "name", ParseUser.getCurrentUser().getUsername());

        // Users of the selected gender, loaded asynchronously
        // into the associated ListView.
        ParseQueryAdapter.QueryFactory<ParseObject> factory2 =
                new ParseQueryAdapter.QueryFactory<ParseObject>() {

                    @Override
                    public ParseQuery<ParseObject> create() {

                        ParseQuery<ParseObject> query = ParseQuery.getQuery("chill1");

                        query.whereEqualTo( "gender", (newString));

                        return query;
                    }
                };

        ParseQueryAdapter<ParseObject> postsQueryAdapter =
                new ParseQueryAdapter<ParseObject>(this, factory2) {
            @Override
            public View getItemView(ParseObject object, View view, ViewGroup parent) {
                if (view == null) {
                    view = View.inflate(getContext(), R.layout.peopleitem, null);
                }

                super.getItemView(object, view, parent);

                ParseImageView todoImage =(ParseImageView) view.findViewById(R.id.icon);
                ParseFile imageFile = object.getParseFile("image");
                if (imageFile != null) {
                    todoImage.setParseFile(imageFile);
                    todoImage.loadInBackground();
                }

                TextView titleTextView = (TextView) view.findViewById(R.id.text1 );
                Random rand = new Random();
                int rand2 = rand.nextInt(15);

               titleTextView.setText("This user is  " + rand2 + " miles away from you");

                TextView titleTextView1 = (TextView) view.findViewById(R.id.text2 );
                titleTextView1.setText( object.getString("name"));

                TextView titleTextView2 = (TextView) view.findViewById(R.id.text3 );
                String score = String.valueOf(object.getDouble("average"));
                titleTextView2.setText(score);

                TextView titleTextView3 = (TextView) view.findViewById(R.id.text4 );
                titleTextView3.setText(  object.getString("score"));





                return view;
            }
        };
        setContentView(R.layout.home);
        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
        // Attach the query adapter to the view
        final ListView studentListView1 = (ListView) findViewById(R.id.listView);
        query.countInBackground(new CountCallback() {
            public void done(int count, ParseException e) {
                if (count <= 1) {
                    newString = "male";

                }
                // The list loads once the gender is known
                studentListView1.setAdapter(postsQueryAdapter);
            }
        });
        studentListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {


                                                setContentView(R.layout.sendmessage);

                                                String item = postsQueryAdapter.getItem(position).getString("name");


                                                home.this.homies(item);
                                                final Button sendmess = (Button) findViewById (R.id.send);

                                                final Button friends = (Button) findViewById (R.id.friend);

                                                final Button rate = (Button) findViewById(R.id.send1);

                                                int jew = postsQueryAdapter.getItem(position).getInt("average");



                                                final TextView text2 =(TextView) findViewById((R.id.textView5  ));
                                                text2.setText("This users current rating is  " + jew);


                                                friends.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String item = postsQueryAdapter.getItem(position).getString("name");


                                                        int foo =postsQueryAdapter.getItem(position).getInt("score");
                                                        ParseFile imagefile = postsQueryAdapter.getItem(position).getParseFile("image");

                                                        ParseObject wink = new ParseObject("friend");

                                                        if (imagefile != null)
                                                            wink.put("image", imagefile);

                                                        wink.put("sender", (ParseUser.getCurrentUser().getUsername()));
                                                        wink.put("name", (item));
                                                        wink.put("score", foo);
                                                        wink.saveInBackground();

                                                        Intent i = new Intent(getBaseContext(), messages.class);

                                                        startActivityForResult(i, 0);
                                                    }
                                                });

                                                sendmess.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        EditText loser =(EditText) findViewById(R.id.editText3);
                                                        String more = loser.getText().toString();
                                                        String item = postsQueryAdapter.getItem(position).getString("name");
                                                        int gender =postsQueryAdapter.getItem(position).getInt("gender");
                                                        ParseFile imagefile = postsQueryAdapter.getItem(position).getParseFile("image");
                                                        String objectId = postsQueryAdapter.getItem(position).getObjectId();
                                                        String ok = postsQueryAdapter.getItem(position).getString("createdAt");
                                                        ParseObject loser1 = new ParseObject("mess");
                                                        loser1.put("content",(more));
                                                        loser1.put("sender", (ParseUser.getCurrentUser().getUsername()));
                                                        loser1.put("recip", (item));
                                                        loser1.saveInBackground();

                                                        Intent i = new Intent(getBaseContext(), messages.class);

                                                        startActivityForResult(i, 0);
                                                    }
                                                });

                                                rate.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        EditText loser =(EditText) findViewById(R.id.editText31);
                                                        String more = loser.getText().toString();
                                                        String item = postsQueryAdapter.getItem(position).getString("name");
                                                        int gender =postsQueryAdapter.getItem(position).getInt("gender");
                                                        ParseFile imagef = postsQueryAdapter.getItem(position).getParseFile("image");
                                                        String objectId = postsQueryAdapter.getItem(position).getObjectId();
                                                        String ok = postsQueryAdapter.getItem(position).getString("createdAt");
                                                        int foo =postsQueryAdapter.getItem(position).getInt("score");
                                                        ParseFile imagefile = postsQueryAdapter.getItem(position).getParseFile("image");

                                                        RatingBar suckit1 =(RatingBar) findViewById(R.id.ratingBar);
                                                        int moo1 = (int) suckit1.getRating();
                                                        if (moo1 != 0) {
                                                            home.this.moon(objectId, foo, moo1, imagefile, item);
                                                        }

                                                        ParseObject loser1 = new ParseObject("comment");

                                                        if (imagef != null)
                                                            loser1.put("image", imagef);
                                                        loser1.put("content",(more));

                                                        loser1.put("sender", (ParseUser.getCurrentUser().getUsername()));
                                                        loser1.put("recip", (item));
                                                        loser1.saveInBackground();

                                                        Intent i = new Intent(getBaseContext(), messages.class);

                                                        startActivityForResult(i, 0);
                                                    }
                                                });


                                            }
                                        }
        );
    }


    private void homies(String item) {

    final String  item1 = item;
        ParseQueryAdapter.QueryFactory<ParseObject> factory2 =
                new ParseQueryAdapter.QueryFactory<ParseObject>() {

                    @Override
                    public ParseQuery<ParseObject> create() {

                        ParseQuery<ParseObject> query = ParseQuery.getQuery("comment");

                        query.whereEqualTo( "recip", item1);

                        return query;
                    }
                };

        ParseQueryAdapter<ParseObject> postsQueryAdapter =
                new ParseQueryAdapter<ParseObject>(this, factory2) {
                    @Override
                    public View getItemView(ParseObject object, View view, ViewGroup parent) {
                        if (view == null) {
                            view = View.inflate(getContext(), R.layout.messitem, null);
                        }

                        super.getItemView(object, view, parent);

                        ParseImageView todoImage =(ParseImageView) view.findViewById(R.id.icon22);
                        ParseFile imageFile = object.getParseFile("image");
                        if (imageFile != null) {
                            todoImage.setParseFile(imageFile);
                            todoImage.loadInBackground();
                        }

                        TextView titleTextView = (TextView) view.findViewById(R.id.textView4);
                        titleTextView.setText( (object.getString("sender")));

                        TextView titleTextView1 = (TextView) view.findViewById(R.id.textView);
                        titleTextView1.setText( (object.getString("content")));





                        return view;
                    }
                };
                final ListView studentListView1 = (ListView) findViewById(R.id.listView4);
        studentListView1.setAdapter(postsQueryAdapter);


    }



    private void moon(String item12, final int foo, final int moo, final ParseFile imageFile, final String item) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("chill1");

// Retrieve the object by id
        query.getInBackground(item12, new GetCallback<ParseObject>() {
            public void done(ParseObject object, ParseException e) {

                if (e == null) {


                    // the score and every rating so far, this one included
                    int n = object.getInt("ratings") + 1;
                    double me = ((n == 1 ? foo : object.getDouble("average")) * n + moo) / (n + 1);
                    object.put("ratings", n);
                    object.put("name", (item));
                    object.put("average", (me));
                    if (imageFile != null)
                        object.put("image", (imageFile));
                    object.saveInBackground();



                    Toast.makeText(home.this, "you rated this user"  , Toast.LENGTH_LONG).show();


                } else {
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

        switch (item.getItemId()) {
            case R.id.messages:
                showmine();
                break;
            case R.id.friends:
                showcreate();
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


    private void showcreate(){

        Intent i = new Intent(this, friends.class);
        startActivityForResult(i, 0);


    }

    private void showhome(){

        Intent i = new Intent(this, home.class);
        startActivityForResult(i, 0);



    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            showhome();
        }
    }


}
