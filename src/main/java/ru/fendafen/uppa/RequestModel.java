/*
 * Holds one request's display values, set once by the constructor and read back through getters.
 */
package ru.fendafen.uppa;

public class RequestModel {
    private long id;
    private int serverId;
    private String fio;
    private String city;
    private String address;
    private String numTel;
    private long dateOut;
    private int process;
    /**
     * Primitive, so a request always carries a number here and never null.
     */
    private double summa;
    private String numMarshrut;
    private int entrance;
    private int floor;

    /**
     * Argument order differs from field order: entrance and floor come right after address and
     * before numTel, so positional callers must follow this order.
     */
    public RequestModel(int serverId, String fio, String city, String address, int entrance, int floor, String numTel, long dateOut, int process, double summa, String numMarshrut) {
        this.serverId = serverId;
        this.fio = fio;
        this.city = city;
        this.address = address;
        this.entrance = entrance;
        this.floor = floor;
        this.numTel = numTel;
        this.dateOut = dateOut;
        this.process = process;
        this.summa = summa;
        this.numMarshrut = numMarshrut;
    }

    // Геттеры...
    public int getServerId() { return serverId; }

    public String getFio() {
        return fio;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public int getEntrance() { return entrance; }

    public int getFloor() {return floor; }

    public String getNumTel() {
        return numTel;
    }

    public long getDateOut() {
        return dateOut;
    }

    public int getProcess() { return process; }

    public double getSumma() { return summa; }

    public String getNumMarshrut() { return numMarshrut; }

}
