/*
 * Lazily created singleton holding a fixed list of Chinese provincial-level regions. Each entry is
 * a ProvinceItem with a pinyin key, a Chinese name and the capital city. getInstance builds the
 * object on its first call and returns that same object afterwards. The list is public and
 * mutable, so a change made through one caller is seen by every other caller.
 */
package com.ixnevex.cloud.view.utils;

import java.util.ArrayList;
import java.util.List;

public class ProvinceConfig {

	private static ProvinceConfig instance;
	/**
	 * Filled once, in the private constructor, in the order the entries are added there.
	 */
	public List<ProvinceItem> provinces = new ArrayList<ProvinceItem>();
	public static final int MAX_HISTORY_NUM = 5;

	public static ProvinceConfig getInstance() {
		if (instance == null) {
			instance = new ProvinceConfig();
		}
		return instance;
	}

	private ProvinceConfig() {
		provinces.clear();
		// Thirty-four entries follow, one per region, and include the municipalities and special
		// administrative regions.
		provinces.add(new ProvinceItem("anhui", "安徽", "合肥"));
		provinces.add(new ProvinceItem("aomen", "澳门", "澳门"));
		provinces.add(new ProvinceItem("beijing", "北京", "北京"));
		provinces.add(new ProvinceItem("chongqing", "重庆", "重庆"));
		provinces.add(new ProvinceItem("fujian", "福建", "福州"));
		provinces.add(new ProvinceItem("gansu", "甘肃", "兰州"));
		provinces.add(new ProvinceItem("guangdong", "广东", "广州"));
		provinces.add(new ProvinceItem("guangxi", "广西", "南宁"));
		provinces.add(new ProvinceItem("guizhou", "贵州", "贵阳"));
		provinces.add(new ProvinceItem("hainan", "海南", "海口"));
		provinces.add(new ProvinceItem("hebei", "河北", "石家庄"));
		provinces.add(new ProvinceItem("heilongjiang", "黑龙江", "哈尔滨"));
		provinces.add(new ProvinceItem("henan", "河南", "郑州"));
		provinces.add(new ProvinceItem("hubei", "湖北", "武汉"));
		provinces.add(new ProvinceItem("hunan", "湖南", "长沙"));
		provinces.add(new ProvinceItem("jiangsu", "江苏", "南京"));
		provinces.add(new ProvinceItem("jiangxi", "江西", "南昌"));
		provinces.add(new ProvinceItem("jilin", "吉林", "长春"));
		provinces.add(new ProvinceItem("liaoning", "辽宁", "沈阳"));
		provinces.add(new ProvinceItem("neimenggu", "内蒙古", "呼和浩特"));
		provinces.add(new ProvinceItem("ningxia", "宁夏", "银川"));
		provinces.add(new ProvinceItem("qinghai", "青海", "西宁"));
		// 陕西 takes the key "shanxi", while 山西 below uses "shanxi1"; both names romanize to Shanxi,
		// so the suffix keeps the keys distinct.
		provinces.add(new ProvinceItem("shanxi", "陕西", "西安"));
		provinces.add(new ProvinceItem("shandong", "山东", "济南"));
		provinces.add(new ProvinceItem("shanghai", "上海", "上海"));
		provinces.add(new ProvinceItem("shanxi1", "山西", "太原"));
		provinces.add(new ProvinceItem("sichuan", "四川", "成都"));
		provinces.add(new ProvinceItem("taiwan", "台湾", "台北"));
		provinces.add(new ProvinceItem("tianjin", "天津", "天津"));
		provinces.add(new ProvinceItem("xianggang", "香港", "香港"));
		provinces.add(new ProvinceItem("xinjiang", "新疆", "乌鲁木齐"));
		provinces.add(new ProvinceItem("xizang", "西藏", "拉萨"));
		provinces.add(new ProvinceItem("yunnan", "云南", "昆明"));
		provinces.add(new ProvinceItem("zhejiang", "浙江", "杭州"));
	}

}
