#!/usr/bin/env bash
# Unpacks each AAR copied to target/aar, puts its classes in target/classes and makes R
# (for com.alvara and each AAR package with resources) plus target/resources.ap_ in one aapt run.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
res=() pkgs=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*' > /dev/null
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*' > /dev/null; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I "$1" -F target/resources.ap_ --extra-packages "$extra"
