#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes where javac and the tests see them, and links the app's and the libraries' resources with
# aapt2 into target/app.apk (read by Robolectric) and the R classes.
set -euo pipefail
out=target
rm -rf "$out/aar" "$out/flat" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/flat" "$out/classes" "$out/generated-sources/r"
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$out/aar/$name"
    if [ -f "$out/aar/$name/classes.jar" ]; then
        unzip -qo "$out/aar/$name/classes.jar" -d "$out/classes"
    fi
    if [ -d "$out/aar/$name/res" ]; then
        aapt2 compile --dir "$out/aar/$name/res" -o "$out/flat/$name.zip"
    fi
done
aapt2 compile --dir src/main/res -o "$out/flat/app.zip"

# Each library is an overlay, as is the app last, so that a resource that two of them define (core
# and appcompat both have some colours) is taken once.
overlays=()
for flat in "$out"/flat/*.zip; do
    overlays+=(-R "$flat")
done

# androidx.core's R is checked in (src/main/java/androidx/core/R.java): pin its ids so that core's
# own code finds its resources. Style names stand there with "_" for ".".
awk '/static final class/ { type = $5 }
     type != "styleable" && /public static final int [A-Za-z0-9_]+ = [0-9]+;/ {
         name = $5; if (type == "style") gsub("_", ".", name)
         printf "org.pelvibex.book:%s/%s = 0x%08x\n", type, name, $7
     }' src/main/java/androidx/core/R.java > "$out/stable-ids.txt"

aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml \
    --stable-ids "$out/stable-ids.txt" \
    --java "$out/generated-sources/r" \
    --extra-packages androidx.appcompat:androidx.coordinatorlayout \
    --auto-add-overlay \
    -o "$out/app.apk" "${overlays[@]}"
