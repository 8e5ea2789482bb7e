/*
 * Declares a Retrofit call returning the list of users for the given user id.
 */
package ru.fendafen.uppa;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiPoverkaUsers {
    @GET("getusers.php")
    Call<List<MainActivity.MessageUsers>> messageusers(
            @Query("iduser") int iduser
    );
}
