package com.syrovo.ieltswritingsolution.exam;

import android.content.Context;

import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.questions.QuestionLab;

/**
 * One task of the practice test: a random sample of the given writing type, whose question is
 * asked and whose model text is the model answer, and the answer typed so far.
 */
public class Task {

    private final Sample sample;
    private String answer = "";

    public Task(Context context, int type) {
        sample = QuestionLab.get(context).getRandomQuestion(type);
    }

    public Sample getSample() {
        return sample;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
