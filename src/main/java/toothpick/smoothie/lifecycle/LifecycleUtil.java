/*
 * Ties a Toothpick scope's lifetime to an Android LifecycleOwner: the registered observer closes
 * the scope by name when the owner reaches onDestroy. The class is a static utility, and its
 * constructor throws if called.
 */
package toothpick.smoothie.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import toothpick.Scope;
import toothpick.Toothpick;

public class LifecycleUtil {

  private LifecycleUtil() {
    throw new RuntimeException("Should not be instantiated");
  }

  public static void closeOnDestroy(LifecycleOwner owner, final Scope scope) {
    owner.getLifecycle()
        .addObserver(
            new DefaultLifecycleObserver() {
              @Override
              public void onDestroy(LifecycleOwner owner) {
                Toothpick.closeScope(scope.getName());
              }
            });
  }
}
