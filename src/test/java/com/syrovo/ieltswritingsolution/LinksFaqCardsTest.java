/*
 * Covers the grid's useful-links, FAQ, speaking and coming-soon cards, opened by index through
 * openCard. Intents are read from the activities the grid starts. The speaking card is run with
 * and without a launcher activity for the speaking package registered in Robolectric's package
 * manager.
 */
package com.syrovo.ieltswritingsolution;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovo.ieltswritingsolution.main.FeatureActivity;
import com.syrovo.ieltswritingsolution.main.FeatureFragment;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 14 to 17: the useful links, the FAQ, and the speaking and coming-soon cards.
 */
public class LinksFaqCardsTest extends AppTest {

    /**
     * This package name is both the store page's details id and the package of the registered
     * launcher component.
     */
    private static final String SPEAKING = "com.syrovo.ieltsspeakingsolution";

    @Test
    public void usefulLinksOpenTheirAddressInTheBrowserAndFollowNightModeAndTextSize() {
        FeatureActivity grid = openGrid();
        // Night mode and text size are set before the card opens, so the list is built with them.
        SharedPreferencesManager.setNightModeValue(grid, true);
        SharedPreferencesManager.setTextSizeValue(grid, 2);
        RecyclerView links = (RecyclerView) openCard(grid, 8).getView();
        assertEquals("Useful Links", grid.getSupportActionBar().getTitle());
        assertEquals(4, links.getAdapter().getItemCount());
        View first = row(links, 0);
        assertEquals("https://ielts.org", text(first, "link_adress"));
        assertTrue(text(first, "link_desc").startsWith("The official IELTS site"));
        // Text size 2 scales the 16-unit link text by 1.4, giving 22.4.
        assertEquals(16 * 1.4f, ((TextView) first.findViewById(R.id.link_adress)).getTextSize(), 0.01f);
        assertFalse(isLight(first));

        // Tapping an address starts an ACTION_VIEW intent whose data is that address.
        first.findViewById(R.id.link_adress).performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://ielts.org", opened.getDataString());
    }

    @Test
    public void faqListsEachQuestionWithItsAnswer() {
        FeatureActivity grid = openGrid();
        ListView faq = (ListView) openCard(grid, 7).getView();
        assertEquals("FAQ", grid.getSupportActionBar().getTitle());
        // The FAQ adapter holds four entries, each a Map with "question" and "answer" keys.
        assertEquals(4, faq.getAdapter().getCount());
        Map<?, ?> first = (Map<?, ?>) faq.getAdapter().getItem(0);
        assertEquals("How long is the writing test?", first.get("question"));
        assertTrue(first.get("answer").toString().startsWith("60 minutes"));
    }

    @Test
    public void speakingCardOpensTheStorePageWhenTheAppIsNotInstalled() {
        FeatureActivity grid = openGrid();
        // With nothing installed for SPEAKING, the card opens an ACTION_VIEW link ending in
        // "details?id=" plus that package.
        openCard(grid, 6);
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith("details?id=" + SPEAKING));
    }

    @Test
    public void speakingCardOpensTheAppWhenItIsInstalled() {
        FeatureActivity grid = openGrid();
        ShadowPackageManager packages = shadowOf(grid.getPackageManager());
        ComponentName launcher = new ComponentName(SPEAKING, SPEAKING + ".MainActivity");
        // Registering a MAIN/LAUNCHER filter for this component makes the package manager report
        // the speaking app as installed, so the card starts that component instead of the store
        // page.
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        openCard(grid, 6);
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(launcher, opened.getComponent());
    }

    @Test
    public void comingSoonCardShowsItsTextAndATapDoesNothing() {
        FeatureActivity grid = openGrid();
        View card = row((RecyclerView) grid.findViewById(R.id.recyclerViewFeatures), 9);
        assertEquals("Coming soon", text(card, "feature_name"));
        // The coming-soon card shows the feature_vocabulary string and the timer_sand image.
        assertEquals(grid.getString(R.string.feature_vocabulary), text(card, "feature_item_content"));
        assertEquals(R.drawable.timer_sand,
                shadowOf(((android.widget.ImageView) card.findViewById(R.id.feature_item_image)).getDrawable()).getCreatedFromResId());
        // Tapping it leaves the grid's FeatureFragment in place, starts nothing and does not
        // finish the activity.
        assertTrue(openCard(grid, 9) instanceof FeatureFragment);
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertFalse(grid.isFinishing());
    }
}
