/*
 * Declares two public static string constants and carries no state or behaviour beyond them.
 */
package ru.fendafen.uppa.adapter;

public class BtConsts {
    public static final String MY_PREF = "my_pref";
    public static final String MAC_KEY = "mac_key";
}
