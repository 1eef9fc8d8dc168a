#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; run by pom.xml in generate-sources, after the
# AARs have been copied into target/aar.
#  1. each AAR is unpacked into target/aar/<artifact>/; its classes.jar (and libs/*.jar) goes into target/classes, so javac and the tests
#     see the library classes;
#  2. the content database asset is built from src/main/sql/ielts_writing.sql;
#  3. Debian's aapt links the app's and every library's resources into target/resources.ap_ and
#     writes R for the app and for each library package;
#  4. test_config.properties tells Robolectric where the linked resources, manifest and assets are.
set -euo pipefail
cd "$(dirname "$0")/.."
target="$PWD/target"
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/assets" "$target/generated-sources/r" \
    "$target/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=()
for file in "$target"/aar/*.aar; do
    aar="${file%.aar}/"
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
    rm -rf "$target/classes/META-INF"
    [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] && res_args+=(-S "$aar"res)
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)
    [ -n "$package" ] && packages+=("$package")
done

rm -f "$target/assets/ielts_writing.sqlite"
sqlite3 "$target/assets/ielts_writing.sqlite" < src/main/sql/ielts_writing.sql

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A "$target/assets" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.syrovo.ieltswritingsolution
EOF
