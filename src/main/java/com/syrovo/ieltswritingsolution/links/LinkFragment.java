package com.syrovo.ieltswritingsolution.links;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;

/**
 * The useful links: each address with its description; a tap on an address opens it.
 */
public class LinkFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // In night mode the space below the rows takes the dark theme's background, as the rows do.
        if (SharedPreferencesManager.getNightModeValue(getActivity())) {
            recyclerView.setBackgroundResource(R.color.background_material_dark);
        }
        LinkContent.getInstance(getResources().getStringArray(R.array.link_addresses),
                getResources().getStringArray(R.array.link_descriptions));
        recyclerView.setAdapter(new LinkRecyclerViewAdapter(getActivity(), LinkContent.ITEMS));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Useful Links");
        return recyclerView;
    }
}
