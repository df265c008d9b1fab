/* Stand-in for the pgyer update SDK, written for this project: one published version. */
package com.pgyersdk.javabean;

public class AppBean {
	private String versionName;
	private String releaseNote;
	private String downloadURL;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getReleaseNote() {
		return releaseNote;
	}

	public void setReleaseNote(String releaseNote) {
		this.releaseNote = releaseNote;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}
}
