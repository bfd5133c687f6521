// Stand-in for the Android support library's MultiDexApplication: the framework's Application, as the
// runtime loads every dex file itself.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
