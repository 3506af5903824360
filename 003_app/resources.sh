#!/usr/bin/env bash
# Gathers the assets (with the epg, plugin and product jars as built-in module files), runs aapt to make
# R and target/resources.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail
root=$1
framework=$2
app=$root/003_app
target=$app/target
rm -rf "$target/assets" "$target/generated-sources/r"
mkdir -p "$target/assets" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
if [ -d "$app/src/main/assets" ]; then cp -r "$app/src/main/assets/." "$target/assets/"; fi
cp "$root/001_app/target/epg-1.0.jar" "$target/assets/epg.jar"
cp "$root/002_app/target/plugin-1.0.jar" "$target/assets/plugin.jar"
cp "$root/004_product/target/product-1.0.jar" "$target/assets/product.jar"
libs=()
packages=com.feiliu.app:com.ralredor.tvcore
for res in "$root"/android-libs/target/res/*; do
    libs+=(-S "$res")
    packages=$packages:$(basename "$res")
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$app/src/main/AndroidManifest.xml" \
    -S "$app/src/main/res" "${libs[@]}" --extra-packages "$packages" -A "$target/assets" -I "$framework" \
    -F "$target/resources.ap_"
# aapt stores a gzipped asset unpacked and without its .gz: put the files themselves in as the app reads them.
gz=$(cd "$target" && find assets -name '*.gz')
if [ -n "$gz" ]; then
    (cd "$target" && jar -u -M -f resources.ap_ $gz)
fi
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$app/src/main/AndroidManifest.xml
PROPS
# com.ralredor.tvcore keeps its own R$anim (a top-level class with that binary name): drop the generated one.
perl -0pi -e 's/    public static final class anim \{.*?\n    \}\n//s' "$target/generated-sources/r/com/ralredor/tvcore/R.java"
