/*
 * Checks the feature grid's ten cards by name and content, and that tapping a card swaps the
 * module into the same fragment container, which back then restores.
 */
package com.syrovo.ieltswritingsolution;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrovo.ieltswritingsolution.essays.EssayListFragment;
import com.syrovo.ieltswritingsolution.main.FeatureActivity;
import com.syrovo.ieltswritingsolution.main.FeatureFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeatureGridTest extends AppTest {

    @Test
    public void gridShowsTenCardsAndATapOpensTheModuleInItsPlace() {
        FeatureActivity activity = openGrid();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewFeatures);
        List<String> names = new ArrayList<>();
        // Every one of the ten rows must have non-empty content, and its name is collected for an
        // order check.
        for (int i = 0; i < 10; i++) {
            TextView content = row(grid, i).findViewById(R.id.feature_item_content);
            assertFalse(content.getText().toString().isEmpty());
            names.add(((TextView) row(grid, i).findViewById(R.id.feature_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Essay Samples", "Letter Samples", "Graph Samples", "Lessons",
                "Questions", "Practice Test", "IELTS SPEAKING", "FAQ", "Useful Links", "Coming soon"), names);

        // Tapping the first card replaces the grid in fragmentContainer with EssayListFragment
        // inside the same activity.
        row(grid, 0).findViewById(R.id.feature_item_click).performClick();
        idle(0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof EssayListFragment);

        // Back returns the container to FeatureFragment, so the module was added on top of the
        // grid.
        activity.onBackPressed();
        idle(0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FeatureFragment);
    }
}
