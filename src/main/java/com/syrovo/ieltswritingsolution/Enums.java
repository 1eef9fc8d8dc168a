/*
 * Four enums map fixed integer codes to display labels and to drawable or color resource ids. Each
 * constant passes only its code to the constructor, and a switch there picks the label and
 * resource, so the code alone fixes the rest. A static fromValue on each enum turns a stored
 * integer back into a constant by a linear scan of values(). The code ranges do not overlap:
 * categories use 1 to 9, writing types 10 to 12, modules 13 to 22 and question statuses 50 to 55.
 */
package com.syrovo.ieltswritingsolution;

public class Enums {

    /**
     * Modules are declared out of numeric order, with LINK (21) before FAQ (20). values() returns
     * them in declaration order, which is the order any caller iterating the modules sees.
     */
    public enum APPLICATION_MODULE {

        ESSAY_SAMPLE(13), LETTER_SAMPLE(14), GRAPH_SAMPLE(15), LESSON(16), QUESTION(17), EXAM(18), SPEAKING(19), LINK(21), FAQ(20), VOCABULARY(22);

        private final int value;
        private final String name;
        /**
         * A drawable resource id from R, not an image, so callers must resolve it through
         * resources.
         */
        private final int image;

        public int getImage() {
            return image;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns null for a code no module uses, so callers must check the result. For example,
         * fromValue(12) gives null because 12 belongs to IETLS_WRITING. fromValue(20) walks from
         * ESSAY_SAMPLE through LINK and matches FAQ, the ninth constant.
         */
        public static APPLICATION_MODULE fromValue(int value) {
            for (APPLICATION_MODULE tt : APPLICATION_MODULE.values()) {
                if (tt.getValue() == value) {
                    return tt;
                }
            }
            return null;
        }

        /**
         * The label and image fields are final, so every switch branch, default included, must
         * assign both. Without the default branch they could be left unassigned and the enum would
         * not compile.
         */
        APPLICATION_MODULE(int value) {
            this.value = value;
            switch (value) {

                case 13:
                    this.name = "Essay Samples";
                    image = R.drawable.ic_file_document_grey600_48dp;
                    break;

                case 14:
                    this.name = "Letter Samples";
                    image = R.drawable.ic_email_outline_grey600_48dp;
                    break;

                // VOCABULARY gets the placeholder label "Coming soon" and the timer_sand drawable
                // rather than a module title and icon.
                case 22:
                    this.name = "Coming soon";
                    image = R.drawable.timer_sand;
                    break;
                case 15:
                    this.name = "Graph Samples";
                    image = R.drawable.ic_chart_line_grey600_48dp;
                    break;

                case 16:
                    this.name = "Lessons";
                    image = R.drawable.ic_book_open_page_variant_grey600_48dp;
                    break;
                case 17:
                    this.name = "Questions";
                    image = R.drawable.ic_comment_question_outline_grey600_48dp;
                    break;

                case 18:
                    this.name = "Practice Test";
                    image = R.drawable.ic_lead_pencil_grey600_48dp;
                    break;

                case 19:
                    this.name = "IELTS SPEAKING";
                    image = R.drawable.speaking;
                    break;

                case 20:
                    this.name = "FAQ";
                    image = R.drawable.ic_help_grey600_48dp;
                    break;

                case 21:
                    this.name = "Useful Links";
                    image = R.drawable.ic_link_variant_grey600_48dp;
                    break;
                // Every declared module has its own case. Only a new constant with an unlisted
                // code would land here, getting an empty label and the lessons icon.
                default:
                    this.name = "";
                    image = R.drawable.ic_book_open_page_variant_grey600_48dp;
                    break;
            }
        }
    }

    /**
     * Declaration order (4, 5, 1, 2, 3, ...) differs from code order, so values() lists
     * WORK_BUSINESS first and TRANSPORTATION third.
     */
    public enum CATEGORY {

        WORK_BUSINESS(4), LEISURE_TIME(5), TRANSPORTATION(1), CULTURE_ART(2), HEALTH(3), SOCIETY_ENVIRONMENT(6), EDUCATION_SCIENCE(7), TECHNOLOGY(8), CRIME(9);

        private final int value;
        private final String name;
        private final int image;

        /**
         * Same linear scan as the module lookup. An unknown code such as 0 or 10 returns null.
         */
        public static CATEGORY fromValue(int value) {
            for (CATEGORY tt : CATEGORY.values()) {
                if (tt.getValue() == value) {
                    return tt;
                }
            }
            return null;
        }

        /**
         * Codes 1 to 9 each have a case. The default, reached by no declared category, gives an
         * empty label and the launcher icon, which comes from mipmap rather than drawable.
         */
        CATEGORY(int value) {
            this.value = value;
            switch (value) {

                case 1:
                    this.name = "Transportation";
                    image = R.drawable.ic_airballoon_grey600_48dp;
                    break;

                case 2:
                    this.name = "Culture, Art, Tourism";
                    image = R.drawable.ic_brush_grey600_48dp;
                    break;

                case 3:
                    this.name = "Diet, Fitness, Health, Food";
                    image = R.drawable.ic_ambulance_grey600_48dp;
                    break;

                case 4:
                    this.name = "Work, Business";
                    image = R.drawable.ic_clipboard_grey600_48dp;
                    break;

                case 5:
                    this.name = "Leisure Time";
                    image = R.drawable.ic_coffee_grey600_48dp;
                    break;

                case 6:
                    this.name = "Society, Environment, Family";
                    image = R.drawable.ic_nature_people_grey600_48dp;
                    break;

                case 7:
                    this.name = "Education, Science";
                    image = R.drawable.ic_school_grey600_48dp;
                    break;

                case 8:
                    this.name = "Technology";
                    image = R.drawable.ic_satellite_variant_grey600_48dp;
                    break;

                case 9:
                    this.name = "Crime";
                    image = R.drawable.ic_pistol_grey600_48dp;
                    break;

                default:
                    this.name = "";
                    image = R.mipmap.ic_launcher;
                    break;
            }
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public int getImage() {
            return image;
        }

    }

    /**
     * Writing task types use codes 10 to 12. A fromValue(13) lookup here returns null even though
     * 13 is a valid module code.
     */
    public enum IETLS_WRITING {

        LETTER(10), GRAPH(11), ESSAY(12);

        private final int value;
        private final String name;
        private final int image;

        public int getImage() {
            return image;
        }

        public static IETLS_WRITING fromValue(int value) {
            for (IETLS_WRITING tt : IETLS_WRITING.values()) {
                if (tt.getValue() == value) {
                    return tt;
                }
            }
            return null;
        }

        IETLS_WRITING(int value) {
            this.value = value;
            switch (value) {

                case 10:
                    this.name = "Letter Writing";
                    image = R.drawable.ic_email_outline_grey600_48dp;
                    break;
                case 11:
                    this.name = "Graph Writing";
                    // This case uses the 36dp chart icon, while GRAPH_SAMPLE in the modules uses
                    // the 48dp one.
                    image = R.drawable.ic_chart_line_grey600_36dp;
                    break;
                case 12:
                    this.name = "Essay Writing";
                    image = R.drawable.ic_file_document_grey600_48dp;
                    break;

                default:
                    this.name = "";
                    image = R.drawable.ic_book_open_page_variant_grey600_48dp;
                    break;
            }
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

    }


    /**
     * Tag status for a question. Unlike the other enums, its lookup never returns null: any
     * unmatched code maps to DEFAULT.
     */
    public enum QUESTION_STATUS {

        NEW(51), UPDATE(52), TOP(55), DEFAULT(50);

        private final int value;
        private final String name;
        /**
         * Holds a color resource id from R.color, not a color value, so callers must resolve it
         * before use.
         */
        private final int color;


        public int getValue() {
            return value;
        }

        public int getColor() {
            return color;
        }

        public String getName() {
            return name;
        }


        QUESTION_STATUS(int value) {
            this.value = value;
            switch (value) {

                // Labels carry a leading and a trailing space, and these spaces are kept in any
                // text that shows them.
                case 51:
                    this.name = " new ";
                    color = R.color.colorTagNew;
                    break;
                case 52:
                    this.name = " update ";
                    color = R.color.colorTagUpdate;
                    break;

                // TOP (55) is labelled "feature" and reuses the accent color rather than a
                // dedicated tag color.
                case 55:
                    this.name = " feature ";
                    color = R.color.colorAccent;
                    break;

                // DEFAULT (50) has no case of its own and lands here, so its tag has an empty
                // label and the background color.
                default:
                    this.name = "";
                    color = R.color.colorBackground;
                    break;
            }
        }

        /**
         * fromValue(53) scans NEW, UPDATE, TOP and DEFAULT without a match and returns DEFAULT.
         * fromValue(50) also returns DEFAULT, found by the scan itself.
         */
        public static QUESTION_STATUS fromValue(int value) {
            for (QUESTION_STATUS tt : QUESTION_STATUS.values()) {
                if (tt.getValue() == value) {
                    return tt;
                }
            }
            return DEFAULT;
        }

    }
}
