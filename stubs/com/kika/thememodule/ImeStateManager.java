// Stand-in for the keyboard-theme module's ImeStateManager: reports the package of the
// keyboard (input method) the system has as default, or "" when there is none.
package com.kika.thememodule;

import android.content.Context;
import android.provider.Settings;

public class ImeStateManager {
    private static final ImeStateManager instance = new ImeStateManager();

    public static ImeStateManager getInstance() {
        return instance;
    }

    public State getState(Context context) {
        String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return new State(ime == null ? "" : ime.split("/")[0]);
    }

    public static class State {
        private final String imePkgName;

        State(String imePkgName) {
            this.imePkgName = imePkgName;
        }

        public String getImePkgName() {
            return imePkgName;
        }
    }
}
