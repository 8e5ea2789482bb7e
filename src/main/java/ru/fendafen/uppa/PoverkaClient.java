/*
 * Builds a Retrofit client for ApiPoverkaService under "/calibrations/" on
 * LoginActivity.savedServer. It is rebuilt on every call from the current server value.
 */
package ru.fendafen.uppa;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PoverkaClient {
    private static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(LoginActivity.savedServer + "/calibrations/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    public static ApiPoverkaService getApiPoverkaService() {
        return getRetrofitInstance().create(ApiPoverkaService.class);
    }
}
