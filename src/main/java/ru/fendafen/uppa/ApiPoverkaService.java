/*
 * Declares a Retrofit call returning the list of poverka entries for the given user id.
 */
package ru.fendafen.uppa;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiPoverkaService {
    @GET("poverka.php")
    Call<List<MainActivity.MessagePoverka>> messagespoverka(

            @Query("iduser") int iduser
    );
}
