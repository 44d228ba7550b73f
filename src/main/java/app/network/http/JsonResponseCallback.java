/*
 * Deserializes the response body with Gson into beanClass, copies the HTTP status code and message
 * onto the bean, and passes it to onSuccess. Any failure along the way goes to onFailure.
 * onComplete fires exactly once per request on each of these paths.
 */
package app.network.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.sytavel.obmeza.base.ApiResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class JsonResponseCallback<T extends ApiResponse> implements Callback {
	Context context;
	Class<T> beanClass;
	private Gson gson;
	/**
	 * This is set only while onResponse routes to onFailure. onFailure then skips its own
	 * onComplete, leaving the call at the end of onResponse as the only one.
	 */
	private boolean failingFromResponse;

	public JsonResponseCallback(Class<T> type, Context context) {
		this.context = context;
		beanClass = type;
		gson = new Gson();
	}

	public void onFailure(final Call call, final IOException e) {
		Log.e(this.toString(), "onFailure: " + e.getMessage());
		if (!failingFromResponse) {
			onComplete();
		}
	}

	private void failFromResponse(Call call, IOException e) {
		failingFromResponse = true;
		try {
			this.onFailure(call, e);
		} finally {
			failingFromResponse = false;
		}
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		if (response.body() == null) {
			failFromResponse(call, new IOException("get nothing for http"));
		} else {
			String json = response.body().string();
			try {
				// An empty body makes fromJson return null, so setCode throws and the request is
				// treated as a failure. An exception thrown inside onSuccess is also routed to
				// onFailure.
				T bean = gson.fromJson(json, beanClass);
				bean.setCode(response.code());
				bean.setMessage(response.message());
				onSuccess(json, bean);
			} catch (Exception e) {
				failFromResponse(call, new IOException(e.getMessage()));
				e.printStackTrace();
			}
		}
		onComplete();
	}

	public void onComplete() {
	}

	public void onSuccess(Object tag, T bean) {
	}
}
