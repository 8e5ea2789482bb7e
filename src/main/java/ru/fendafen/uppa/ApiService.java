/*
 * Declares the Retrofit call for the request list.
 */
package ru.fendafen.uppa;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, not under the base
     * URL's path.
     */
    @GET("/api/get_requests_process_0.php")
    Call<ApiResponse> getRequests();
}
