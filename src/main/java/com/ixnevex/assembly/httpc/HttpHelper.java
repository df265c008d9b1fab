package com.ixnevex.assembly.httpc;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONObject;

import java.net.URI;

import cz.msebera.android.httpclient.Header;

/**
 * GETs an outside service's URL and reads the JSON answer into the parser, like DataInvokeUtil
 * does for the CMS server. When the server setting is given, the request goes to its host with the
 * URL's own path and query, so outside services are answered there; without it, to the URL as
 * named. Text is sent UTF-8 percent-encoded.
 */
public class HttpHelper {
	private static AsyncHttpClient client = new AsyncHttpClient();

	public <T> void getNetData(final LoadNetworkBack<T> back, String url, final T parser) {
		String target;
		try {
			URI uri = new URI(url);
			String setting = System.getProperty(DataInvokeUtil.SERVER_PROPERTY);
			URI server = setting == null ? uri : new URI(setting);
			target = new URI(server.getScheme(), server.getAuthority(), uri.getPath(), uri.getQuery(), null)
					.toASCIIString();
		} catch (Exception e) {
			back.Failure(e);
			return;
		}
		client.get(target, new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String body) {
				try {
					((IJsonParsable) parser).readFromJson(new JSONObject(body));
				} catch (Exception e) {
					back.otherData(body);
					return;
				}
				back.Suceess(parser);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
				back.Failure(error);
			}
		});
	}
}
