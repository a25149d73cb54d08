// Stand-in for the wrapper of a crypto engine's settings (library code under an invented name).
package wrappers;

public class SettingsWrapper {
  public final settings.Settings settings;

  public SettingsWrapper(settings.Settings settings) {
    this.settings = settings;
  }
}
