package app.config;

/** Created by {@link Config} with a reference to it. */
public class ConfigListener {

  /**
   * Receives the Config while its constructor is still running.
   */
  public ConfigListener(Config config) {
  }
}
