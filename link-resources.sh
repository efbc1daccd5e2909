#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources) from the project's root, after the AARs are copied to
# target/aar-main and target/aar-test. It unpacks them and puts their classes in target/classes or
# target/test-classes, links the app's manifest and res/ with the AARs' res/ through Debian's aapt
# into target/resources.ap_ (aapt writes the libraries' R classes; the committed R.java stays the
# app's R), and writes the test_config.properties that Robolectric reads.
set -euo pipefail
shopt -s nullglob
target=target
rm -rf $target/aar $target/generated-sources/r
mkdir -p $target/aar $target/classes $target/test-classes/com/android/tools $target/generated-sources/r
resources=(-S src/main/res)
packages=()
for scope in main test; do
  classes=$target/classes
  [ $scope = main ] || classes=$target/test-classes
  for aar in $target/aar-$scope/*/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $classes; fi
    done
    if [ $scope = main ] && [ -d "$dir/res" ]; then
      # aapt v1 rejects <id name="x"/>.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
      resources+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${resources[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -m -J $target/generated-sources/r -F $target/resources.ap_
rm $target/generated-sources/r/com/melnenix/reverse_video/R.java
cat > $target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.melnenix.reverse_video
EOF
