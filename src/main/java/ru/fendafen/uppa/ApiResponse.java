/*
 * Holds a parsed reply for the request list: a success flag, the list of RequestDto entries, a
 * count and a message.
 */
package ru.fendafen.uppa;

import java.util.List;

public class ApiResponse {
    boolean success;
    List<RequestDto> data;
    int count;
    String message;

    public boolean isSuccess() {
        return success;
    }

    public List<RequestDto> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
