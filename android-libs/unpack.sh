#!/bin/bash
# Unpacks each AAR that Maven copied to target/aar: its classes go to target/classes, the rest
# (res, manifest) stays in target/aar/NAME for the app's resource step.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "../../$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd classes && unzip -qo "../$j"); done
  if [ -d "$d/res" ]; then
    # aapt links against the API 29 framework: folders for API 30 and later name attrs it lacks
    find "$d/res" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
    # aapt 1 refuses a format on a framework attr, the <id> tag, and a forward @id reference
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
done
