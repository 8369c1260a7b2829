#!/usr/bin/env bash
# Packages src/main/res into target/app.ap_ with Debian's aapt, every resource pinned to its
# number in R.java: writes values/public.xml (resources that res/ defines) and values/ids.xml
# (every R.id name) into target/res-pinned, which aapt reads as a second -S.
set -euo pipefail
cd "$(dirname "$0")/.."
R=src/main/java/lordalix/bod/com/R.java
RES=src/main/res
T=${RES_TARGET:-target}
OUT=$T/res-pinned/values
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$OUT"

# names that res/ defines, as "type name"
{
  for f in "$RES"/*/*; do
    dir=$(basename "$(dirname "$f")"); type=${dir%%-*}
    [ "$type" = values ] && continue
    name=$(basename "$f"); echo "$type ${name%%.*}"
  done
  cat "$RES"/values*/*.xml 2>/dev/null | tr '\n' ' ' | grep -oE '<(color|string|dimen|style|attr|array|string-array|integer-array|bool|integer|item type="[a-z]+")[^>]* name="[^"]+"' |
    sed -E 's/^<item type="([a-z]+)".*name="([^"]+)"/\1 \2/; s/^<(string-array|integer-array)[^>]* name="([^"]+)"/array \2/; s/^<([a-z]+)[^>]* name="([^"]+)"/\1 \2/' |
    sed -E 's/^(style [^ ]*)/\1/' | awk '{gsub(/\./,"_",$2); print}'
} | sort -u > $T/defined.txt

awk -v defined=$T/defined.txt '
  BEGIN { while ((getline l < defined) > 0) have[l] = 1
          print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" > "'"$OUT"'/public.xml"
          print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" > "'"$OUT"'/ids.xml" }
  /public static final class/ { type = $5 }
  /public static final int [A-Za-z_0-9]+ = 0x/ {
    name = $5; id = $7; sub(/;/, "", id)
    if (type == "id") print "    <item type=\"id\" name=\"" name "\"/>" > "'"$OUT"'/ids.xml"
    if (type == "id" || (type " " name) in have)
      print "    <public type=\"" type "\" name=\"" name "\" id=\"" id "\"/>" > "'"$OUT"'/public.xml"
  }
  END { print "</resources>" > "'"$OUT"'/public.xml"; print "</resources>" > "'"$OUT"'/ids.xml" }
' "$R"

aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S "$RES" -S $T/res-pinned \
  -I "$FRAMEWORK" -F $T/app.ap_
