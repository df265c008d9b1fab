/*
 * Holds one form answer ready for submission: the server key and value, an optional extra
 * key/value pair, the option id, type and display name, plus the required flag, selection bounds
 * and two size limits. Apart from setFocus it has only accessors.
 */
package com.selbelix.publish.model;

import android.view.View;

public class PubFiledsParam {
	private  int viewFlag;
	private  String key;//用于传递给提交服务器的key
	private  String value;//提交给服务器的vaule
	private  int optionId; //当前这项表单参数所在的optionId
	private  String expendKey;//扩展字段key
	private  String expendValue;//扩展字段value
	private  String type;//去表单type用于上传用户选择此项时提取书面信息
	private  String ShowName;//显示标题名称
	private  int isNeed;
	/**
	 * Both bounds default to 1 here, unlike PubActionSignUpField where they start at 0, so a param
	 * never given values allows exactly one selection by its own bounds.
	 */
	private  int leastSelect = 1;//最少选择
	private  int mostSelect = 1;//最多选择
	/**
	 * limit and fileSizelimit are separate fields, both 0 until set; setting one leaves the other
	 * unchanged.
	 */
	private  int limit;
	//文件大小限制
	private int fileSizelimit;
	
	public int getOptionId() {
		return optionId;
	}
	public int getLeastSelect() {
		return leastSelect;
	}
	public void setLeastSelect(int leastSelect) {
		this.leastSelect = leastSelect;
	}
	public int getMostSelect() {
		return mostSelect;
	}
	public void setMostSelect(int mostSelect) {
		this.mostSelect = mostSelect;
	}
	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * Acts only on the view passed in and changes no state of this object.
	 */
	public void setFocus(View view){
		view.requestFocus();
	}
	public int getViewFlag() {
		return viewFlag;
	}
	public void setViewFlag(int viewFlag) {
		this.viewFlag = viewFlag;
	}
	public String getExpendKey() {
		return expendKey;
	}
	public void setExpendKey(String expendKey) {
		this.expendKey = expendKey;
	}
	public String getExpendValue() {
		return expendValue;
	}
	public void setExpendValue(String expendValue) {
		this.expendValue = expendValue;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getShowName() {
		return ShowName;
	}
	public void setShowName(String showName) {
		ShowName = showName;
	}
	public int getIsNeed() {
		return isNeed;
	}
	public void setIsNeed(int isNeed) {
		this.isNeed = isNeed;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public int getFileSizelimit() {
		return fileSizelimit;
	}
	public void setFileSizelimit(int fileSizelimit) {
		this.fileSizelimit = fileSizelimit;
	}
	
}
