/*
 * Parses a response whose "state" flag and "data" array are both required into a fresh list of
 * NewsCateData entries, one per array element. Every element must carry catid, catname, iconurl
 * and sort. A missing key throws JSONException and leaves mData partly filled.
 */
package com.cydelio.model.helper;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.cydelio.model.NewsCateData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsClumHelper implements IJsonParsable{
	
	public List<NewsCateData> mData = null;
	boolean mState = false;
	
	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		mData = new ArrayList<NewsCateData>();
		
		mState = jsonobj.getBoolean("state");
		
		JSONArray array = jsonobj.getJSONArray("data");
		for(int i=0;i<array.length();i++) {
			NewsCateData clum = new NewsCateData();
			JSONObject obj = array.getJSONObject(i);
			clum.setCatid(obj.getString("catid"));
			clum.setCatname(obj.getString("catname"));
			clum.setIconurl(obj.getString("iconurl"));
			clum.setSort(obj.getInt("sort"));
			mData.add(clum);
		}
	}

}
