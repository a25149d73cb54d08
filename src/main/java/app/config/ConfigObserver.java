package app.config;

/** Created by {@link Config} with a reference to it. */
public class ConfigObserver {

  /**
   * Receives the Config while its constructor is still running.
   */
  public ConfigObserver(Config config) {
  }
}
