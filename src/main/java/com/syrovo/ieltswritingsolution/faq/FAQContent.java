package com.syrovo.ieltswritingsolution.faq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding the FAQ entries built from the question and answer arrays.
 * <p>
 */
public class FAQContent {
    /**
     * A list of FAQs.
     */
    public static final List<FAQ> ITEMS = new ArrayList<>();
    private static FAQContent instance;
    /**
     * A map of FAQs.
     */
    public static final Map<String, FAQ> ITEM_MAP = new HashMap<>();

    /**
     * Each question is paired with the answer at the same index. answerList must be at least as
     * long as quesionList, or an ArrayIndexOutOfBoundsException is thrown; extra answers are
     * ignored.
     */
    private FAQContent(String[] quesionList, String[] answerList) {
        // Pair each question with the answer at the same index.
        for (int i = 0; i < quesionList.length; i++) {
            addItem(new FAQ(quesionList[i], answerList[i]));
        }
    }
    /**
     * The arrays are used only on the first call. Later calls return the existing instance and
     * ignore their arguments.
     */
    public static FAQContent getInstance(String[] quesionList, String[] answerList) {
        if (instance == null) {
            instance = new FAQContent(quesionList, answerList);
        }
        return instance;
    }

    private static void addItem(FAQ item) {
        ITEMS.add(item);
    }


        /**
     * A FAQ representing a piece of content.
     */
    public static class FAQ {
        public final String content;
        public final String details;

        public FAQ(String content, String details) {
            this.content = content;
            this.details = details;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
