package com.ixtenex.gfxtoolforpubg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityHome extends AppCompatActivity {

    /**
     * Public with a View parameter, so a layout's android:onClick can bind it. This screen stays
     * below the how-to screen, which goes back to it.
     */
    public void howtoClick(View view) {
        Intent intent = new Intent(this, ActivityHowtouse.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
