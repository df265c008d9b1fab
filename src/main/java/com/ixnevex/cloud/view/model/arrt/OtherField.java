package com.ixnevex.cloud.view.model.arrt;

/**
 * Display options of a component: display 1 shows its title, have_big 1 shows the first element big.
 */
public class OtherField {
	private int display;
	private int have_big;

	public int getDisplay() {
		return display;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public int getHave_big() {
		return have_big;
	}

	public void setHave_big(int have_big) {
		this.have_big = have_big;
	}
}
