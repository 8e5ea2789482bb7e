/*
 * Builds the Retrofit client behind ApiMessages, using Gson conversion and
 * BtConnection.sServerPhoto plus "/calibrations/" as the base URL. A new instance is built on
 * every getApiMessages call, so a changed server value takes effect on the next call.
 */
package ru.fendafen.uppa;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.fendafen.uppa.bluetooth.BtConnection;

public class Messages {

    private static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(BtConnection.sServerPhoto + "/calibrations/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static ApiMessages getApiMessages() {
        return getRetrofitInstance().create(ApiMessages.class);
    }

}
