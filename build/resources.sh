#!/usr/bin/env bash
# Android build step that Maven runs before compiling (see pom.xml):
# - unpacks every AAR that Maven copied to target/aar and puts its classes.jar into
#   target/classes, so that javac and surefire find them;
# - runs Debian's aapt over the app's resources and every AAR's res/: the R classes (the app's
#   and each library's package) into target/generated-sources/r, the resource package into
#   target/resources.ap_;
# - writes the test config that makes Robolectric load that package.
set -euo pipefail
target=$1
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar-unpacked
gen=$target/generated-sources/r

if [ ! -f "$aars/.done" ]; then
    rm -rf "$aars"; mkdir -p "$aars" "$target/classes"
    for aar in "$target"/aar/*.aar; do
        dir=$aars/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -q -o "$dir/classes.jar" -d "$target/classes"
        fi
    done
    touch "$aars/.done"
fi

res_args=(-S "$root/src/main/res")
packages=()
for dir in "$aars"/*/; do
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
asset_args=()
if [ -d "$root/src/main/assets" ]; then asset_args=(-A "$root/src/main/assets"); fi

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
{
    echo "android_resource_apk=$target/resources.ap_"
    echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
    echo "android_custom_package=com.garroto.sm_parent"
    if [ -d "$root/src/main/assets" ]; then echo "android_merged_assets=$root/src/main/assets"; fi
} > "$config/test_config.properties"
