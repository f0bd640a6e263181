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
        setContentView(R.layout.friends1);
        // Friend entries addressed to the current user, loaded asynchronously
        // into the associated ListView.
        ParseQueryAdapter.QueryFactory<ParseObject> factory2 =
                new ParseQueryAdapter.QueryFactory<ParseObject>() {

                    @Override
                    public ParseQuery<ParseObject> create() {
                        ParseQuery<ParseObject> query = ParseQuery.getQuery("friend");

                        query.whereEqualTo( "name", ParseUser.getCurrentUser().getUsername());

                        return query;
                    }
                };

        ParseQueryAdapter<ParseObject> postsQueryAdapter = new ParseQueryAdapter<ParseObject>(this, factory2) {
            @Override
            public View getItemView(ParseObject object, View view, ViewGroup parent) {
                if (view == null) {
                    view = View.inflate(getContext(), R.layout.friends, null);
                }


                super.getItemView(object, view, parent);

                ParseImageView todoImage =(ParseImageView) view.findViewById(R.id.icon22);
                ParseFile imageFile = object.getParseFile("image");
                if (imageFile != null) {
                    todoImage.setParseFile(imageFile);
                    todoImage.loadInBackground();
                }

                TextView titleTextView = (TextView) view.findViewById(R.id.textView68);
                String mean = object.getString("sender");
                titleTextView.setText( mean );

                String me = object.getString("friends");



                final Button deleteBtn = (Button) view.findViewById(R.id.skipButton);
                final Button addBtn = (Button) view.findViewById(R.id.button2);

                if (!"yes".equals(me)) {


                    deleteBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String id = object.getObjectId();


                            run1(id,"no");


                        }
                    });

                    addBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String id = object.getObjectId();


                            run(id,"yes");




                        }
                    });
                }
                // Already answered requests show no buttons
                if (me != null) {
                    deleteBtn.setVisibility(View.GONE);
                    addBtn.setVisibility(View.GONE);
                } else {
                    deleteBtn.setVisibility(View.VISIBLE);
                    addBtn.setVisibility(View.VISIBLE);
                }


                return view;
            }
        };
        // Attach the query adapter to the view
        final ListView list = (ListView) findViewById(R.id.listView3);
        list.setAdapter(postsQueryAdapter);


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {


                                                setContentView(R.layout.sendmessage);

                                                String item = postsQueryAdapter.getItem(position).getString("sender");


                                                friends.this.homies(item);
                                                final Button sendmess = (Button) findViewById (R.id.send);

                                                final Button friends = (Button) findViewById (R.id.friend);

                                                final Button rate = (Button) findViewById(R.id.send1);

                                                int jew = postsQueryAdapter.getItem(position).getInt("average");



                                                final TextView text2 =(TextView) findViewById((R.id.textView5  ));
                                                text2.setText("This users current rating is  " + jew);


                                                friends.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String item = postsQueryAdapter.getItem(position).getString("sender");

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
                                                        String item = postsQueryAdapter.getItem(position).getString("sender");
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
                                                        String item = postsQueryAdapter.getItem(position).getString("sender");
                                                        int gender =postsQueryAdapter.getItem(position).getInt("gender");
                                                        ParseFile imagefile = postsQueryAdapter.getItem(position).getParseFile("image");
                                                        String objectId = postsQueryAdapter.getItem(position).getObjectId();
                                                        String ok = postsQueryAdapter.getItem(position).getString("createdAt");
                                                        int foo =postsQueryAdapter.getItem(position).getInt("score");
                                                        ParseFile imagef = postsQueryAdapter.getItem(position).getParseFile("image");

                                                        RatingBar suckit1 =(RatingBar) findViewById(R.id.ratingBar);
                                                        int moo1 = (int) suckit1.getRating();
                                                        if (moo1 != 0) {
                                                            friends.this.moon(item, foo, moo1, imagef, item);
                                                        }

                                                        ParseObject loser1 = new ParseObject("comment");

                                                        if (imagefile != null)
                                                            loser1.put("image", imagefile);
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


    private void run(String id, String no) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("friend");

        query.getInBackground(id, new GetCallback<ParseObject>() {
            public void done(ParseObject gameScore, ParseException e) {
                if (e == null) {
                    gameScore.put("friends", "yes");
                    gameScore.saveInBackground();
                }
            }
        });
    }


    private void run1(String id, String no) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("friend");

        query.getInBackground(id, new GetCallback<ParseObject>() {
            public void done(ParseObject gameScore, ParseException e) {
                if (e == null) {
                    gameScore.put("friends", "no");
                    gameScore.saveInBackground();
                }
            }
        });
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





    private void moon(String item1, final int foo, final int moo, final ParseFile imageFile, final String item) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("chill1");

// Retrieve the object by name
        query.whereEqualTo("name", item1);
        query.getFirstInBackground(new GetCallback<ParseObject>() {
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



                    Toast.makeText(friends.this, "you rated this user"  , Toast.LENGTH_LONG).show();


                } else {
                    Toast.makeText(friends.this, e.getMessage(), Toast.LENGTH_LONG).show();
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
                showcreate();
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
