#!/usr/bin/env bash
# Fails when aapt's R ($1) gives a resource another id than the given R.java ($2), or names one
# that the given R.java lacks.
set -eu
pairs() { # class.name=value for each int field, values in decimal
  perl -ne 'if (/class (\w+)\s*\{/) { $c = $1 }
            elsif (/\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|-?\d+)\s*;/) {
              ($n, $v) = ($1, $2); $v = hex($v) if $v =~ /^0x/; print "$c.$n=$v\n" }' "$1" | sort
}
bad=$(comm -23 <(pairs "$1") <(pairs "$2"))
if [ -n "$bad" ]; then
  echo "aapt's R disagrees with the given R.java:"; echo "$bad"; exit 1
fi
