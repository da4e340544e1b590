package com.galvotor.api;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A request of GalvotorService; body() runs it and returns the parsed body.
 */
public class ZCall<T> {
    private final Call<T> call;

    public ZCall(Call<T> call) {
        this.call = call;
    }

    /**
     * Throws IOException when the request fails or the server answers with an error status (its
     * message ends with the error body the server sent).
     */
    public T body() throws IOException {
        // Runs synchronously on the calling thread, so body() must be called off the main thread,
        // as the AsyncTasks do.
        Response<T> response = call.execute();
        if (!response.isSuccessful()) {
            // the server's own text follows, e.g. {"error":"Invalid email or password"}
            throw new IOException("HTTP " + response.code() + " " + call.request().url()
                    + (response.errorBody() == null ? "" : ": " + response.errorBody().string()));
        }
        // A successful status without a body, such as 204, gives null.
        return response.body();
    }
}
