/*
 * Builds a Retrofit client for ApiRassylka under "/calibrations/" on BtConnection.sServerPhoto,
 * creating a fresh instance on every call.
 */
package ru.fendafen.uppa;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.fendafen.uppa.bluetooth.BtConnection;

public class Rassylka{
    private static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(BtConnection.sServerPhoto + "/calibrations/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    public static ApiRassylka getApiRassylka() {
        return getRetrofitInstance().create(ApiRassylka.class);
    }
}
