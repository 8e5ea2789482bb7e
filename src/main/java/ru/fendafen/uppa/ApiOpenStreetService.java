/*
 * Declares a Retrofit reverse-geocoding call that sends latitude and longitude as strings and
 * parses the JSON reply.
 */
package ru.fendafen.uppa;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiOpenStreetService {

    /**
     * The format is fixed in the path, so only lat and lon are added as query parameters.
     */
    @GET("reverse?format=json")
    Call<MainActivity.MessageOpenStreet> messagesopenstreet(

            @Query("lat") String lat,
            @Query("lon") String lon
    );
}
