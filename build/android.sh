#!/usr/bin/env bash
# The Android part of the Maven build, run at generate-sources:
# unpacks the AARs that maven-dependency-plugin copied (their classes go to the class path),
# stages the sources less the excluded ones, and links the resources with aapt2,
# which writes R for the app and for every library that reads its own R.
# Usage: android.sh <build dir> <framework-res.apk> <excluded paths below src/main/java>
set -euo pipefail
out=$1; framework=$2; excludes=${3:-}
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/test-classes" "$out/aar" "$out/flat" "$out/generated-sources/r"

unpack() { # aar dir, classes dir
    local a=$1 d
    d="$out/aar/$(basename "$a" .aar)"
    if [ ! -f "$2/.unpacked-$(basename "$a")" ]; then
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then
                unzip -qo "$j" -d "$2" -x 'META-INF/*'
                unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true
            fi
        done
        touch "$2/.unpacked-$(basename "$a")"
    fi
}
packages=()
flats=()
for a in "$out"/aars/*.aar; do
    unpack "$a" "$out/classes"
    d="$out/aar/$(basename "$a" .aar)"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        [ -f "$out/flat/$(basename "$d").zip" ] || aapt2 compile --dir "$d/res" -o "$out/flat/$(basename "$d").zip"
        flats+=(-R "$out/flat/$(basename "$d").zip")
    fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for a in "$out"/test-aars/*.aar; do
    [ -f "$out/aars/$(basename "$a")" ] || unpack "$a" "$out/test-classes"
done

# Sources: src/main/java and stubs/, less the exclusion list of pom.xml.
rm -rf "$out/staged"
mkdir -p "$out/staged"
cp -r "$base"/src/main/java/. "$out/staged/"
[ -d "$base/stubs" ] && cp -r "$base"/stubs/. "$out/staged/"
set -f
for p in $excludes; do
    (cd "$out/staged" && set +f && shopt -s globstar nullglob extglob && rm -rf -- $p)
done
set +f

# Resources: the app's last, so that they win over the libraries'.
rm -f "$out/flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$out/flat/app.zip"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
    "${flats[@]}" -R "$out/flat/app.zip" "${assets[@]}" \
    --java "$out/generated-sources/r" --extra-packages "$extra" -o "$out/resources.ap_"
