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

        Button butt = (Button) findViewById(R.id.login);
        Button butt1 = (Button) findViewById( R.id.register);


        butt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final EditText user1 = (EditText) findViewById((R.id.user));
                final EditText pass1 = (EditText) findViewById((R.id.pass));

                String user2 = user1.getText().toString();
                String pass2 = pass1.getText().toString();

                ParseUser.logInInBackground(user2, pass2, new LogInCallback() {
                    public void done(ParseUser user, ParseException e) {
                        if (user != null) {
                            // The user is logged in.
                            login.this.home2();
                        } else {
                            Toast.makeText(login.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }



                });


            }
        });


        butt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login.this.home3();
            }
        });




    }




    private void home3(){
        Intent i = new Intent(this, register.class);
        startActivityForResult(i, 0);



    }
    private void home2(){
        Intent i = new Intent(this, home.class);
        startActivityForResult(i, 0);



    }


}
