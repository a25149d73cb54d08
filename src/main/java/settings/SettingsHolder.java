/*
 * Each instance owns a separate Registry. When the class is initialized, the members of three
 * groups are merged into an insertion-ordered set that keeps one copy of any duplicate.
 */
package settings;

import config.Registry;

import groups.FirstGroup;
import groups.SecondGroup;
import groups.ThirdGroup;

import java.util.Collections;
import java.util.LinkedHashSet;

public class SettingsHolder {
    public final Registry registry = new Registry();

    static {
        // The combined set is built but not stored.
        LinkedHashSet combined = new LinkedHashSet();
        combined.addAll(FirstGroup.members);
        combined.addAll(SecondGroup.members);
        combined.addAll(ThirdGroup.members);
        Collections.unmodifiableSet(combined);
    }
}
