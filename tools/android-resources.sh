#!/bin/sh
# Android part of the Maven build, run by exec-maven-plugin in generate-sources
# (Maven has already copied every AAR dependency to target/aars/).
#   1. unzip each AAR to target/aar/<name>/ and its classes.jar + libs/*.jar into
#      target/classes, which is on javac's and the tests' class path;
#   2. patch the few aapt2-only forms in AAR resources that Debian's aapt (v1) rejects;
#   3. aapt: src/main/res + every AAR's res/ -> target/resources.ap_ (what Robolectric
#      loads) and target/generated-sources/r/**/R.java for the app package, for our
#      own module packages, and for every AAR package whose code reads its own R;
#   4. tell Robolectric where the manifest and resources.ap_ are.
# Usage: tools/android-resources.sh AAPT FRAMEWORK_RES_APK "OUR_R_PACKAGES" "SKIP_R_PACKAGES"
set -eu
AAPT=$1 FRAMEWORK=$2 OUR_PACKAGES=$3 SKIP_PACKAGES=$4
T=target
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null; then
  echo "needs Debian's aapt, framework-res.apk and unzip: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
PACKAGES=$OUR_PACKAGES
RES=
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case " $SKIP_PACKAGES " in *" $pkg "*) continue ;; esac
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -qa "$(echo "$pkg" | tr . /)/R\\$"; then
    PACKAGES="$PACKAGES:$pkg"
  fi
done

# aapt v1 lacks <id name=".."/>, format= on android: attrs in declare-styleable,
# and forward references to ids declared later in the same file.
find $T/aar -path '*/res/*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#"@id/#"@+id/#g' {} +

ASSETS=
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
# the first -S wins where two define the same resource: the app's own res/ comes first
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res $RES $ASSETS \
  -F $T/resources.ap_ -J $T/generated-sources/r --extra-packages "$PACKAGES"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
PROPS
echo "aapt: resources.ap_ and R for $PACKAGES"
