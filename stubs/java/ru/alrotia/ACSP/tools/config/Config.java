// Stand-in for the crypto provider's reader configuration; it only keeps the chosen reader name in memory.
package ru.alrotia.ACSP.tools.config;

public class Config {

    private String readerName = null;

    /**
     * Null until a reader is set.
     */
    public String getCurrentReaderName() {
        return readerName;
    }

    public void setReaderName(String readerName) {
        this.readerName = readerName;
    }
}
