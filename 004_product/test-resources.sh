#!/usr/bin/env bash
# For the tests only: runs aapt over the androidx libraries' res to make their R classes (target/generated-test-sources/r)
# and target/test-resources.ap_, and writes Robolectric's test_config.properties. The main jar holds no R (003 makes its own).
set -euo pipefail
module=$1
root=$2
framework=$3
target=$module/target
manifest=$module/src/test/AndroidManifest.xml
rm -rf "$target/generated-test-sources/r"
mkdir -p "$target/generated-test-sources/r" "$target/test-classes/com/android/tools"
libs=()
packages=
for res in "$root"/android-libs/target/res/*; do
    libs+=(-S "$res")
    packages=$packages${packages:+:}$(basename "$res")
done
aapt package -f -m --auto-add-overlay -J "$target/generated-test-sources/r" -M "$manifest" "${libs[@]}" \
    --extra-packages "$packages" -I "$framework" -F "$target/test-resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/test-resources.ap_
android_merged_manifest=$manifest
PROPS
