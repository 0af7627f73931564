package com.zenmeza.ychelpanswer.Answer;

/**
 * The model's reply, in the two fields the prompt asks for.
 */
public class AnswerBean {
    private String answer;
    private String analysis;

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }
}
