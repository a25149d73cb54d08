package app.config;

import codec.BufferPool;
import codec.ByteBufferPool;
import codec.FastCodec;
import codec.SlowCodec;
import settings.Settings;
import wrappers.SettingsWrapper;

/** Creates either its codecs or its buffer pools, then its listener and observer. */
public class Config {

  public Config(int first, int second, boolean useCodecs, boolean option) {
    // useCodecs picks the codecs and wrapped Settings, or the three pools; never both.
    if (useCodecs) {
      new FastCodec();
      new SlowCodec();

      Settings settings = new Settings();
      new SettingsWrapper(settings);
    } else {
      new ByteBufferPool(128);
      new BufferPool(256);
      new BufferPool(512);
    }

    // Listener is built before the observer; both receive this mid-construction.
    new ConfigListener(this);

    new ConfigObserver(this);
  }
}
