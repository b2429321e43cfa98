/*
 * Collects a card request through a form and sends it as an email. A TextWatcher shows a live
 * character count for the requirement field. On submit the fields are checked in a fixed order,
 * and the first failure shows a Snackbar. When every check passes, the inputs are joined into one
 * email body and handed to a chooser, with a Toast if no app can take it.
 */
package com.vallemex.cardmaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallemex.cardmaker.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardForRequest extends AppCompatActivity{
    Toolbar toolbar;
    ImageView imageView;
    LinearLayout addLayout;
    /**
     * Captured once in onCreate from the email field's initial text; later typing does not change
     * it.
     */
    String emailAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_card);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        imageView=(ImageView)findViewById(R.id.imageview);
        addLayout=(LinearLayout) findViewById(R.id.add_layout);
        setSupportActionBar(toolbar);
        final EditText occasion = (EditText) findViewById(R.id.occasion_forCardRequest);

        final TextView characterCount = (TextView) findViewById(R.id.charecter_count);
        final EditText requirement = (EditText) findViewById(R.id.requirmemt_forCardRequest);
        final EditText yourName=(EditText)findViewById(R.id.name_forCardRequest);
        final EditText yourEmail=(EditText)findViewById(R.id.email_forCardRequest);
        final EditText yourMessage=(EditText)findViewById(R.id.message_forCardRequest);
        getSupportActionBar().setTitle("Request A Card ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        emailAddress=yourEmail.getText().toString().trim();
        requirement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length is re-read from the field on each change and shown over 150; for example,
                // 42 characters shows "42/ 150". Nothing here limits the length.
                int length = requirement.getText().toString().length();
                characterCount.setText(String.valueOf(length) + "/ 150");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        Button submit = (Button) findViewById(R.id.submit_forCardRequest);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing check shows a Snackbar per tap. A requirement under 100
                // characters stops here even if other fields are empty; for example, 99 characters
                // fails.
                if (requirement.getText().toString().length() < 100 || requirement.getText().toString().equals("")) {
                    Snackbar.make(addLayout, "Type Your Requirment in alteast 100 characters", Snackbar.LENGTH_LONG)
                            .show();

                }
                else if (occasion.getText().toString().equals("")) {
                    Snackbar.make(addLayout, "Occasion Field Cant be empty", Snackbar.LENGTH_LONG)
                            .show();
                }
                else if (yourMessage.getText().toString().equals("")) {
                    Snackbar.make(addLayout, "Please Type your message for card", Snackbar.LENGTH_LONG)
                            .show();
                }
                else if (yourEmail.getText().toString().equals("")) {
                    Snackbar.make(addLayout, "EmailId Field Cant be empty", Snackbar.LENGTH_LONG)
                            .show();
                }
                else if (!isValidEmail(yourEmail.getText().toString().trim())){
                    Snackbar.make(addLayout, "Please Enter Valid EmailID", Snackbar.LENGTH_LONG)
                            .show();

                }
                else if (yourName.getText().toString().equals("")) {
                    Snackbar.make(addLayout, "Please Type Name for card", Snackbar.LENGTH_LONG)
                            .show();
                }
                else {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type limits the chooser to apps that handle email.
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"requests@mailhost.example"});

                    i.putExtra(Intent.EXTRA_SUBJECT, "Request A Card From AllCardMaker");
                    // Each field goes on its own labelled line in a fixed order: occasion,
                    // requirement, message, name, email.
                    i.putExtra(Intent.EXTRA_TEXT, "Occasion :     " + occasion.getText().toString()+ "\n Requirment :  \n" + requirement.getText().toString()+ "\n  Message On Card :\n"+yourMessage.getText().toString()+"\nName  :   " + yourName.getText().toString() + "\n  Email Id : " + yourEmail.getText().toString());
                    try {
                        startActivity(Intent.createChooser(i, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(CardForRequest.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

    private boolean isValidEmail(String email)
    {
        // The pattern is compiled on every call, and matches() requires the whole string to fit
        // it.
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
}
