/*
 * Builds a Retrofit client for ApiPoverkaCRMService under "/crm/" on BtConnection.sServerCRM. It
 * is rebuilt on every call, so server changes apply to the next call.
 */
package ru.fendafen.uppa;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.fendafen.uppa.bluetooth.BtConnection;

public class PoverkaCRM {
    private static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(BtConnection.sServerCRM + "/crm/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    public static ApiPoverkaCRMService getApiPoverkaCRMService() {
        return getRetrofitInstance().create(ApiPoverkaCRMService.class);
    }
}
