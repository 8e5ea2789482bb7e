package ru.fendafen.uppa;

/**
 * One attached photo of a verification: its type, the typed value, the JPEG file name and the
 * time in dd.MM.yyyy HH:mm:ss. Izm2Fragment stores it as a photo row (type, data, filename,
 * datetime).
 */
public class CfModal {
    private int tip;
    private String data;
    private String path;
    private String dateTime;

    public CfModal(int tip, String data, String path, String dateTime) {
        this.tip = tip;
        this.data = data;
        this.path = path;
        this.dateTime = dateTime;
    }

    public int getTip() {
        return tip;
    }

    public String getData() {
        return data;
    }

    public String getPath() {
        return path;
    }

    public String getDateTime() {
        return dateTime;
    }
}
