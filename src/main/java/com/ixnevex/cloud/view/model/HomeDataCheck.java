package com.ixnevex.cloud.view.model;

import com.ixnevex.cloud.view.model.arrt.Meta;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a list: its layout type and the items it shows.
 */
public class HomeDataCheck {
	private int type;
	private List<Meta> metas = new ArrayList<Meta>();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<Meta> getMetas() {
		return metas;
	}

	public void setMetas(ArrayList<Meta> metas) {
		this.metas = metas;
	}
}
