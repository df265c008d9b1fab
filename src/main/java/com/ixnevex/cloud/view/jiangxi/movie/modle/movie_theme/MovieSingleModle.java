/*
 * A plain serializable bean for one film inside a theme: its Chinese and English names, a numeric
 * id and a poster, each a private field with a getter and setter. MovieThemeModle holds a list of
 * these.
 */
package com.ixnevex.cloud.view.jiangxi.movie.modle.movie_theme;

import java.io.Serializable;

/**
 * 专题中的一部影片
 */
public class MovieSingleModle implements Serializable {
	/**
	 * Fixed at 1, so serialized copies stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String CnName;
	private String EnName;
	private int MvId;
	private String Poster;

	public String getCnName() {
		return CnName;
	}

	public void setCnName(String cnName) {
		CnName = cnName;
	}

	public String getEnName() {
		return EnName;
	}

	public void setEnName(String enName) {
		EnName = enName;
	}

	public int getMvId() {
		return MvId;
	}

	public void setMvId(int mvId) {
		MvId = mvId;
	}

	public String getPoster() {
		return Poster;
	}

	public void setPoster(String poster) {
		Poster = poster;
	}
}
