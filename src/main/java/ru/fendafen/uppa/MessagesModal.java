/*
 * Holds one chat message: its text, a date string, a type for which the class defines
 * TYPE_INCOMING (0) and TYPE_OUTGOING (1), and a typemessage int. All fields are set once in the
 * constructor and there are no setters.
 */
package ru.fendafen.uppa;

public class MessagesModal {
    public static final int TYPE_INCOMING = 0;
    public static final int TYPE_OUTGOING = 1;

    private String text;
    private int type;
    private String date;
    private int typemessage;


    public MessagesModal(String text, int type, String date, int typemessage) {
        this.text = text;
        this.type = type;
        this.date = date;
        this.typemessage = typemessage;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public int getTypemessage() {
        return typemessage;
    }

}
