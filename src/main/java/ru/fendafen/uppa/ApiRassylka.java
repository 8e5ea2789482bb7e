/*
 * Declares a Retrofit call fetching rassylka rows, sending both an id and an idust query
 * parameter.
 */
package ru.fendafen.uppa;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiRassylka {

    @GET("getrassylka.php")
    Call<List<RassylkaData.TableRassylka>> rassylka(

                @Query("id") int id,
            @Query("idust") int idust


    );

}
