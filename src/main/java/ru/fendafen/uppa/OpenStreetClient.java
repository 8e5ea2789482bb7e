package ru.fendafen.uppa;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reverse geocoder for the verification address. A new Retrofit is built on each call.
 */
public class OpenStreetClient {
    private static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl("https://nominatim.openstreetmap.org/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static ApiOpenStreetService getApiOpenStreetService() {
        return getRetrofitInstance().create(ApiOpenStreetService.class);
    }
}
