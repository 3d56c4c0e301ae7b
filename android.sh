#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes on the class path (androidx.test ones on the test class
# path only), makes R and the resource package with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
for aar in "$t"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  case $(basename "$d") in
    androidx.test.*) out=$t/test-classes ;;
    *) out=$t/classes; [[ -d $d/res ]] && res+=(-S "$d/res") ;;
  esac
  [[ -f $d/classes.jar ]] && (cd "$out" && jar xf "$d/classes.jar")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.arch.lifecycle:com.github.paolorotolo.appintro
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.mivario.morelikes
PROPS
