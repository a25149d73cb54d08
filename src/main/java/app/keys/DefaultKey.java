package app.keys;

/** Namespace/identity for default Key. */
public final class DefaultKey implements Key {
  /** Singleton default key instance. */
  public static final DefaultKey INSTANCE = new DefaultKey();
}
