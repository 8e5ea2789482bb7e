/*
 * Declares a Retrofit call returning the list of CRM request entries for the given user id.
 */
package ru.fendafen.uppa;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiPoverkaCRMService {

    @GET("getreqcrm.php")
    Call<List<MainActivity.MessageCRM>> messagescrm(

            @Query("iduser") int iduser

    );
}
