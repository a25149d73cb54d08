/*
 * Builds one report section about an app package for a chosen list of PackageComponent values.
 * collect uses the configured package name, or the activity's own when none was given. It ORs the
 * components' flags into one getPackageInfo call, then runs each component's extractor on the
 * result and appends its items. A failing extractor adds an ErrorItem and the loop goes on, while
 * a failed lookup sets the section's error text instead.
 */
package app.inspect;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import core.Services;

import item.ErrorItem;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

import logging.Logger;

import report.ReportSection;

///
/// Collects information about an application package for the selected components.
///
public class PackageInfoCollector {
    public final String packageName;
    public final LinkedList<PackageComponent> components;

    public PackageInfoCollector(PackageComponent component, PackageComponent... components) {
        this(null, component, components);
    }

    /**
     * A null varargs array is skipped. Duplicate components are kept, so their extractor runs
     * twice, though their flag is counted once.
     */
    public PackageInfoCollector(String packageName, PackageComponent component, PackageComponent... components) {
        this.packageName = packageName;
        this.components = new LinkedList<>();
        this.components.add(component);
        if (components != null) {
            this.components.addAll(Arrays.asList(components));
        }
    }

    public final ReportSection collect(Activity activity, boolean withLabel) {
        Services.sections();
        final ReportSection feedback = new ReportSection("");
        // The name is resolved again on each call, and the field itself never changes.
        final String packageName = this.packageName == null ? activity.getPackageName() : this.packageName;

        // get all data from packagemanager
        try {
            List<PackageComponent> extractors = this.components;
            int flags = 0;

            // collect various flags
            for (PackageComponent component : EnumSet.copyOf(extractors)) {
                if (component.flags != null) {
                    flags |= component.flags;
                }
            }
            
            PackageInfo info;
            try {
                info = activity.getPackageManager().getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                // This exception, like the null check below, reaches the outer catch, which
                // records it in feedback.error and returns with no extracted items.
                throw new IllegalStateException("could not get package info", e);
            }
            if (info == null) {
                throw new IllegalStateException("info was null");
            }

            // extract data for each component
            for (PackageComponent extractor : extractors) {
                try {
                    Services.sections();
                    String label = withLabel ? extractor.label : null;
                    List items = extractor.extractor.extract(activity, info);
                    feedback.items.addAll(new ReportSection(label, items).toItems());
                } catch (Exception e) {
                    Services.errors();
                    feedback.add(new ErrorItem("Could not get packageInfo for " + extractor + " and " + packageName + ": "
                            + e.getClass() + " (" + e.getMessage() + ")"));
                    Logger.root.error("error while creating %s", e, new Object[] {extractor});
                }
            }
        } catch (Exception e) {
            feedback.error = "Could not get packageInfo for " + packageName + ": " + e.getClass() + " ("
                    + e.getMessage() + ")";
            Logger.root.error(feedback.error, e, new Object[0]);
        }
        
        // source is cleared on both the success path and the error path.
        feedback.source = null;
        return feedback;
    }
}
