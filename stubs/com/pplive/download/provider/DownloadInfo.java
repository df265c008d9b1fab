/* Stand-in for the PPTV player SDK, written for this project: a downloaded video. */
package com.pplive.download.provider;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
}
