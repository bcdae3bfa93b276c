#!/usr/bin/env bash
# Called by Maven (generate-sources) after the AARs are copied to target/aar/SCOPE/: unpacks each
# AAR, puts its classes.jar on the classpath (target/classes, or target/test-classes for test AARs),
# then runs Debian's aapt over the app's res/ and the libraries' res/ to write R for the app and for
# every library package, and the resource package (target/resources.ap_) that Robolectric loads.
# Usage: aapt.sh PROJECT_DIR TARGET_DIR
set -euo pipefail
base=$1 target=$2
res=() packages=()
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for file in "$target"/aar/*/*.aar; do
    aar=${file%.aar}
    mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    out=classes
    [[ $file == "$target/aar/test/"* ]] && out=test-classes
    [ -f "$aar/classes.jar" ] && (cd "$target/$out" && jar xf "$aar/classes.jar")
    [ $out = classes ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")")
    # androidx core's res/ clashes with support-compat 27's; its R still comes from --extra-packages.
    case $(basename "$aar") in core-[0-9]*|appcompat-[0-9]*) continue ;; esac
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
