/*
 * Declares a Retrofit call that fetches the list of message rows for one user id.
 */
package ru.fendafen.uppa;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiMessages {
        @GET("getmessage.php")
        Call<List<MessageData.TableMessages>> messages(

            @Query("iduser") int iduser
    );
}
