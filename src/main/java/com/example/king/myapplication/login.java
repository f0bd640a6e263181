/*
 * Login screen that signs the user in through Parse and opens home on success, or opens the
 * register screen from its second button.
 */
package com.example.king.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public class login extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        Button loginButton = (Button) findViewById(R.id.login);
        Button registerButton = (Button) findViewById( R.id.register);


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fields are read on each tap, so the latest typed text is used.
                final EditText userField = (EditText) findViewById((R.id.user));
                final EditText passField = (EditText) findViewById((R.id.pass));

                String username = userField.getText().toString();
                String password = passField.getText().toString();

                // The callback runs after Parse answers; a null user means failure and comes with
                // a non-null exception.
                ParseUser.logInInBackground(username, password, new LogInCallback() {
                    public void done(ParseUser user, ParseException e) {
                        if (user != null) {
                            // The user is logged in.
                            login.this.showhome();
                        } else {
                            // Shows the reason for the failure, and the user stays on this screen.
                            Toast.makeText(login.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }



                });


            }
        });


        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login.this.showregister();
            }
        });




    }




    private void showregister(){
        Intent i = new Intent(this, register.class);
        startActivityForResult(i, 0);



    }
    private void showhome(){
        Intent i = new Intent(this, home.class);
        // Home is started on top of this screen, so login stays on the back stack.
        startActivityForResult(i, 0);



    }


}
