/*
 * Creates one Retrofit client on the first getInstance call and keeps the generated
 * RetrofitAPIInterface in a static field that getApi hands out, so getApi returns null until
 * getInstance has run once. A response body goes to the JSONArray converter when the call declares
 * that type, and to Gson, set up with ItemTypeAdapterFactory, otherwise. Callbacks of enqueued
 * calls are posted to the main looper.
 */
package com.fenvavex.partsmart_040615.API;

import android.os.Handler;
import android.os.Looper;

import com.fenvavex.partsmart_040615.PartSmartApplication;
import com.fenvavex.partsmart_040615.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit once for the parts server named by the parts_server_url setting. Callbacks run
 * on the main thread, as they do on a device.
 */
public class RetrofitAPI {

	private static RetrofitAPI instance;
	private static RetrofitAPIInterface api;

	private RetrofitAPI() {
		Gson gson = new GsonBuilder()
				.registerTypeAdapterFactory(new ItemTypeAdapterFactory())
				.create();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(PartSmartApplication.getContext().getString(R.string.parts_server_url))
				.addConverterFactory(new JSONArrayConverterFactory())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.callbackExecutor(new Executor() {
					@Override
					public void execute(Runnable command) {
						// Posting lets callback code touch views; each callback runs after the
						// current main-thread message finishes.
						mainHandler.post(command);
					}
				})
				.build();
		api = retrofit.create(RetrofitAPIInterface.class);
	}

	/**
	 * Synchronized so that two threads calling at once build one client, not two.
	 */
	public static synchronized RetrofitAPI getInstance() {
		if (instance == null) {
			instance = new RetrofitAPI();
		}
		return instance;
	}

	public static RetrofitAPIInterface getApi() {
		return api;
	}

	/**
	 * Reads a body as an org.json JSONArray, for the calls declared with that type.
	 */
	private static class JSONArrayConverterFactory extends Converter.Factory {
		@Override
		public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
				Retrofit retrofit) {
			// Returning null tells Retrofit to try the next factory.
			if (type != JSONArray.class) {
				return null;
			}
			return new Converter<ResponseBody, JSONArray>() {
				@Override
				public JSONArray convert(ResponseBody body) throws IOException {
					try {
						return new JSONArray(body.string());
					} catch (JSONException e) {
						// Bad JSON surfaces as an IOException, which Retrofit reports to an
						// enqueued call's onFailure.
						throw new IOException(e);
					}
				}
			};
		}
	}
}
