/*
 * Declares Retrofit calls for incremental sync: one asks for the changes after a given change id,
 * and the other fetches a single record by its id.
 */
package ru.fendafen.uppa;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiMitService {
    @GET("sync.php")
    Call<ChangeResponse> getChanges(@Query("last_change_id") int lastChangeId);

    @GET("get_record.php")
    Call<MainActivity.MessageMit> getRecord(@Query("record_id") int recordId);
}
