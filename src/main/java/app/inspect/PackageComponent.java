/*
 * Lists the package parts an inspection can report on. Each is paired with the PackageManager flag
 * needed to fetch it, a display label and an extractor. PackageInfoCollector ORs the flags of the
 * chosen constants into one getPackageInfo call and then runs each chosen extractor on the result.
 */
package app.inspect;

import android.content.pm.PackageManager;

import extract.ComponentExtractor;

public enum PackageComponent {
    // the number selects the extractor's variant
    APK_VERSION_INFO(null, "Versions", new ComponentExtractor(11)),
    SERVICES(PackageManager.GET_SERVICES, "Services", new ComponentExtractor(12)),
    RECEIVERS(PackageManager.GET_RECEIVERS, "Broadcast Receivers", new ComponentExtractor(13)),
    PROVIDER(PackageManager.GET_PROVIDERS, "Providers", new ComponentExtractor(14)),
    ACTIVITIES(PackageManager.GET_ACTIVITIES, "Activities", new ComponentExtractor(15)),
    SIGNATURE(PackageManager.GET_SIGNATURES, "Signatures", new ComponentExtractor(16)),
    PERMISSIONS(PackageManager.GET_PERMISSIONS, "Permissions", new ComponentExtractor(17)),
    USES_FEATURE(PackageManager.GET_CONFIGURATIONS, "System Features", new ComponentExtractor(18)),
    APK_INSTALL_INFO(null, "Install Info", new ComponentExtractor(19)),
    ;

    public final Integer flags;
    public final String label;
    public final ComponentExtractor extractor;

    PackageComponent(Integer flags, String label, ComponentExtractor extractor) {
        this.flags = flags;
        this.label = label;
        this.extractor = extractor;
    }
}
