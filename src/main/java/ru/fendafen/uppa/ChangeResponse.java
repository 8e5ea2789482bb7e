/*
 * Read-only holder pairing a list of Change entries with a new change id.
 */
package ru.fendafen.uppa;

import java.util.List;

public class ChangeResponse {
    private List<Change> changes;
    private int new_change_id;

    // Геттеры
    public List<Change> getChanges() {
        return changes;
    }

    public int getNewChangeId() {
        return new_change_id;
    }

}
