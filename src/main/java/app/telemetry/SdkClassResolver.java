package app.telemetry;

import app.collections.EntryIterator;
import app.enums.EntryList;

import com.fullstory.FS;

/**
 * Resolves the first known dependency whose class is present on the classpath.
 */
public final class SdkClassResolver {

  /** Name of the first dependency whose class could be loaded, or null if none was found. */
  public static final String resolvedClassName;

  static {
    // Entries are tried in list order, so an earlier entry wins when several classes are present.
    EntryList entries = DigitClickListener.ENTRIES;
    EntryIterator iterator = new EntryIterator(entries);
    DigitClickListener found = null;
    while (iterator.hasNext()) {
      DigitClickListener dependency = (DigitClickListener) iterator.next();
      try {
        Class.forName(dependency.className);
      } catch (ClassNotFoundException e) {
        // A missing class is logged and skipped rather than failing class initialization.
        FS.log_d("i", dependency.className + " not found: " + e);
        continue;
      }
      found = dependency;
      break;
    }
    // Stays null when the list is empty or no class could be loaded.
    resolvedClassName = found != null ? found.name : null;
  }
}
