#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from what src/main/res holds.

Every resource written is pinned to its id in the given R.java, so aapt's R agrees with it.
Run after adding resources: python3 tools/gen-public.py
"""
import os
import re
import sys

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
RES = os.path.join(ROOT, "src/main/res")
R_JAVA = os.path.join(ROOT, "src/main/java/com/elbetor/app/R.java")
GENERATED = ("public.xml", "ids.xml")

given = {}
kind = None
for line in open(R_JAVA, encoding="utf-8"):
    m = re.search(r"class (\w+)\s*\{", line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
    if m and kind != "styleable":
        given[(kind, m.group(1))] = int(m.group(2), 0)

found = set()
ids = set()
for folder in sorted(os.listdir(RES)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(RES, folder))):
        path = os.path.join(RES, folder, name)
        text = open(path, encoding="utf-8", errors="ignore").read() if name.endswith(".xml") else ""
        ids.update(re.findall(r"@\+id/(\w+)", text))
        if kind != "values":
            found.add((kind, name.split(".")[0]))
        elif name not in GENERATED:
            for tag, name_ in re.findall(r"<(string|color|dimen|style|attr|string-array|integer|bool)\s[^>]*?name=\"([\w.]+)\"", text):
                found.add(({"string-array": "array"}.get(tag, tag), name_))
            for type_, name_ in re.findall(r"<item\s+type=\"(\w+)\"\s+name=\"(\w+)\"", text):
                found.add((type_, name_))
for i in ids:
    found.add(("id", i))

missing = sorted(k for k in found if (k[0], k[1].replace(".", "_")) not in given)
if missing:
    sys.exit("not in R.java: " + ", ".join("%s/%s" % k for k in missing))

with open(os.path.join(RES, "values/public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(found, key=lambda k: given[(k[0], k[1].replace(".", "_"))]):
        out.write('    <public type="%s" name="%s" id="0x%08x"/>\n'
                  % (kind, name, given[(kind, name.replace(".", "_"))]))
    out.write("</resources>\n")
with open(os.path.join(RES, "values/ids.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(ids, key=lambda n: given[("id", n)]):
        out.write('    <item type="id" name="%s"/>\n' % name)
    out.write("</resources>\n")
