/*
 * Creates an account from the register screen. On a tap it signs up a Parse user with the typed
 * name and password. Once sign-up succeeds it saves a separate chill1 profile row holding the name
 * and chosen gender, then closes. On failure it shows the server's message and stays open.
 */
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

        Button registerButton = (Button) findViewById(R.id.register);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fields are read inside the click handler, so each tap uses whatever is typed
                // at that moment.
                final EditText userField = (EditText) findViewById((R.id.user));
                final EditText passField = (EditText) findViewById((R.id.pass));
                RadioGroup genderGroup = (RadioGroup) findViewById(R.id.gender);

                final String username = userField.getText().toString();
                // Any checked id other than the female button, including no choice at all, is
                // recorded as "male".
                final String gender = genderGroup.getCheckedRadioButtonId() == R.id.female ? "female" : "male";

                ParseUser user = new ParseUser();
                user.setUsername(username);
                user.setPassword(passField.getText().toString());
                user.signUpInBackground(new SignUpCallback() {
                    // The profile is written only after sign-up succeeds, so a rejected name
                    // leaves no chill1 row behind.
                    public void done(ParseException e) {
                        if (e == null) {
                            // The profile others find on home
                            ParseObject profile = new ParseObject("chill1");
                            profile.put("name", username);
                            profile.put("gender", gender);
                            profile.saveInBackground();
                            // finish does not wait for the profile save, which may still be
                            // running after the screen has closed.
                            finish();
                        } else {
                            // For example, sign-up rejects an empty username; the reason is shown
                            // and the user can retry on the same screen.
                            Toast.makeText(register.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }
}
