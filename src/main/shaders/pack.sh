#!/bin/bash
# Builds the asset data/p.png read by WallpaperRenderer: 23 zero header bytes, then chunks 0..58
# back to back, each zero-padded to its size in the chunkSizes literal of WallpaperRenderer.java.
#   0: custom.frag   13: multi.frag   (gzip -9n)
#   1-12, 14-25: vert.glsl with its //TIP line replaced by line b+1 of tips.txt (gzip -9n), where
#     behaviour b uses chunk 4 for b=0, chunk b for b=1..3, chunk b+1 for b=4..11, plus 13 in multi mode
#   26-58: src/main/res/drawable/t1s.png .. t33s.png as they are
# Usage, from the repo root: bash src/main/shaders/pack.sh OUTFILE
# Fails if a source is missing or a chunk is larger than its size.
set -euo pipefail
out=${1:?usage: pack.sh OUTFILE}
dir=src/main/shaders
die() { echo "pack.sh: $*" >&2; rm -f "$out"; exit 1; }
java=src/main/java/com/bradavex/poweroflifelivewallpaper/WallpaperRenderer.java
sizes=($(sed -n 's/.*chunkSizes *= *new int\[\] *{\([0-9, ]*\)}.*/\1/p' "$java" | tr , ' '))
(( ${#sizes[@]} == 59 )) || die "expected 59 chunk sizes in $java, found ${#sizes[@]}"
for f in vert.glsl tips.txt custom.frag multi.frag; do [[ -f $dir/$f ]] || die "missing $dir/$f"; done
mapfile -t tips < "$dir/tips.txt"
(( ${#tips[@]} == 12 )) || die "tips.txt must have 12 lines"

vertex() {  # print vert.glsl with the //TIP line replaced by the tip line of behaviour $1
  local line
  while IFS= read -r line; do
    [[ $line == //TIP ]] && line=${tips[$1]}
    printf '%s\n' "$line"
  done < "$dir/vert.glsl"
}

chunk() {  # print chunk $1 unpadded
  local c=$1 b
  if (( c == 0 )); then gzip -9n < "$dir/custom.frag"
  elif (( c == 13 )); then gzip -9n < "$dir/multi.frag"
  elif (( c < 26 )); then
    b=$(( c > 13 ? c - 13 : c ))
    b=$(( b == 4 ? 0 : b > 4 ? b - 1 : b ))
    vertex "$b" | gzip -9n
  else
    f=src/main/res/drawable/t$(( c - 25 ))s.png
    [[ -f $f ]] || die "missing $f"
    cat "$f"
  fi
}

mkdir -p "$(dirname "$out")"
tmp=$(mktemp); trap 'rm -f "$tmp"' EXIT
head -c 23 /dev/zero > "$out"
for c in "${!sizes[@]}"; do
  chunk "$c" > "$tmp" || die "chunk $c failed"
  n=$(stat -c %s "$tmp")
  (( n <= sizes[c] )) || die "chunk $c is $n bytes, larger than its size ${sizes[c]}"
  cat "$tmp" >> "$out"
  head -c $(( sizes[c] - n )) /dev/zero >> "$out"
done
