/*
 * Shows the service layout and wires its two buttons, contact to ContactActivity and complete to
 * CompleteActivity; each tap starts a new activity on top and leaves this one open, so Back
 * returns here.
 */
package com.example.danielchen.linkmedicineapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

// Activity for service page, opened by the Select button of the statistics page
public class ServiceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        findViewById(R.id.contact_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ContactActivity.class));
            }
        });
        findViewById(R.id.complete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), CompleteActivity.class));
            }
        });
    }
}
