#!/bin/bash
# Copies src/main/java into target/build-src, less the paths that excluded-sources.txt lists (one a
# line: a file, or a folder ending in /; # starts a comment). What is left is what the app compiles.
set -e
cd "$(dirname "$0")"
T=target/build-src; rm -rf $T; mkdir -p $T
grep -v '^\s*\(#\|$\)' excluded-sources.txt | sed 's/\s*#.*//' > target/excluded.lst || true
(cd ../src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') \
  | python3 -c '
import sys
ex = [l.strip() for l in open("target/excluded.lst") if l.strip()]
dirs = tuple(e for e in ex if e.endswith("/")); files = set(e for e in ex if not e.endswith("/"))
for p in sys.stdin:
    p = p.strip()
    if p not in files and not p.startswith(dirs): print(p)
' > target/included.lst
tar -C ../src/main/java -cf - -T target/included.lst | tar -C $T -xf -
# A developer's own scratch sources (app/local-src, kept out of git) compile on top when present.
[ ! -d local-src ] || cp -r local-src/. $T/
