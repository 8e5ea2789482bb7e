/*
 * Builds a Retrofit client for ApiPoverkaUsers under "/calibrations/" on
 * BtConnection.sServerPhoto. It is rebuilt on every call, so it follows the current server value.
 */
package ru.fendafen.uppa;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.fendafen.uppa.bluetooth.BtConnection;

public class PoverkaUsers{
    private static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(BtConnection.sServerPhoto + "/calibrations/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    public static ApiPoverkaUsers getApiPoverkaUsers() {
        return getRetrofitInstance().create(ApiPoverkaUsers.class);
    }
}
