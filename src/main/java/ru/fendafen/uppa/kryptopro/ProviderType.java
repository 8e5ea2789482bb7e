package ru.fendafen.uppa.kryptopro;

import android.content.Context;
import android.content.SharedPreferences;

import ru.fendafen.uppa.ui.application.uppa;

/**
 * The provider type chosen on the settings page, kept in the preference file "ProviderType".
 * The names are the items of R.array.providerTypes, in the order of
 * AlgorithmSelector.DefaultProviderType.
 */
public class ProviderType {

    private static final String PREFS = "ProviderType";
    private static final String SAVED_TEXT = "saved_text";

    private static final String[] TYPES = {
            "ГОСТ 2012 (256)",
            "ГОСТ 2012 (512)"
    };

    // Until something is saved, the 256-bit 2012 type is used.
    private static final String DEFAULT_TYPE = TYPES[AlgorithmSelector.DefaultProviderType.pt2012Short.ordinal()];

    private static SharedPreferences prefs() {
        return uppa.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String currentType() {
        return prefs().getString(SAVED_TEXT, DEFAULT_TYPE);
    }

    public static void saveCurrentType(String type) {
        prefs().edit().putString(SAVED_TEXT, type).apply();
    }

    /**
     * A saved name that is not one of the known ones gives the default type.
     */
    public static AlgorithmSelector.DefaultProviderType currentProviderType() {
        final String type = currentType();
        for (AlgorithmSelector.DefaultProviderType providerType : AlgorithmSelector.DefaultProviderType.values()) {
            if (TYPES[providerType.ordinal()].equals(type)) return providerType;
        }
        return AlgorithmSelector.DefaultProviderType.pt2012Short;
    }
}
