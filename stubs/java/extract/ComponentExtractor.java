// Stand-in for the debug report library (not served): reads one part of a package's info
// (the variant numbers are those PackageComponent gives) as report items.
package extract;

import android.app.Activity;
import android.content.pm.ComponentInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import app.inspect.HexUtils;

import item.ResultItem;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import result.ResultData;

public class ComponentExtractor {
    private final int variant;

    public ComponentExtractor(int variant) {
        this.variant = variant;
    }

    public List<ResultItem> extract(Activity activity, PackageInfo info) throws Exception {
        List<ResultItem> items = new ArrayList<>();
        switch (variant) {
            case 11:
                add(items, "version-name", info.versionName);
                add(items, "version-code", info.getLongVersionCode());
                add(items, "target-sdk", info.applicationInfo.targetSdkVersion);
                add(items, "min-sdk", info.applicationInfo.minSdkVersion);
                break;
            case 12: components(items, info.services); break;
            case 13: components(items, info.receivers); break;
            case 14: components(items, info.providers); break;
            case 15: components(items, info.activities); break;
            case 16:
                for (Signature signature : info.signatures == null ? new Signature[0] : info.signatures) {
                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                    StringBuilder hex = new StringBuilder();
                    for (byte b : digest) {
                        hex.append(HexUtils.HEX_DIGITS[(b >> 4) & 15]).append(HexUtils.HEX_DIGITS[b & 15]);
                    }
                    add(items, "sha256", hex);
                }
                break;
            case 17:
                for (String permission : info.requestedPermissions == null ? new String[0] : info.requestedPermissions) {
                    add(items, permission, "");
                }
                break;
            case 18:
                for (FeatureInfo feature : info.reqFeatures == null ? new FeatureInfo[0] : info.reqFeatures) {
                    add(items, String.valueOf(feature.name), "");
                }
                break;
            default:
                add(items, "first-install", new Date(info.firstInstallTime));
                add(items, "last-update", new Date(info.lastUpdateTime));
                add(items, "installer", activity.getPackageManager().getInstallerPackageName(info.packageName));
                break;
        }
        return items;
    }

    private static void components(List<ResultItem> items, ComponentInfo[] components) {
        for (ComponentInfo component : components == null ? new ComponentInfo[0] : components) {
            add(items, component.name, "");
        }
    }

    private static void add(List<ResultItem> items, String key, Object value) {
        items.add(new ResultItem(new ResultData(key, String.valueOf(value))));
    }
}
