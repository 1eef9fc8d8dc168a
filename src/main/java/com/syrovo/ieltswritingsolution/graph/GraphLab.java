/*
 * Keeps one in-memory list of graph samples loaded through DataBaseHelper and spreads star and
 * completed changes. get returns the shared instance, building it with the application context on
 * first use and again whenever the loaded list is empty. Callers fetch a Sample by id, flip one of
 * its flags and then call updateGraphStar or updateGraphCompleted, which mirror the change into
 * StarLab or CompletedLab and insert or delete the matching database row.
 */
package com.syrovo.ieltswritingsolution.graph;

import android.content.Context;

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.completed.Completed;
import com.syrovo.ieltswritingsolution.completed.CompletedLab;
import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.star.Star;
import com.syrovo.ieltswritingsolution.star.StarLab;

import java.util.ArrayList;

/**
 * Singleton holding the list of all graph samples.
 * Keeps the star and completed state in sync with the database.
 *
 */

public class GraphLab {
    private ArrayList<Sample> mGraphs; // List of all graph samples
    private Context context;
    private static GraphLab sGraphLab;

    /**
     * The full list is loaded from the database once, at construction.
     */
    private GraphLab(Context appContext) {
        context = appContext;
        mGraphs = createItemList();
    }
    private ArrayList<Sample> createItemList() {
        return DataBaseHelper.getInstance(context).getGraphSamples();
    }
    public static GraphLab get(Context context) {
        // An empty list also triggers a new instance and a fresh load, so a load that came back
        // empty is tried again on the next call; only the application context is kept.
        if (sGraphLab == null || sGraphLab.getGraphs().isEmpty()) {
            sGraphLab = new GraphLab(context.getApplicationContext());
        }
        return sGraphLab;
    }

    /**
     * Linear scan by id; returns null when no sample matches.
     */
    public Sample getGraph(int id) {
        for (Sample graph : mGraphs) {
            if (graph.getId()==(id)) return graph;
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy, so callers share and can change this state.
     */
    public ArrayList<Sample> getGraphs() {
        return mGraphs;
    }

    public void updateGraphStar(Sample modelStar) {

        // The branch follows the flag the caller has already flipped: true adds the entry and
        // inserts a row, false removes it and deletes the row, each keyed by id and the graph
        // module value.
        if (modelStar.isStar()) {
            StarLab.get(context).addItemStar(new Star(modelStar.getId(),
                    Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue(), modelStar.getModelFullText()));
            // SQL table INSERTs according to ID
            DataBaseHelper.getInstance(context).insertStar(modelStar.getId(),
                    Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue());
        } else {
            StarLab.get(context).removeItemStar(new Star(modelStar.getId(),
                    Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue(), modelStar.getModelFullText()));
            // SQL table DELETEs according to ID
            DataBaseHelper.getInstance(context).deleteStar(modelStar.getId(),
                    Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue());
        }
    }

    /**
     * Same pattern as updateGraphStar, driven by the read flag and going to CompletedLab and the
     * completed table.
     */
    public void updateGraphCompleted(Sample modelCompleted) {
        if (modelCompleted.isRead()) {
            CompletedLab.get(context).addItemCompleted(new Completed(modelCompleted.getId(),
                    Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue(), modelCompleted.getModelFullText()));
            // SQL Table INSERTs according to ID
            DataBaseHelper.getInstance(context).insertCompleted(modelCompleted.getId(),
                    Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue());
        } else {
            CompletedLab.get(context).removeItemCompleted(new Completed(modelCompleted.getId(),
                    Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue(), modelCompleted.getModelFullText()));
            DataBaseHelper.getInstance(context).deleteCompleted(modelCompleted.getId(),
                    Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue());
        }
    }


}
