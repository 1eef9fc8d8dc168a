/*
 * Shows the app's main feature menu as a two-column grid whose cards come from
 * FeatureRecyclerAdapter. It also sets the host activity's action bar title. The adapter receives
 * the host activity, which it later uses to swap in other fragments.
 */
package com.syrovo.ieltswritingsolution.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;
import com.syrovo.ieltswritingsolution.R;

public class FeatureFragment extends Fragment {

    private FeatureRecyclerAdapter recyclerAdapter;

    public static FeatureFragment newInstance() {
        return new FeatureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feature, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerViewFeatures);
        // A span count of 2 lays the adapter's ten cards out in five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerAdapter = new FeatureRecyclerAdapter(getActivity());
        // Setting the title next casts the host to BaseFragmentActivity, so this fragment must be
        // hosted by such an activity that has a support action bar.
        recyclerView.setAdapter(recyclerAdapter);
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("IELTS Writing");
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
