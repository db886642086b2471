package com.ixtenex.gfxtoolforpubg;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityInto extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // The wait runs on a separate thread so the main thread stays free to draw the layout.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // If interrupted, the wait ends early and the app still moves on to the home
                // screen.
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Back during the wait finishes this screen, and a rotation destroys it and starts
                // a new wait: either way this wait opens nothing.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                Intent intent = new Intent(ActivityInto.this,ActivityHome.class);
                startActivity(intent);
                // Finishing means Back from the home screen does not return to this one.
                finish();
            }
        }.start();
    }
}
