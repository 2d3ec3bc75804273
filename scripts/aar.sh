#!/usr/bin/env bash
# Unpacks each AAR copied to <build dir>/aar, puts its classes in <build dir>/classes and makes R
# (for com.alvara and each AAR package with resources) plus <build dir>/resources.ap_ in one aapt run.
# Arguments: the build directory, the framework resources apk.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$1
mkdir -p "$out/classes" "$out/generated-sources/r"
res=() pkgs=()
for aar in "$out"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*' > /dev/null
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*' > /dev/null; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I "$2" -F "$out/resources.ap_" --extra-packages "$extra"
