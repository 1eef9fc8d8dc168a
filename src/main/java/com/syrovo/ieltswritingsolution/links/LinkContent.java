package com.syrovo.ieltswritingsolution.links;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the link items shown in the links list, built once from the given arrays.
 */
public class LinkContent {
    /**
     * An array of link items.
     */
    public static final List<LINK> ITEMS = new ArrayList<LINK>();

    public static final Map<String, LINK> ITEM_MAP = new HashMap<String, LINK>();

    private static LinkContent instance;

    /**
     * Entries are paired by index, so listA must be at least as long as listQ. Extra listA entries
     * are ignored, and a shorter listA throws ArrayIndexOutOfBoundsException.
     */
    private LinkContent(String[] listQ, String[] listA) {
        for (int i = 0; i < listQ.length; i++) {
            addItem(new LINK(listQ[i], listA[i]));
        }
    }

    /**
     * ITEMS is filled only on the first call. Arrays passed to later calls are ignored, and the
     * existing instance is returned.
     */
    public static LinkContent getInstance(String[] listQ, String[] listA) {
        if (instance == null) {
            instance = new LinkContent(listQ, listA);
        }
        return instance;
    }

    private static void addItem(LINK item) {
        ITEMS.add(item);
    }

    /**
     * A link address with its description.
     */
    public static class LINK {
        public final String content;
        public final String details;

        public LINK(String content, String details) {
            this.content = content;
            this.details = details;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
