#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (Maven puts no AAR on a class path),
# then runs Debian's aapt to write every R class and the resource apk that Robolectric reads.
# Arguments: the build directory, the folder for R sources, the resource apk to write.
set -euo pipefail
target=$1 rdir=$2 apk=$3
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/test-classes" "$rdir" "$(dirname "$apk")"
res=() packages=(com.vallevan.karurbasketball)
for scope in main test; do
    into=$target/classes
    [ "$scope" = test ] && into=$target/test-classes
    for aar in "$target/aar/$scope"/*.aar; do
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
        dir=$target/aar/unpacked/$name
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$into" -x 'META-INF/*'
        done
        [ "$scope" = test ] && continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$package" ] && packages+=("$package")
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$extra" -J "$rdir" -F "$apk"
