/*
 * Reads the response body as a JSON envelope and dispatches on its "code" string. "200" goes to
 * onApiSuccess with the raw body and the "data" string, and any other code goes to onApiError.
 * Subclasses override these hooks and onComplete.
 */
package app.network.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiStringCallback implements Callback {

	Context context;
	Class<String> type;
	private Gson gson;

	public ApiStringCallback(Class<String> type, Context context) {
		this.context = context;
		this.type = type;
		gson = new Gson();
	}

	public void onFailure(final Call call, final IOException e) {
		Log.e(this.toString(), "onFailure: " + e.getMessage());
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		if (response.body() == null) {
			this.onFailure(call, new IOException("get nothing for http"));
		} else {
			try {
				String json = response.body().string();
				JSONObject jasonObject = new JSONObject(json);
				// "data" is read before "code" is checked, so a body without "data" goes to
				// onFailure even when the code is an error code.
				String dataString = jasonObject.getString("data");
				if ("200".equals(jasonObject.getString("code"))) {
					onApiSuccess(json, dataString);
				} else {
					onApiError(json, "");
				}
			} catch (Exception e) {
				this.onFailure(call, new IOException(""));
				e.printStackTrace();
			}
		}
		// This runs after every response outcome, but a network failure that OkHttp delivers
		// straight to onFailure never reaches it.
		onComplete();
	}

	public void onComplete() {
	}

	public void onApiError(Object tag, String s) {
	}

	public void onApiSuccess(Object tag, String s) {
	}
}
