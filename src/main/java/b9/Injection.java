/*
 * A holder of one static method that writes the given injector straight into the application's
 * public field.
 */
package b9;

import base.BaseApplication;
import dagger.android.DispatchingAndroidInjector;

/** Members injector of BaseApplication (the form Dagger generates): sets its androidInjector. */
public final class Injection {
  /**
   * Private, so the class is used only through its static method.
   */
  private Injection() {
  }

  public static void injectAndroidInjector(BaseApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
