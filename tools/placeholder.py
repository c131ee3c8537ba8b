#!/usr/bin/env python3
"""Writes missing art as a plain placeholder: a small solid PNG (one shape).
usage: tools/placeholder.py res/drawable/NAME.png '#RRGGBB' [size]"""
import struct, sys, zlib

path, colour = sys.argv[1], sys.argv[2].lstrip("#")
size = int(sys.argv[3]) if len(sys.argv) > 3 else 24
rgb = bytes.fromhex(colour[-6:])
raw = b"".join(b"\0" + rgb * size for _ in range(size))

def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

with open(path, "wb") as f:
    f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))
