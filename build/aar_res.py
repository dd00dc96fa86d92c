#!/usr/bin/env python3
"""Rewrites the values files of unpacked AARs into the form Debian's aapt (v1) reads.

AARs are built by aapt2, which accepts forms that aapt v1 rejects: <id name=".."/> in values,
a format given again on an android: attribute inside a declare-styleable, and @id/ references to ids
that another file declares (aapt v1 wants @+id/ there).
Usage: aar_res.py RES_DIR...
"""
import pathlib, re, sys

ID = re.compile(r'<id name="([^"]+)"\s*/>')
ANDROID_ATTR = re.compile(r'<attr ([^>]*?)name="(android:[^"]+)"([^>]*?)(/?)>')


def android_attr(m):
    attrs = re.sub(r'\s*format="[^"]*"', '', m.group(1) + m.group(3))
    return '<attr %sname="%s"%s%s>' % (attrs.strip() + ' ' if attrs.strip() else '', m.group(2), '', m.group(4))


def fix(path):
    text = path.read_text(encoding='utf-8')
    new = ID.sub(r'<item type="id" name="\1"/>', text)
    new = ANDROID_ATTR.sub(android_attr, new)
    if new != text:
        path.write_text(new, encoding='utf-8')


def fix_ids(path):
    text = path.read_text(encoding='utf-8')
    new = text.replace('"@id/', '"@+id/')
    if new != text:
        path.write_text(new, encoding='utf-8')


for res in sys.argv[1:]:
    for f in pathlib.Path(res).glob('values*/*.xml'):
        fix(f)
    for f in pathlib.Path(res).glob('layout*/*.xml'):
        fix_ids(f)
