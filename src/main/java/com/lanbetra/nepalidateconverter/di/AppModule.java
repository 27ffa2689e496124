/*
 * Holds the Application passed in at construction. It supplies that Application, and a private
 * SharedPreferences file named "NDC" opened through it, to the factories.
 */
package com.lanbetra.nepalidateconverter.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class AppModule {
    Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application getApplication() {
        return application;
    }


    SharedPreferences provideSharedPreferences(Application app) {
        return app.getSharedPreferences("NDC", Context.MODE_PRIVATE);
    }

}
