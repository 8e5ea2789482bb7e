// Stand-in for the crypto provider's control-panel texts (the base bundle, Russian).
package ru.ZalteVio.JCP.pref.resources;

import java.util.ListResourceBundle;

public class panelres extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return new Object[][] {
            {"container.work", "Работа с контейнером"},
        };
    }
}
