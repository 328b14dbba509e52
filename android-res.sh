#!/bin/bash
# Merges the resources of an app (its manifest and res/) with every adapter module's res/ through aapt,
# writes R for each of their packages, the resource table (resources.ap_) and the
# test_config.properties that points Robolectric at them.
# Usage: android-res.sh MANIFEST JAVA_OUT CLASSES_OUT [RES_DIR ...]
set -e
MANIFEST=$(realpath "$1"); JAVA_OUT=$2; CLASSES_OUT=$3; shift 3
ROOT=$(dirname "$(realpath "$0")")
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
RES_ARGS=(); PACKAGES=()
for res in "$@" "$ROOT"/0*_adapter/src/main/res; do
    [ -d "$res" ] || continue
    RES_ARGS+=(-S "$(realpath "$res")")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$res/../AndroidManifest.xml" 2>/dev/null | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PACKAGES+=("$pkg")
done
mkdir -p "$JAVA_OUT" "$CLASSES_OUT/com/android/tools"
APK=$(realpath "$CLASSES_OUT")/resources.ap_
EXTRA=()
[ ${#PACKAGES[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PACKAGES[*]}")")
aapt package -f -m --non-constant-id --auto-add-overlay "${EXTRA[@]}" -M "$MANIFEST" "${RES_ARGS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$JAVA_OUT" -F "$APK"
cat > "$CLASSES_OUT/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PACKAGE
PROPS
