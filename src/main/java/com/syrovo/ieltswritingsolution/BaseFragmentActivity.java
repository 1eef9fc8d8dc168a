package com.syrovo.ieltswritingsolution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.syrovo.ieltswritingsolution.completed.CompletedListActivity;
import com.syrovo.ieltswritingsolution.settings.SettingsActivity;
import com.syrovo.ieltswritingsolution.star.StarListActivity;

/**
 * Hosts one fragment under the action bar. The menu holds the search and filter items, hidden
 * until a list fragment shows them, and the ways in to the star list, the completed list and the
 * settings.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        FragmentManager manager = getSupportFragmentManager();
        // After recreation the manager restores the fragment itself.
        if (manager.findFragmentById(R.id.fragmentContainer) == null) {
            manager.beginTransaction().add(R.id.fragmentContainer, createFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_star_list) {
            startActivity(new Intent(this, StarListActivity.class));
        } else if (id == R.id.action_completed_list) {
            startActivity(new Intent(this, CompletedListActivity.class));
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
