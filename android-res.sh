#!/bin/bash
# Merges the resources of an app (its manifest and res/), and of every adapter module, through aapt,
# writes R for each of their packages, the resource table (resources.ap_) and the
# test_config.properties that points Robolectric at them.
# Usage: android-res.sh all|app MANIFEST JAVA_OUT CLASSES_OUT [RES_DIR ...]   ("app": without the adapters)
set -e
MODE=$1; MANIFEST=$(realpath "$2"); JAVA_OUT=$3; CLASSES_OUT=$4; shift 4
ROOT=$(dirname "$(realpath "$0")")
ADAPTER_RES=()
[ "$MODE" = all ] && ADAPTER_RES=("$ROOT"/0*_adapter/src/main/res)
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
RES_ARGS=(); PACKAGES=()
for res in "$@" "${ADAPTER_RES[@]}"; do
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
