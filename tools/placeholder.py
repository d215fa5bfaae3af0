#!/usr/bin/env python3
"""Writes plain placeholder art: one solid square PNG per drawable name, in src/main/res/drawable
or in the folder that --out names.

python3 tools/placeholder.py [--out DIR] NAME[=RRGGBB] ...   (without a colour, one is taken from the name)
"""
import hashlib
import os
import struct
import sys
import zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "../src/main/res/drawable")


def png(rgb, size=24):
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


args = sys.argv[1:]
if args[:1] == ["--out"]:
    OUT, args = args[1], args[2:]
os.makedirs(OUT, exist_ok=True)
for arg in args:
    name, _, colour = arg.partition("=")
    if colour:
        rgb = bytes.fromhex(colour)
    else:  # a mid-tone from the name, so that white or black text stays readable on it
        digest = hashlib.md5(name.encode()).digest()
        rgb = bytes(64 + b % 128 for b in digest[:3])
    with open(os.path.join(OUT, name + ".png"), "wb") as f:
        f.write(png(rgb))
