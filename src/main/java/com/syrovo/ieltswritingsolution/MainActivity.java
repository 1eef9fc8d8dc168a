/*
 * Splash screen. On creation it posts a delayed task that opens the feature screen after 1.8
 * seconds, and meanwhile it loads the database on the UI thread. Both back and destroy cancel the
 * pending task, so the feature screen is not opened for a splash that has gone.
 */
package com.syrovo.ieltswritingsolution;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.main.FeatureActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the feature screen opens.
     */
    private static final int SPLASH_TIME_OUT = 1800;

    private static final Handler handler = new Handler();
    private Runnable startFeatureRunnable = new SplashRunnable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The delay starts before the database load, so a slow load eats into the 1.8 seconds
        // rather than adding to it. The task still cannot run until onCreate returns.
        startHandler();

        //load database
        DataBaseHelper db = DataBaseHelper.getInstance(this);
        db.load();
    }

    private void startHandler() {
        setContentView(R.layout.activity_main);
        handler.postDelayed(startFeatureRunnable, SPLASH_TIME_OUT);
    }

    @Override
    public void onBackPressed() {
        // Cancelling first stops the runnable from launching FeatureActivity after the user has
        // left.
        handler.removeCallbacks(startFeatureRunnable);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The handler is static, so a splash recreated on rotation would otherwise leave this
        // instance's runnable to open FeatureActivity a second time.
        handler.removeCallbacks(startFeatureRunnable);
        super.onDestroy();
    }

    class SplashRunnable implements Runnable {


        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            // Runs on the main thread. The splash finishes right after launching, so pressing back
            // on the feature screen does not return here.
            startActivity(new Intent(MainActivity.this, FeatureActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            MainActivity.this.finish();
        }
    }

}
