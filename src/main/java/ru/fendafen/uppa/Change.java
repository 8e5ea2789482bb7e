/*
 * Read-only holder for one change entry: a change id, an operation string, the id of the affected
 * record and a map of field values.
 */
package ru.fendafen.uppa;

import java.util.Map;

public class Change {
    private int change_id;
    private String operation;
    private int record_id;
    private Map<String, Object> data;

    // Геттеры
    public int getChangeId() {
        return change_id;
    }

    public String getOperation() {
        return operation;
    }

    public int getRecordId() {
        return record_id;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
