/*
 * Static blocking HTTP helpers over one shared OkHttp client. Every call goes through execute,
 * which attaches the session cookie and records any new one from the reply. parseEnvelope then
 * turns the body into an IResult, downloadText returns raw text, and fetchUploadedFile streams the
 * body to a file. The cookie is static state: it is loaded from the preferences on the first call
 * that has an Application, replaced by each reply that sets cookies, and emptied by clearCookies.
 */
package com.test.app.common;

import android.app.Application;

import com.test.pkgd.app.AppConstants;
import com.test.pkgd.app.bean.IResult;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Synchronous client of the work-order service (callers run it on worker threads). Replies come
 * in the envelope {"code":n,"message":"..","data":..}: code and message go to the IResult, data
 * as its JSON text. A network or HTTP failure gives code -1 and the reason as message. The
 * session cookie the server sets at login is kept and sent with every later call.
 */
public class HttpUtils {

	/**
	 * One client serves all requests so connections are pooled. Connect waits up to 30 s; reads
	 * and writes wait up to 60 s.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
			.writeTimeout(60, TimeUnit.SECONDS).build();

	/** "name=value; ..." of the session; null until read from the preferences or a reply. */
	private static String cookie;

	public static IResult uploadForm(Application app, String url, Map<String, Object> params, Map<String, File> files) {
		RequestBody body;
		// Any non-empty files map makes the body multipart, with params as text parts; otherwise
		// the params go as a URL-encoded form. Null values and null files are skipped.
		if (files != null && !files.isEmpty()) {
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			if (params != null) {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					if (e.getValue() != null)
						builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
				}
			}
			for (Map.Entry<String, File> e : files.entrySet()) {
				File file = e.getValue();
				if (file == null)
					continue;
				// The content type comes from the lowercased extension: "Photo.JPG" is sent as
				// image/jpeg, and unknown extensions as application/octet-stream.
				String name = file.getName().toLowerCase();
				MediaType type = MediaType.parse(name.endsWith(".png") ? "image/png"
						: name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream");
				builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(type, file));
			}
			body = builder.build();
		} else {
			FormBody.Builder builder = new FormBody.Builder();
			if (params != null) {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					if (e.getValue() != null)
						builder.add(e.getKey(), String.valueOf(e.getValue()));
				}
			}
			body = builder.build();
		}
		// An unparseable URL returns code -1 without any network call.
		HttpUrl httpUrl = HttpUrl.parse(url);
		if (httpUrl == null)
			return new IResult(-1, "invalid url: " + url);
		return parseEnvelope(app, new Request.Builder().url(httpUrl).post(body));
	}

	/** GET of a url whose query is already built (not encoded); the reply is the envelope. */
	public static IResult requestJson(Application app, String url) {
		HttpUrl httpUrl = HttpUrl.parse(url);
		if (httpUrl == null)
			return new IResult(-1, "invalid url: " + url);
		return parseEnvelope(app, new Request.Builder().url(httpUrl).get());
	}

	/** GET returning the raw body, or null when the call fails. */
	public static String downloadText(String url) {
		HttpUrl httpUrl = HttpUrl.parse(url);
		if (httpUrl == null)
			return null;
		try {
			// A null Application means the preferences are neither read nor written, though a
			// cookie already in memory is still sent and updated.
			Response response = execute(null, new Request.Builder().url(httpUrl).get());
			try {
				return response.isSuccessful() ? response.body().string() : null;
			} finally {
				response.close();
			}
		} catch (Exception e) {
			AppLogger.logError("downloadText " + url + ": " + e);
			return null;
		}
	}

	/**
	 * An empty string counts as loaded, so execute neither reloads the preferences nor sends a
	 * Cookie header until a reply sets a new cookie.
	 */
	public static void clearCookies() {
		cookie = "";
	}

	/** Downloads an uploaded attachment into AppConstants.DOWNLOAD_DIR; obj is the File. */
	public static IResult fetchUploadedFile(Application app, String fileName, String serialNumber) {
		// The base address comes from a system property with a built-in fallback, and the serial
		// number becomes the last path segment.
		String url = System.getProperty("pkgd.base.url", "http://203.0.113.10:9090/pkgd")
				+ "/njdtxzzf_upload_dir/" + serialNumber;
		HttpUrl httpUrl = HttpUrl.parse(url);
		if (httpUrl == null)
			return new IResult(-1, "invalid url: " + url);
		try {
			Response response = execute(app, new Request.Builder().url(httpUrl).get());
			try {
				if (!response.isSuccessful())
					return new IResult(-1, "HTTP " + response.code());
				File dir = new File(AppConstants.DOWNLOAD_DIR);
				dir.mkdirs();
				// The file is saved under fileName, replacing any file of that name. The body
				// stream is closed by response.close in the outer finally.
				File file = new File(dir, fileName);
				InputStream in = response.body().byteStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1)
						out.write(buf, 0, n);
				} finally {
					out.close();
				}
				// Success here is code 1 with the File as data; the body is not read as an
				// envelope.
				IResult result = new IResult(1, "");
				result.setData(file);
				return result;
			} finally {
				response.close();
			}
		} catch (Exception e) {
			return new IResult(-1, failure(app, e));
		}
	}

	private static IResult parseEnvelope(Application app, Request.Builder request) {
		try {
			Response response = execute(app, request);
			try {
				if (!response.isSuccessful())
					return new IResult(-1, "HTTP " + response.code());
				JSONObject json = new JSONObject(response.body().string());
				IResult result = new IResult(json.optInt("code", -1), json.optString("message", ""));
				Object data = json.opt("data");
				// data becomes JSON text or null: {"data":[1,2]} gives "[1,2]", a string value
				// gives that string, and an absent value or JSON null gives null.
				result.setData(data == null || data == JSONObject.NULL ? null : data.toString());
				return result;
			} finally {
				response.close();
			}
		} catch (Exception e) {
			return new IResult(-1, failure(app, e));
		}
	}

	private static Response execute(Application app, Request.Builder request) throws java.io.IOException {
		// Loads the saved cookie only while the field is null; after that the in-memory value is
		// used, even when it is empty.
		if (cookie == null && app != null)
			cookie = PrefUtil.getString(app, "cookie");
		if (cookie != null && cookie.length() > 0)
			request.header("Cookie", cookie);
		Response response = client.newCall(request.build()).execute();
		List<String> setCookies = response.headers("Set-Cookie");
		if (!setCookies.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String c : setCookies) {
				if (sb.length() > 0)
					sb.append("; ");
				// Keeps only the name=value part of each Set-Cookie line: "a=1; Path=/" and "b=2;
				// HttpOnly" become "a=1; b=2". The result replaces the stored string rather than
				// merging with it.
				sb.append(c.split(";", 2)[0]);
			}
			cookie = sb.toString();
			if (app != null)
				PrefUtil.putString(app, "cookie", cookie);
		}
		// The response is returned open; every caller closes it in a finally block.
		return response;
	}

	private static String failure(Application app, Exception e) {
		AppLogger.logError("HttpUtils: " + e);
		// A localized generic error text is returned when an Application is present; otherwise the
		// exception message is returned.
		return app != null ? app.getString(com.renvitro.apps.R.string.request_exception_error) : String.valueOf(e.getMessage());
	}
}
