/*
 * Shows the frequently asked questions as a two-line list, each question on the first line and its
 * answer on the second. It loads the question and answer string arrays into FAQContent, copies
 * each entry of FAQContent.ITEMS into a map keyed by FROM, and lets a SimpleAdapter bind those
 * maps to the two text views. It also sets the action bar title, so it must be hosted by a
 * BaseFragmentActivity or the cast fails.
 */
package com.syrovo.ieltswritingsolution.faq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;
import com.syrovo.ieltswritingsolution.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The frequently asked questions, each with its answer below it.
 */
public class FAQFragment extends Fragment {

    /**
     * The row map keys; SimpleAdapter pairs FROM[i] with the i-th view id, so "question" fills
     * text1 and "answer" fills text2.
     */
    private static final String[] FROM = {"question", "answer"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The return value is unused; the call must come before the loop, which reads
        // FAQContent.ITEMS.
        FAQContent.getInstance(getResources().getStringArray(R.array.faq_questions),
                getResources().getStringArray(R.array.faq_answers));
        // One map per FAQ entry, in ITEMS order, which becomes the list order.
        List<Map<String, String>> rows = new ArrayList<>();
        for (FAQContent.FAQ faq : FAQContent.ITEMS) {
            Map<String, String> row = new HashMap<>();
            row.put(FROM[0], faq.content);
            row.put(FROM[1], faq.details);
            rows.add(row);
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                FROM, new int[]{android.R.id.text1, android.R.id.text2}));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("FAQ");
        return list;
    }
}
