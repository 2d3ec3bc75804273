/*
 * Gives a shared Retrofit proxy for a single GET on a public location service, built once on first
 * use in the same way as RestClient.
 */
package com.alvara.api_call.network;

import android.content.Context;

import com.alvara.api_call.entities.LocationResponse;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.http.GET;

public class RestClientForLocation {
	public static final String GETLOCATION = "/json";
	private static NetworkCall REST_CLIENT;
	private static String ROOT = "http://ip-api.com";

	public static NetworkCall getInstance(final Context context) {
		// The interceptor adds nothing, so unlike RestClient no user headers are sent, and the
		// context argument is never read.
		RequestInterceptor requestInterceptor = new RequestInterceptor() {
			@Override
			public void intercept(RequestFacade request) {
			}
		};
		OkHttpClient okHttpClient = new OkHttpClient();
		okHttpClient.setReadTimeout(3, TimeUnit.MINUTES);
		okHttpClient.setConnectTimeout(3, TimeUnit.MINUTES);

		if (REST_CLIENT == null) {
			RestAdapter restAdapter = new RestAdapter.Builder()
					.setRequestInterceptor(requestInterceptor)
					.setClient(new OkClient(okHttpClient)).setEndpoint(ROOT)
					.setLogLevel(RestAdapter.LogLevel.BASIC).build();
			REST_CLIENT = restAdapter.create(NetworkCall.class);
		}
		return REST_CLIENT;
	}

	public interface NetworkCall {

		/**
		 * Issues a GET to the root plus /json with no query, parsing the reply into
		 * LocationResponse.
		 */
		@GET(GETLOCATION)
		public void getLocation(
			Callback<LocationResponse> callback);

	}

}
