// Stand-in for the utility library's entry point the app calls as com.linsh.utilseverywhere.i
// (its Utils.init): keeps the application context for the library.
package com.linsh.utilseverywhere;

import android.content.Context;

public class i {
    static Context context;

    public static void init(Context context) {
        i.context = context.getApplicationContext();
    }
}
