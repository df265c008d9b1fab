package com.ixnevex.cloud.view.jiangxi;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

import standin.server.CmsServer;
import standin.server.RoutesVideo;

/**
 * What a device learns of the stand-in server's streams when it opens them, given to Robolectric's
 * media player: each stream's length (a live stream has none and never ends) and a short wait
 * while it prepares. Other addresses fail to open.
 */
public class StandinStreams {
	static final int PREPARE_MS = 300;

	public static void register(CmsServer server) {
		for (Map.Entry<String, Integer> stream : RoutesVideo.streams(server).entrySet()) {
			int seconds = stream.getValue();
			MediaInfo info = new MediaInfo(seconds > 0 ? seconds * 1000 : Integer.MAX_VALUE, PREPARE_MS);
			if (seconds <= 0) {
				info.duration = -1;
			}
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream.getKey()), info);
		}
	}
}
