/*
 * Shows the general preference screen and wires each entry to an action. The font-size entry opens
 * a picker that stores the chosen index through SharedPreferencesManager. The night-mode checkbox
 * switches AppCompat's default night mode. Other entries open the open-source list, rate the app,
 * or open a confirmation dialog that clears starred or completed records. Listeners are attached
 * in onCreate after the XML is loaded, and onPostCreate adds a toolbar on top once the list layout
 * exists. Every click listener returns false.
 */
package com.syrovo.ieltswritingsolution.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syrovo.ieltswritingsolution.OpenSourceLibrariesActivity;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.Utils;
import com.syrovo.ieltswritingsolution.completed.CompletedLab;
import com.syrovo.ieltswritingsolution.star.StarLab;

public class SettingsActivity extends AppCompatPreferenceActivity {

    /**
     * SCREENLAYOUT_SIZE_MASK isolates the size bits, so only xlarge or larger screens count. For
     * example, a large screen fails the >= test against XLARGE.
     */
    private static boolean isXLargeTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    @Override
    public boolean onIsMultiPane() {
        // Only on xlarge screens does the preference activity show headers and their content side
        // by side.
        return isXLargeTablet(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The listeners below are attached after the XML is loaded, because findPreference can
        // only find preferences already added.
        addPreferencesFromResource(R.xml.pref_general);
        findPreference(SharedPreferencesManager.TEXT_SIZE_VALUE).setOnPreferenceClickListener(new TextSizeListener());
        final CheckBoxPreference nightMode = (CheckBoxPreference) findPreference(SharedPreferencesManager.NIGHT_MODE_VALUE);
        nightMode.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // A CheckBoxPreference toggles its checked state before calling the click
                // listener, so isChecked here is already the new value. The checkbox itself stores
                // that value under NIGHT_MODE_VALUE.
                if(nightMode.isChecked()) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                // Returning false lets the preference's default click handling go on.
                return false;
            }
        });
        findPreference("open_sources").setOnPreferenceClickListener(new OpenSourcesListener());
        findPreference("rate_app").setOnPreferenceClickListener(new RateAppListener());
        findPreference("clear_all_star").setOnPreferenceClickListener(new ClearStarPreferenceListener());
        findPreference("clear_all_completed").setOnPreferenceClickListener(new ClearCompletedPreferenceListener());

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Climbs three levels up from the platform's list view to reach the LinearLayout that
        // holds it. The cast and the parent chain depend on the platform layout of this screen. It
        // runs in onPostCreate because the content view exists by then.
        LinearLayout root = (LinearLayout)findViewById(android.R.id.list).getParent().getParent().getParent();
        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
        root.addView(bar, 0); // insert at top
        // The toolbar's navigation icon closes the screen, the same as the back key.
        bar.setNavigationOnClickListener(new BackClickListener());
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity, with no result set.
        finish();
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class TextSizeListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Preselects the stored index, which defaults to 1. Indices 0, 1 and 2 map to text
            // scales 0.8, 1.0 and 1.4 in SharedPreferencesManager.getTextSize, so the order of
            // pref_title_list_text_size must follow that mapping.
            new MaterialDialog.Builder(SettingsActivity.this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(SettingsActivity.this), new TextSizeSelectionCallback())
                    .autoDismiss(true)
                    .show();
            return false;
        }

        class TextSizeSelectionCallback implements MaterialDialog.ListCallbackSingleChoice {

            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text)
            {
                // Stores the list index as picked, not a size; returning true accepts the choice,
                // and autoDismiss closes the dialog.
                SharedPreferencesManager.setTextSizeValue(SettingsActivity.this, which);
                return true;
            }
        }

    }

    class OpenSourcesListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            Intent intent = new Intent(SettingsActivity.this, OpenSourceLibrariesActivity.class);
            startActivity(intent);
            return false;
        }
    }

    class RateAppListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            Utils.rateApp(SettingsActivity.this);
            return false;
        }
    }

    class ClearStarPreferenceListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only OK clears anything; Cancel, or a touch outside the dialog, closes it with the
            // data left as it was.
            AlertDialog alertDialog = new AlertDialog.Builder(SettingsActivity.this)
                    .setPositiveButton("OK", new ConfirmClearStarListener())
                    .setNegativeButton("Cancel", new CancelClearStarListener())
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Are you sure to clear history? ");
            alertDialog.show();
            return false;
        }

        class ConfirmClearStarListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes every starred entry through StarLab, with no undo.
                StarLab.get(SettingsActivity.this).removeAllStar();
            }
        }

        class CancelClearStarListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel just closes the dialog, so no records change.
                dialog.cancel();
            }

        }
    }

    class ClearCompletedPreferenceListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Same dialog and message as the star dialog, but OK clears completed records instead.
            AlertDialog alertDialog = new AlertDialog.Builder(SettingsActivity.this)
                    .setPositiveButton("OK", new ConfirmClearCompletedListener())
                    .setNegativeButton("Cancel", new CancelClearCompletedListener())
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Are you sure to clear history? ");
            alertDialog.show();
            return false;
        }

        class ConfirmClearCompletedListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes every completed entry through CompletedLab, with no undo.
                CompletedLab.get(SettingsActivity.this).removeAllCompleted();
            }
        }

        class CancelClearCompletedListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel just closes the dialog, so no records change.
                dialog.cancel();
            }

        }
    }
}
