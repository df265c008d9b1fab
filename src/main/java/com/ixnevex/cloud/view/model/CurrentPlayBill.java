package com.ixnevex.cloud.view.model;

/**
 * A channel's programme now and the one after it (fastjson bean).
 */
public class CurrentPlayBill {
	private Program current;
	private Program next;

	public Program getCurrent() {
		return current;
	}

	public void setCurrent(Program current) {
		this.current = current;
	}

	public Program getNext() {
		return next;
	}

	public void setNext(Program next) {
		this.next = next;
	}

	/** A programme: its name and start, "yyyy-MM-dd HH:mm:ss". */
	public static class Program {
		private String name;
		private String playtime;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPlaytime() {
			return playtime;
		}

		public void setPlaytime(String playtime) {
			this.playtime = playtime;
		}
	}
}
