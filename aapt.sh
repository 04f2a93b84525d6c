#!/usr/bin/env bash
# Build step run by Maven in generate-sources: Maven puts no AAR on a class path, so this unpacks
# each AAR that it resolved (target/aars.txt, target/test-aars.txt) into target/classes or, for
# test-only ones, target/test-classes, then runs aapt once over the app's and the AARs' resources
# to write the R classes and target/resources.apk, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

res=()
pkgs=()
n=0
runtime=" $(tr ':' ' ' < "$t/aars.txt") "

unpack() { # $1: list of AARs, $2: where their classes go, $3: "test" to skip the runtime ones
	local aars aar d j
	IFS=: read -ra aars < "$1" || true
	for aar in "${aars[@]}"; do
		[ -n "$aar" ] || continue
		if [ "${3:-}" = test ] && [[ "$runtime" == *" $aar "* ]]; then continue; fi
		n=$((n + 1))
		d="$t/aar/$n"
		unzip -qo "$aar" -d "$d"
		[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
		for j in "$d"/libs/*.jar; do
			[ -f "$j" ] && unzip -qo "$j" -d "$2"
		done
		[ "${3:-}" = test ] && continue
		[ -d "$d/res" ] && res+=(-S "$d/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
	done
}

unpack "$t/aars.txt" "$t/classes"
unpack "$t/test-aars.txt" "$t/test-classes" test

extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk \
	-S src/main/res "${res[@]}" \
	-A src/main/assets \
	--extra-packages "$extra" \
	-J "$t/generated-sources/r" \
	-F "$t/resources.apk"
