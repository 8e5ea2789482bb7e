package ru.fendafen.uppa;

import java.util.List;

/**
 * Holder of the mailing messages last fetched by MainActivity.GetRassylka. Each new message is
 * stored in the rassylka table and shown by RassylkaActivity; no screen lists them.
 */
public class RassylkaData {
    public static List<TableRassylka> rassylkaList;

    /**
     * There is no list screen to refresh, so this does nothing.
     */
    public static void UpdateAdapter() {
    }

    /**
     * One row of getrassylka.php; the JSON names are the field names.
     */
    public static class TableRassylka {
        public String uuids;
        public String datetime;
        public String messagetext;
    }
}
