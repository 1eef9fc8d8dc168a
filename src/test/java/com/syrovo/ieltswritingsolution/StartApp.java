package com.syrovo.ieltswritingsolution;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrovo.ieltswritingsolution.main.FeatureActivity;

import org.junit.Test;

/**
 * The README's start command: launches the app as the phone's launcher would, lets the splash run
 * its course and prints what the screen it lands on shows. Not part of the test suite.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        FeatureActivity screen = openGrid();
        System.out.println("Screen: " + screen.getClass().getSimpleName()
                + ", title: " + screen.getSupportActionBar().getTitle());
        RecyclerView grid = screen.findViewById(R.id.recyclerViewFeatures);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            System.out.println("  card " + (i + 1) + ": "
                    + ((TextView) row(grid, i).findViewById(R.id.feature_name)).getText());
        }
    }
}
