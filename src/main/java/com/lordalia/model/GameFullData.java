/*
 * Holds one message string, which is read and written through its accessors.
 */
package com.lordalia.model;

public class GameFullData {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
