/*
 * Sends form-encoded POST requests through one shared OkHttp client that applies
 * CommonHeadersInterceptor to each request. The address lookup methods build fixed field sets,
 * post them to the remote Find and Retrieve endpoints, and hand the parsed result to a
 * JsonResponseCallback. postForm instead takes any fields and headers and reports to an
 * ApiStringCallback. Every request is enqueued, so callbacks run later on OkHttp's worker threads,
 * not on the caller's thread.
 */
package app.network.http;

import com.sytavel.obmeza.bean.LoqateUtil;
import com.sytavel.obmeza.network.retrofit.interceptor.CommonHeadersInterceptor;
import com.sytavel.obmeza.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AddressApiClient {

	private final OkHttpClient httpClient;
	/**
	 * This is volatile so that the double-checked lock in getInstance makes a fully built client
	 * visible to other threads.
	 */
	private static volatile AddressApiClient instance = null;

	private AddressApiClient() {
		httpClient = new OkHttpClient.Builder()
				.addInterceptor(new CommonHeadersInterceptor())
				.build();
	}

	/**
	 * Field order follows HashMap iteration, not insertion order. Null keys are skipped, but every
	 * value must be non-null: toString is called on it, so a null value throws
	 * NullPointerException.
	 */
	public static FormBody.Builder buildFormBody(HashMap<String, Object> params) {
		FormBody.Builder builder = new FormBody.Builder();
		for (String key : params.keySet()) {
			if (key == null) continue;
			builder.add(key, params.get(key).toString());
		}
		return builder;
	}

	/**
	 * Creates the single instance on first use. The second null check inside the lock stops two
	 * threads that both saw null from each building a client.
	 */
	public static AddressApiClient getInstance() {
		if (instance == null) {
			synchronized (AddressApiClient.class) {
				if (instance == null) {
					instance = new AddressApiClient();
				}
			}
		}
		return instance;
	}

	/**
	 * @param url      request URL
	 * @param params   form fields
	 * @param headers  request headers
	 * @param callback ApiStringCallback
	 */
	public void postForm(final String url, final HashMap<String, Object> params, final HashMap<String, Object> headers,
	                     final ApiStringCallback callback) {
		// Both params and headers must be non-null maps, and the result arrives asynchronously in
		// the callback.
		FormBody.Builder formBodyBuilder = buildFormBody(params);
		Call call = newPostCallWithHeaders(url, formBodyBuilder.build(), headers);
		call.enqueue(callback);
	}

	public void findInContainer(String text, String countries, String container,
	                            JsonResponseCallback<LoqateUtil.LoqateListData> callback) {
		// If text or countries is missing, the method returns at once with no request and no
		// callback, so onComplete never fires for it.
		if (text == null || countries == null) return;
		FormBody.Builder builder = new FormBody.Builder().add("Key", "YOUR_API_KEY")
				.add("Text", text).add("Countries", countries).add("Container", container);
		Call call = newPostCall("https://api.addressy.com/Capture/Interactive/Find/v1.1/json3.ws", builder.build());
		call.enqueue(callback);
	}

	public void findByText(String text, String countries, JsonResponseCallback<LoqateUtil.LoqateListData> callback) {
		if (text == null || countries == null) return;
		FormBody.Builder builder = new FormBody.Builder().add("Key", "YOUR_API_KEY")
				.add("Text", text).add("Countries", countries);
		Call call = newPostCall("https://api.addressy.com/Capture/Interactive/Find/v1.1/json3.ws", builder.build());
		call.enqueue(callback);
	}

	public void findByPostcode(String text, String countries, JsonResponseCallback<LoqateUtil.LoqateListData> callback) {
		if (text == null || countries == null) return;
		// The postcode filter repeats the search text; for example, text "AB1 2CD" sends
		// Filters=Postcode:AB1 2CD.
		FormBody.Builder builder = new FormBody.Builder().add("Key", "YOUR_API_KEY")
				.add("Text", text).add("Countries", countries).add("Filters", "Postcode:" + text);
		Call call = newPostCall("https://api.addressy.com/Capture/Interactive/Find/v1.1/json3.ws", builder.build());
		call.enqueue(callback);
	}

	public void retrieveAddress(String id, JsonResponseCallback<LoqateUtil.LoqateAllRequest> callback) {
		// A null id returns with no request and no callback.
		if (id == null) return;
		FormBody.Builder builder = new FormBody.Builder().add("Key", "YOUR_API_KEY")
				.add("Id", id);
		FormBody build = builder.build();
		Call call = newPostCall("https://api.addressy.com/Capture/Interactive/Retrieve/v1.2/json3.ws",
				build);
		LogUtil.d(toString(), "getLoqateDetail: " + call.toString());
		call = newPostCall("https://api.addressy.com/Capture/Interactive/Retrieve/v1.2/json3.ws",
				build);
		call.enqueue(callback);
	}

	public Call newPostCall(String url, RequestBody body) {
		Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();
		return httpClient.newCall(request);
	}

	public Call newPostCallWithHeaders(String url, RequestBody body, HashMap<String, Object> headers) {
		Request.Builder builder = new Request.Builder().url(url).post(body);
		// Each header value must be non-null, since toString is called on it.
		Set<Map.Entry<String, Object>> entrySets = headers.entrySet();
		for (Map.Entry<String, Object> entry : entrySets) {
			builder.addHeader(entry.getKey(), entry.getValue().toString());
		}
		Request request = builder.build();
		return httpClient.newCall(request);
	}
}
