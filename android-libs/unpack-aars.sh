#!/usr/bin/env bash
# Unpacks each AAR in TARGET/aar: its classes.jar into TARGET/classes, its res/ into TARGET/res/<package>.
# The androidx.test monitor AAR goes to TARGET/test-libs/monitor.jar, for the test class path only.
set -euo pipefail
target=$1
rm -rf "$target/res" "$target/unpack"
mkdir -p "$target/classes" "$target/res" "$target/unpack" "$target/test-libs"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/unpack/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        cp -r "$dir/res" "$target/res/$pkg"
    fi
done
rm -rf "$target/classes/META-INF"
unzip -q -o -d "$target/unpack/monitor" "$target/test-aar/monitor.aar" classes.jar
cp "$target/unpack/monitor/classes.jar" "$target/test-libs/monitor.jar"
