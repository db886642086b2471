/*
 * Displays the activity_sec layout when created; ActivityHowtouse opens this screen and then
 * finishes itself.
 */
package com.ixtenex.gfxtoolforpubg;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivitySettings extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sec);

        Bundle extras = new Bundle();
        extras.putString("npa", "1");

    }
}
