/*
 * Holds one process-wide pair of writing tasks: the first uses the type from the get call that
 * created the pair, and the second is always an essay. Later get calls ignore their type until
 * finish clears the pair.
 */
package com.syrovo.ieltswritingsolution.exam;

import android.content.Context;

import com.syrovo.ieltswritingsolution.Enums;

public class Exam {

    private Task task1;
    private Task task2;
    private Context context;

    private static Exam sExam;

    private Exam(Context context, int type) {
        this.context = context;
        task1 = new Task(this.context, type);
        task2 = new Task(this.context, Enums.IETLS_WRITING.ESSAY.getValue());
    }

    public static Exam get(Context context, int type) {
        if(sExam == null) {
            sExam = new Exam(context.getApplicationContext(), type);
        }

        return sExam;
    }

    public Task getTask1() {
        return task1;
    }

    public Task getTask2() {
        return task2;
    }

    public static void finish() {
        sExam = null;
    }
}
