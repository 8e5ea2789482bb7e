/*
 * Builds a Retrofit client for ApiMitService on the "/calibrations/" path of
 * LoginActivity.savedServer. A new instance is made on each call, so it picks up the current
 * server value.
 */
package ru.fendafen.uppa;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MitClient {
    private static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(LoginActivity.savedServer + "/calibrations/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static ApiMitService getApiMitService(@SuppressWarnings("unused") Context context) {
        return getRetrofitInstance().create(ApiMitService.class);
    }

}
