/*
 * Holds upload server settings and a category list, and keeps them in the systeminit shared
 * preferences file. readFromJson fills an instance from a response's data object,
 * storageSystemInit writes one out, and getSystemInit builds a new one from the stored keys.
 * Categories are stored flat, as a count under size plus id_i and name_i for each index i.
 */
package com.ixnevex.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemInit implements IJsonParsable{
	//ftp上传对象
	private String ftpAddr;
	private String ftpPort;
	private String ftpUser;
	private String ftpPwd;
	private String uploadPath;
	
	/**
	 * Every map built here holds exactly an id key and a name key.
	 */
	private List<Map<String,String>> catalogList=new ArrayList<Map<String,String>>();
	
	private static final String SYSTEMINIT="systeminit";
	public String getFtpAddr() {
		return ftpAddr;
	}
	public void setFtpAddr(String ftpAddr) {
		this.ftpAddr = ftpAddr;
	}
	public String getFtpPort() {
		return ftpPort;
	}
	public void setFtpPort(String ftpPort) {
		this.ftpPort = ftpPort;
	}
	public String getFtpUser() {
		return ftpUser;
	}
	public void setFtpUser(String ftpUser) {
		this.ftpUser = ftpUser;
	}
	public String getFtpPwd() {
		return ftpPwd;
	}
	public void setFtpPwd(String ftpPwd) {
		this.ftpPwd = ftpPwd;
	}
	public String getUploadPath() {
		return uploadPath;
	}
	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}
	/**栏目列表*/
	public List<Map<String, String>> getCatalogList() {
		return catalogList;
	}
	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		JSONObject object=null;
		try {
		 // A missing data object throws here to the caller, and every field stays unchanged.
		 object=jsonobj.getJSONObject("data");
		
			setFtpAddr(object.optString("ftpAddr"));
			setFtpPort(object.optString("ftpPort"));
			
			setFtpUser(object.optString("ftpUser"));
			setFtpPwd(object.optString("ftpPwd"));
			// The JSON key is ftpPath, but preferences store the same value under uploadPath.
			setUploadPath(object.optString("ftpPath"));
			try {
				// The list is cleared first so that a new parse replaces it. A missing categories
				// array throws on the null, the catch prints it and the list stays empty; an entry
				// that is not an object stops the loop the same way, keeping the entries before
				// it.
				catalogList.clear();
				JSONArray catalogsArray= object.optJSONArray("categories");
				for(int i=0;i<catalogsArray.length();i++){
					JSONObject catalog=catalogsArray.optJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", catalog.optString("id"));
					map.put("name", catalog.optString("name"));
					catalogList.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
 
		

		} catch (JSONException e) {
			throw e;
		}
	}
	
	public static SystemInit getSystemInit(Context c) {
		SharedPreferences sp = c.getSharedPreferences(SYSTEMINIT, Context.MODE_PRIVATE);
		SystemInit systemInit=new SystemInit();
		systemInit.ftpAddr = sp.getString("ftpAddr","");
		// Only the port has a non-empty default, 80, and it applies only when the key is absent;
		// after a null instance is stored, the key holds an empty string and the port reads back
		// empty.
		systemInit.ftpPort = sp.getString("ftpPort", "80");
		systemInit.ftpUser = sp.getString("ftpUser", "");
		systemInit.ftpPwd = sp.getString("ftpPwd", "");
		systemInit.uploadPath = sp.getString("uploadPath", "");
		
		int shareSize=sp.getInt("size", 0);
		for(int i=0;i<shareSize;i++){
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", sp.getString("id_"+i, ""));
			map.put("name", sp.getString("name_"+i, ""));
			systemInit.catalogList.add(map);
		}
		return systemInit;
	}
	
	/**
	 * A null systemInit writes empty strings and size 0, which getSystemInit then reads as having
	 * no categories.
	 */
	public static void storageSystemInit(Context c,SystemInit systemInit) {
		SharedPreferences sp = c.getSharedPreferences(SYSTEMINIT, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();
		if (null != systemInit) {
			sharedata.putString("ftpAddr", systemInit.ftpAddr);
			sharedata.putString("ftpPort", systemInit.ftpPort);
			sharedata.putString("ftpUser", systemInit.ftpUser);
			sharedata.putString("ftpPwd", systemInit.ftpPwd);
			sharedata.putString("uploadPath", systemInit.uploadPath);
		} else {
			sharedata.putString("ftpAddr", "");
			sharedata.putString("ftpPort", "");
			sharedata.putString("ftpUser", "");
			sharedata.putString("ftpPwd", "");
			sharedata.putString("uploadPath", "");
		}
		int shareSize = null != systemInit ? systemInit.catalogList.size() : 0;
		sharedata.putInt("size", shareSize);
		
		// id_i and name_i keys above the new size are left in place, and the stored size keeps
		// getSystemInit from reading them. For example, storing three categories and then one
		// leaves id_1 and id_2 behind with size 1.
		for(int i=0;i<shareSize;i++){
			Map<String, String> map = systemInit.catalogList.get(i);
			sharedata.putString("id_"+i,map.get("id"));
			sharedata.putString("name_"+i, map.get("name"));
		}

		// commit writes synchronously on the calling thread.
		sharedata.commit();
	}
}
