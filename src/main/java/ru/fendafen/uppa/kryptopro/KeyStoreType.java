package ru.fendafen.uppa.kryptopro;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.ZalteVio.JCSP.support.KeyContainers;
import ru.alrotia.ACSP.tools.config.Config;
import ru.fendafen.uppa.ui.application.uppa;

/**
 * Key store types are the key store files of the app's files dir. The chosen one is kept in the
 * preference file "KeyStoreType".
 */
public class KeyStoreType {

    private static final String PREFS = "KeyStoreType";
    private static final String SAVED_TEXT = "saved_text";

    private static SharedPreferences prefs() {
        return uppa.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The reader configuration. A fresh one has no reader name.
     */
    public static Config loadConfig(FragmentActivity activity) {
        return new Config();
    }

    /**
     * Token readers are not emulated, so the list is the same whether a token is active or not.
     */
    public static List<String> getKeyStoreTypeList(boolean tokenActive) {
        return KeyContainers.getStoreTypes(uppa.getContext().getFilesDir());
    }

    /**
     * The saved type, or the first key store file when nothing is saved; null when there is none.
     */
    public static String currentType() {
        String type = prefs().getString(SAVED_TEXT, null);
        if (type == null) {
            final List<String> types = getKeyStoreTypeList(false);
            if (!types.isEmpty()) type = types.get(0);
        }
        return type;
    }

    public static void saveCurrentType(String type) {
        prefs().edit().putString(SAVED_TEXT, type).apply();
    }

    /**
     * Container aliases of the current key store type, sorted; empty when it has no file or cannot
     * be read.
     */
    public static List<String> getContainerAliases() {
        final List<String> aliases = new ArrayList<>();
        try {
            final KeyStore keyStore = KeyContainers.open(uppa.getContext().getFilesDir(), currentType());
            if (keyStore != null) {
                for (String alias : Collections.list(keyStore.aliases())) {
                    if (keyStore.isKeyEntry(alias)) aliases.add(alias);
                }
            }
        } catch (Exception e) {
            Log.e("ACSPClientApp", "Key store is not readable", e);
        }
        Collections.sort(aliases);
        return aliases;
    }
}
