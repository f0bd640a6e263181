package com.example.king.myapplication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

public class register extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        Button butt = (Button) findViewById(R.id.register);

        butt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final EditText user1 = (EditText) findViewById((R.id.user));
                final EditText pass1 = (EditText) findViewById((R.id.pass));
                RadioGroup gender1 = (RadioGroup) findViewById(R.id.gender);

                final String user2 = user1.getText().toString();
                final String gender = gender1.getCheckedRadioButtonId() == R.id.female ? "female" : "male";

                ParseUser user = new ParseUser();
                user.setUsername(user2);
                user.setPassword(pass1.getText().toString());
                user.signUpInBackground(new SignUpCallback() {
                    public void done(ParseException e) {
                        if (e == null) {
                            // The profile others find on home
                            ParseObject profile = new ParseObject("chill1");
                            profile.put("name", user2);
                            profile.put("gender", gender);
                            profile.saveInBackground();
                            finish();
                        } else {
                            Toast.makeText(register.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }
}
