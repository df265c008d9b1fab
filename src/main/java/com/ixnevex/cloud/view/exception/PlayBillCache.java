/*
 * Static map from string keys to Playbill lists, shared process-wide by every caller.
 */
package com.ixnevex.cloud.view.exception;

import com.ixnevex.cloud.view.model.Playbill;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayBillCache {

	public static Map<String, List<Playbill>> bills = new HashMap<String, List<Playbill>>();
}
