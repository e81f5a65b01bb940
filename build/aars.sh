#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven resolved onto the class paths and makes
# R with Debian's aapt from src/main/res, the AARs' res folders and src/main/AndroidManifest.xml.
# Usage: build/aars.sh FRAMEWORK_RES_APK   (run from the project's root, after `initialize`)
set -euo pipefail
framework="$1"
target=target
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
rm -rf "$target/aar"

res_args=(-S src/main/res)
packages="vip.qufenqian.sdk"
n=0
unpack() { # list-file classes-folder
    [ -s "$1" ] || return 0
    { tr ":" "\n" < "$1"; echo; } | while read -r aar; do
        [ -n "$aar" ] || continue
        n=$((n + 1))
        dir="$target/aar/$(basename "$1" .txt)-$n"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
        done
        echo "$dir"
    done
}
dirs=$( { unpack "$target/aars-main.txt" "$target/classes"; unpack "$target/aars-test.txt" "$target/test-classes"; } )
for dir in $dirs; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        case ":$packages:" in *":$pkg:"*) ;; *) packages="$packages:$pkg" ;; esac
    fi
done

common=(package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -A src/main/assets "${res_args[@]}")
# Library R classes (non-final ids) and the resource table that Robolectric reads.
aapt "${common[@]}" -m -J "$target/generated-sources/r" --extra-packages "$packages" \
    --non-constant-id -F "$target/resources.ap_"
# The app's own R with final ids (the same ids), for its `case R.id.x:` labels.
rm -rf "$target/r-final" && mkdir -p "$target/r-final"
aapt "${common[@]}" -m -J "$target/r-final"
cp "$target/r-final/com/app/vipc/R.java" "$target/generated-sources/r/com/app/vipc/R.java"
