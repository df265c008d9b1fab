package com.ixnevex.cloud.view.utils;

/**
 * A province of ProvinceConfig: its pinyin key, its name and its capital.
 */
public class ProvinceItem {
	public final String pinyin;
	public final String province;
	public final String capital;

	public ProvinceItem(String pinyin, String province, String capital) {
		this.pinyin = pinyin;
		this.province = province;
		this.capital = capital;
	}
}
