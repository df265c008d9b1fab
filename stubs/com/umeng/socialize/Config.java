/* Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project: the SDK's display switches, kept as plain settings. */
package com.umeng.socialize;

public class Config {

	/** Whether a progress dialog shows while sharing. */
	public static boolean dialogSwitch = true;
	/** Whether sign-in results are told in a toast. */
	public static boolean IsToastTip = true;
	/** Whether the sign-in page address is checked. */
	public static boolean isloadUrl = true;
}
