#!/usr/bin/env bash
# Does for Maven what Android's own build would: puts each AAR's classes on the class path
# (test libraries' on the test class path), makes the R classes of the app and of every library
# from their resources with Debian's aapt, and tells Robolectric where the manifest and the
# compiled resources are.
set -euo pipefail
target=$PWD/target
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" \
    "$target/generated-sources/r"
resources=(-S src/main/res)
packages=()

# unpack AAR CLASSES: unzips the AAR into its own folder, left in $dir, and its classes.jar
# into CLASSES.
unpack() {
    dir=$target/aar/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$2" && jar xf "$dir/classes.jar" && rm -rf META-INF)
    fi
}

for aar in "$target"/aars/*.aar; do
    unpack "$aar" "$target/classes"
    if [ -d "$dir/res" ]; then
        resources+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/test-aars/*.aar; do
    unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.ixtenex.gfxtoolforpubg
PROPERTIES
