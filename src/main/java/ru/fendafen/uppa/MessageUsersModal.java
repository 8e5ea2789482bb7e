/*
 * Holds one entry of a message-users list: a user id, fam and name texts, a typ code and a
 * newmessage value. Only newmessage can be changed after construction.
 */
package ru.fendafen.uppa;

public class MessageUsersModal {
    private String fam;
    private String name;
    private Integer typ;
    private Integer newmessage;
    private Integer id;

    public String getFamUser() {
        return fam;
    }
    public String getNameUser() {
        return name;
    }
    public Integer getTypUser() {
        return typ;
    }
    public Integer getNewMessage() {
        return newmessage;
    }
    /**
     * Returns int, so id is unboxed here and a null id throws NullPointerException. The other
     * getters return null as it is.
     */
    public int getIdUser() {
        return id;
    }
    public void setNewMessage(int newmessage) {
        this.newmessage = newmessage;
    }

    public MessageUsersModal(Integer id, String fam, String name, Integer typ, Integer newmessage) {
        this.id = id;
        this.fam = fam;
        this.name = name;
        this.typ = typ;
        this.newmessage = newmessage;
    }

}
