/*
 * Reads one sign-up form field from a JSON object whose keys carry a sur prefix, together with its
 * options for choice fields, and supplies defaults where keys are missing or malformed.
 */
package com.selbelix.publish.model;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PubActionSignUpField implements IJsonParsable {
	private  int optionid;
	private  String name;
	private  String text;
	private  String type ="radio";//表单类型 默认为单选
	private  int leastSelect =0;//单选最小数量
	private  int mostSelect =0; //多选最大数量
	private  int isNeed = 0;//是否必填 
	private  int limit; //文件大小限制
	public ArrayList<PubFiledsOption> filedsOptions = new ArrayList<PubFiledsOption>();

	@Override
	public void readFromJson(JSONObject object) throws JSONException {
		setOptionid(object.optInt("surID"));
		setName(object.optString("surTitle"));
		// Name and text both come from surTitle, so they start out equal.
		setText(object.optString("surTitle"));
		// A missing surType falls back to radio; a missing surMin or surMax gives 0.
		if(object.has("surType"))
			setType(object.optString("surType"));
		else
			setType("radio");//默认单选
		setLeastSelect(object.optInt("surMin"));
		setMostSelect(object.optInt("surMax"));
		// isNeed arrives as a string: "1" sets 1, while a missing or non-numeric value makes
		// parseInt throw and leaves the current value, which is 0 on a fresh object.
		try {
			String need = object.optString("isNeed");
			setNeed(Integer.parseInt(need));
		} catch (Exception e) {
		}
		setLimit(object.optInt("limit"));
		//如果是单选就有选项，如果不是就没有选项
		try{
		 // getJSONArray throws when options is missing or not an array, leaving the list empty; if
		 // one entry fails partway, the options already read are kept.
		 JSONArray optionArray = object.getJSONArray("options");
		if(optionArray != null){
			int length = optionArray.length();
			if(length!=0){
			for(int i=0;i<length;i++){
				PubFiledsOption option = new PubFiledsOption();
				option.readFromJson(optionArray.getJSONObject(i));
				// Appends rather than replaces, so reading twice into one object doubles the
				// options.
				filedsOptions.add(option);
			}
			}
		}
		}catch(Exception e){}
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

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Returns the list itself, which is also a public field, so changes made through either one
	 * show in the other.
	 */
	public ArrayList<PubFiledsOption> getFiledsOptions() {
		return filedsOptions;
	}
	public int getOptionid() {
		return optionid;
	}
	public void setOptionid(int optionid) {
		this.optionid = optionid;
	}
	public int getNeed() {
		return isNeed;
	}
	public void setNeed(int need) {
		this.isNeed = need;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
}
