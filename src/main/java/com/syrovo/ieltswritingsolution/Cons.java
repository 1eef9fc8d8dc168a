/*
 * Shared string keys for dialog arguments, plus a file-name separator string.
 */
package com.syrovo.ieltswritingsolution;

public class Cons {

    public static final String PROMPT_TITLE_KEY = "title";

    public static final String CONTENT = "content";

    public static final String ROLL_OVER_FILE_NAME_SEPARATOR = "_";
}
