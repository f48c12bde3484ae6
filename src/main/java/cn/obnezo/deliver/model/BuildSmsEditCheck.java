/*
 * Holds an int position with a details string; both are set once by the constructor and only read
 * afterwards.
 */
package cn.obnezo.deliver.model;

public class BuildSmsEditCheck {
	private int position;
	private String details;

	public BuildSmsEditCheck(int pos, String details) {
		this.position = pos;
		this.details = details;
	}

	public int getPosition() {
		return position;
	}

	public String getDetails() {
		return details;
	}
}
