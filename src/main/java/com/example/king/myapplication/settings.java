/*
 * Stores which gender the signed-in user wants to see, encoded as the number of moon1 rows
 * carrying their username. On save it queries those rows. It tops them up to two when female is
 * chosen, or deletes all of them otherwise. After the batch finishes it returns RESULT_OK to the
 * screen that opened it.
 */
package com.example.king.myapplication;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

public class settings extends ActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        Button save = (Button) findViewById(R.id.save);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioGroup genderGroup = (RadioGroup) findViewById(R.id.gender);
                // Only the female button counts; any other choice, or none, takes the delete
                // branch.
                final boolean female = genderGroup.getCheckedRadioButtonId() == R.id.female;
                // The username is the key that ties moon1 rows to this user.
                final String name = ParseUser.getCurrentUser().getUsername();

                ParseQuery<ParseObject> query = ParseQuery.getQuery("moon1");
                query.whereEqualTo("name", name);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> rows, ParseException e) {
                        if (e != null) {
                            Toast.makeText(settings.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        } else if (female) {
                            // home lists females for two or more moon1 rows
                            List<ParseObject> more = new ArrayList<ParseObject>();
                            // Adds just enough rows to reach two: 0 existing rows gives 2 new
                            // rows, 1 gives 1, and 2 or more skips the loop and saves an empty
                            // batch.
                            for (int i = rows.size(); i < 2; i++) {
                                ParseObject row = new ParseObject("moon1");
                                row.put("name", name);
                                more.add(row);
                            }
                            // back is called from the batch callback, so the screen closes only
                            // after the server has answered.
                            ParseObject.saveAllInBackground(more, new SaveCallback() {
                                public void done(ParseException e) {
                                    settings.this.back();
                                }
                            });
                        } else {
                            // and males for one or none
                            ParseObject.deleteAllInBackground(rows, new DeleteCallback() {
                                // Every row found for the name is deleted, so any count, including
                                // duplicates beyond two, drops to zero.
                                public void done(ParseException e) {
                                    settings.this.back();
                                }
                            });
                        }
                    }
                });
            }
        });
    }


    /**
     * The result is set before finish so the caller receives RESULT_OK when this screen closes.
     */
    private void back() {
        setResult(RESULT_OK);
        finish();
    }
}
