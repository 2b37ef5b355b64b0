/*
 * Sends an HTTP GET or POST request with form-encoded parameters and optional extra headers, and
 * returns the whole response body as one string. Parameter values are URL-encoded as UTF-8 and
 * joined with '&'. GET appends them to the URL after '?', and POST writes them as the request
 * body.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class AISWebservice {
	/**
	 * These two values pick the request branch in callHTTPRequest; any other value makes it log
	 * and return null.
	 */
	public static final int HTTPGET = 2;
	public static final int HTTPPOST = 1;
	public static String message;
	Context context;

	public AISWebservice(Context context) {
		this.context = context;
	}

	/**
	 * A null or empty postData sends the request with no parameters. Returns null for an unknown
	 * connectionType or on any exception, so callers must check for null.
	 */
	public String callHTTPRequest(String urls, int connectionType,
			HashMap<String, String> postData,
			HashMap<String, String> headerData, int timeout) throws IOException {
		String rspString = "";
		String paramString = "";
		try {

			if (postData != null && postData.size() > 0) {
				Iterator<String> dataIterator = postData.keySet().iterator();
				while (dataIterator.hasNext()) {
					String key = dataIterator.next();

					String value = postData.get(key);
					// Only the value is URL-encoded and the key is added as it stands, so {"q":"a
					// b"} adds "q=a+b&". Pairs follow HashMap iteration order, not insertion
					// order.
					paramString += String.format(key + "=%s&",
							URLEncoder.encode(value, "UTF-8"));
				}
				// Drops the trailing '&', turning "a=1&b=2&" into "a=1&b=2".
				if (paramString.length() > 0) {
					paramString = paramString.substring(0,
							paramString.length() - 1);
				}
			}

			URLConnection url = null;

			if (connectionType == HTTPPOST) {
				url = new URL(urls).openConnection();
				url.setDoOutput(true);
				url.setRequestProperty("Accept-Charset", "UTF-8");
				url.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");

			} else if (connectionType == HTTPGET) {
				url = new URL(urls + "?" + paramString).openConnection();
				url.setRequestProperty("Accept-Charset", "UTF-8");

			}

			else {
				Log.e("Error",
						"Invalid http request. Use HTTPGET/HTTPPOST");
				return null;
			}

			if (headerData != null && headerData.size() > 0) {
				Iterator<String> headerIterator = headerData.keySet()
						.iterator();
				while (headerIterator.hasNext()) {
					String key = headerIterator.next();
					String value = headerData.get(key);
					url.setRequestProperty(key, value);

				}
			}
			// The timeout is in milliseconds and only covers connecting, not reading; zero waits
			// indefinitely.
			url.setConnectTimeout(timeout);
			// The body is written only after the headers and the timeout are set, as writing it
			// connects.
			if (connectionType == HTTPPOST) {
				OutputStream os = url.getOutputStream();
				os.write(paramString.getBytes("UTF-8"));
				os.close();
			}
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(url.getInputStream(), "UTF-8"));

			String line;
			// readLine strips line terminators, so a multi-line body comes back joined with no
			// newlines.
			while ((line = reader.readLine()) != null) {
				rspString = rspString.concat(line);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return rspString;
	}

}
