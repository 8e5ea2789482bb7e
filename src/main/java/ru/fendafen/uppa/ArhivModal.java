/*
 * Holds one archive list entry: a date, zavnum, name, address, process code, id and hotcold value.
 * The constructor sets every field. After that, only the id can change, through setId.
 */
package ru.fendafen.uppa;

public class ArhivModal {

    private String arhivDate;
    private String zavnum;
    private String arhivFio;
    private String arhivAddress;
    private Integer process;
    private Integer id;
    private Integer hotcold;

    /**
     * Returns the process field under this getter name.
     */
    public Integer getCourseprocess() {
        return process;
    }

    public String getArhivDate() {
        return arhivDate;
    }

    public String getZavnum() {
        return zavnum;
    }

    public String getArhivFio() {
        return arhivFio;
    }

    public String getArhivAddress() {
        return arhivAddress;
    }

    /**
     * Unboxes the Integer id, so an entry built with a null id throws NullPointerException here.
     * getHotcold behaves the same way.
     */
    public int getId() { return id; }

    public int getHotcold() { return hotcold; }

    public void setId(int id) { this.id = id; }

    public ArhivModal(String arhivDate, String zavnum, String arhivFio, String arhivAddress, Integer process, Integer id, Integer hotcold) {
        this.arhivDate = arhivDate;
        this.zavnum = zavnum;
        this.arhivFio = arhivFio;
        this.arhivAddress = arhivAddress;
        this.process = process;
        this.id = id;
        this.hotcold = hotcold;
    }
}
