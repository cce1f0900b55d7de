/*
 * Stand-in for Apache Cordova's CordovaActivity, written here from MainActivity's calls alone.
 * Every served Cordova framework needs AndroidX resources that can't be linked in this build, so
 * this plain Activity takes the start page from res/xml/config.xml and shows it in a WebView.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.webkit.WebView;

public class CordovaActivity extends Activity {

	protected String launchUrl;

	private WebView webView;

	protected void init() {
		webView = new WebView(this);
		setContentView(webView);
		int id = getResources().getIdentifier("config", "xml", getPackageName());
		try (XmlResourceParser parser = getResources().getXml(id)) {
			for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlResourceParser.START_TAG && "content".equals(parser.getName())) {
					launchUrl = "file:///android_asset/www/" + parser.getAttributeValue(null, "src");
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
