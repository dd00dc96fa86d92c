// Stand-in for Firebase Messaging's token Store under its renamed name: keeps tokens by scope in the
// app's preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {
    private final SharedPreferences prefs;

    public a_2(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public String get(String scope) {
        return prefs.getString(scope, null);
    }

    public void put(String scope, String token) {
        prefs.edit().putString(scope, token).apply();
    }
}
