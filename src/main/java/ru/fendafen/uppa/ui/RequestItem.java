/*
 * Holds one request record fixed at construction: a server id, name, address, flat and domofon
 * fields, a dateOut long, an amount and a process code, all read back through getters.
 */
package ru.fendafen.uppa.ui;

public class RequestItem {
    private int serverId;
    private String fio;
    private String address;
    private String flat;
    private String domofon;
    private long dateOut;
    private double summa;
    private int process; // 0 = Новая, 1 = В работе, 2 = Завершена

    public RequestItem(int serverId, String fio, String address, String flat, String domofon, long dateOut, double summa, int process) {
        this.serverId = serverId;
        this.fio = fio;
        this.address = address;
        this.flat = flat;
        this.domofon = domofon;
        this.dateOut = dateOut;
        this.summa = summa;
        this.process = process;
    }

    public int getServerId() { return serverId; }
    public String getFio() { return fio; }
    public String getAddress() { return address; }
    public String getFlat() { return flat; }
    public String getDomofon() { return domofon; }
    public long getDateOut() { return dateOut; }
    public double getSumma() { return summa; }
    public int getProcess() { return process; }

    /**
     * Maps the process code to its display label. Any code outside 0 to 2 yields "Неизвестно"
     * instead of failing.
     */
    public String getProcessText() {
        switch (process) {
            case 0: return "Новая";
            case 1: return "В работе";
            case 2: return "Завершена";
            default: return "Неизвестно";
        }
    }
}
