package com.ixnevex.cloud.view.model.arrt;

/**
 * A question of the FAQ and its answer.
 */
public class Problem {
	private String question;
	private String answer;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
