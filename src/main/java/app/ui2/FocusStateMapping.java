/*
 * Builds an int array sized to FocusState.values().length for switch statements. It writes case
 * numbers 1, 2 and 3 into indices 0, 1 and 2, each inside its own try that catches
 * NoSuchFieldError.
 */
package app.ui2;

public abstract class FocusStateMapping {

  /** Maps {@link FocusState} ordinals to switch case numbers. */
  public static final int[] $SwitchMap$app$ui2$FocusState;

  static {
    int[] switchMap = new int[FocusState.values().length];
    try {
      FocusState state = FocusState.Focused;
      switchMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      FocusState state = FocusState.Focused;
      switchMap[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      FocusState state = FocusState.Focused;
      switchMap[2] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$app$ui2$FocusState = switchMap;
  }
}
