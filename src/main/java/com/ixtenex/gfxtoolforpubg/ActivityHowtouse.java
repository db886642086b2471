/*
 * Shows the activity_howto layout and offers two exits: onClick opens ActivitySettings and closes
 * this screen, while startClick acts like a Back press.
 */
package com.ixtenex.gfxtoolforpubg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityHowtouse extends AppCompatActivity {


    private void runGfx() {
        Intent intent = new Intent(this, ActivitySettings.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from settings does not return
        // here.
        finish();
    }

    private void goBack() {
        onBackPressed();
    }

    public void onClick(View view) {
        runGfx();
    }


    public void startClick(View view) {
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howto);
    }
}
