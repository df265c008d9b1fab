/*
 * Parses a survey response: code and description from the top level and, when a data object is
 * present, the survey's settings and its list of form fields. Each surveys entry is parsed by
 * PubActionSignUpField.readFromJson and appended to mSurverys in array order. The rest of the
 * class is plain accessors.
 */
package com.ixnevex.model;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.selbelix.publish.model.PubActionSignUpField;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调查内容
 */
public class SurveryFormDetail implements IJsonParsable{
	private String code;
	private String description;
	
	private String title;
	private int columnid;
	private int allowSurveyTimes;//允许调查次数
	private int allowSurveyGroupId;//允许调查的组别id
	private String surveryDesc;
	private String thumbnail;
	private String banner;
	private int allowReply;
	private String consumeCredit1;
	private String consumeCredit2;//2个消耗积分
	private String surveyNum;
	/**是否需要验证*/
	private String isNeed;
     //报名上限
	private String limit="30";
	private String  activityStartTime;
	private String  activityEndTime;
	private int  joinCount=0;
	
	/**
	 * Public, and readFromJson never clears it, so parsing twice into one instance adds every
	 * field twice.
	 */
	public ArrayList<PubActionSignUpField> mSurverys=new ArrayList<PubActionSignUpField>();
	
	@Override
	public void readFromJson(JSONObject object) throws JSONException {
		setCode(object.optString("code"));
		setDescription(object.optString("description"));
		JSONObject data=object.optJSONObject("data");
		// Without a data object only code and description change, and every other field keeps its
		// earlier value.
		if(data!=null){
		 
		setTitle(data.optString("title"));

		setColumnid(data.optInt("columnid"));
		setAllowSurveyTimes(data.optInt("allowSurveyTimes"));
		setAllowSurveyGroupId(data.optInt("allowSurveyGroupId"));
		// The data-level description is stored in surveryDesc, so it does not overwrite the
		// top-level description read above.
		setSurveryDesc(data.optString("description"));
		setThumbnail(data.optString("thumbnail"));
		setBanner(data.optString("banner"));
		setAllowReply(data.optInt("allowReply"));
		setConsumeCredit1(data.optString("consumeCredit1"));
			setConsumeCredit2(data.optString("consumeCredit2"));
		setSurveyNum(data.optString("surveyNum"));
		setIsNeed(data.optString("isNeed"));
		
		setLimit(data.optString("limit"));
		setActivityStartTime(data.optString("activityStartTime"));
		setActivityEndTime(data.optString("activityEndTime"));
		setJoinCount(data.optInt("joinCount"));
		
		JSONArray array=data.optJSONArray("surveys");
		// A missing surveys array leaves mSurverys as it was.
		if(array!=null){
			for(int i=0;i<array.length();i++){
				// optJSONObject gives null for an entry that is not an object, and that null is
				// passed to the field parser as it is.
				JSONObject itemObject=array.optJSONObject(i);
				PubActionSignUpField item=new PubActionSignUpField();
				item.readFromJson(itemObject);
				mSurverys.add(item);
				
			}
		}
		}
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getColumnid() {
		return columnid;
	}

	public void setColumnid(int columnid) {
		this.columnid = columnid;
	}

	public int getAllowSurveyTimes() {
		return allowSurveyTimes;
	}

	public void setAllowSurveyTimes(int allowSurveyTimes) {
		this.allowSurveyTimes = allowSurveyTimes;
	}

	public int getAllowSurveyGroupId() {
		return allowSurveyGroupId;
	}

	public void setAllowSurveyGroupId(int allowSurveyGroupId) {
		this.allowSurveyGroupId = allowSurveyGroupId;
	}

	public String getSurveryDesc() {
		return surveryDesc;
	}

	public void setSurveryDesc(String surveryDesc) {
		this.surveryDesc = surveryDesc;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public int getAllowReply() {
		return allowReply;
	}

	public void setAllowReply(int allowReply) {
		this.allowReply = allowReply;
	}

	public String getConsumeCredit1() {
		return consumeCredit1;
	}

	public void setConsumeCredit1(String consumeCredit1) {
		this.consumeCredit1 = consumeCredit1;
	}

	public String getConsumeCredit2() {
		return consumeCredit2;
	}

	public void setConsumeCredit2(String consumeCredit2) {
		this.consumeCredit2 = consumeCredit2;
	}

	public String getSurveyNum() {
		return surveyNum;
	}

	public void setSurveyNum(String surveyNum) {
		this.surveyNum = surveyNum;
	}

	public String getIsNeed() {
		return isNeed;
	}

	public void setIsNeed(String isNeed) {
		this.isNeed = isNeed;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}
	
	public ArrayList<PubActionSignUpField> getmSurverys() {
		return mSurverys;
	}

	public void setmSurverys(ArrayList<PubActionSignUpField> mSurverys) {
		this.mSurverys = mSurverys;
	}

	public String getActivityStartTime() {
		return activityStartTime;
	}

	public void setActivityStartTime(String activityStartTime) {
		this.activityStartTime = activityStartTime;
	}

	public String getActivityEndTime() {
		return activityEndTime;
	}

	public void setActivityEndTime(String activityEndTime) {
		this.activityEndTime = activityEndTime;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

}
