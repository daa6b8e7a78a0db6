#!/usr/bin/env python3
"""Pins the resources in src/main/res to the ids of the checked-in R.java.

Writes src/main/res/values/public.xml (each resource of R.java that res/ holds) and ids.xml (every id of R.java),
so that aapt gives the compiled resources the values the code was compiled with. Both files are generated.
"""
import glob
import os
import re
import sys

root = sys.argv[1] if len(sys.argv) > 1 else '.'
res = os.path.join(root, 'src/main/res')
r_java = open(os.path.join(root, 'src/main/java/com/velverio/ms/R.java'), encoding='utf-8').read()

ids = {}
for block in re.finditer(r'class (\w+) \{(.*?)\}', r_java, re.S):
    for name, value in re.findall(r'int (\w+)=(0x[0-9a-f]+);', block.group(2)):
        ids[(block.group(1), name)] = value

held = {('id', name) for kind, name in ids if kind == 'id'}
for path in glob.glob(os.path.join(res, '*', '*')):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    if folder == 'values':
        if os.path.basename(path) in ('public.xml', 'ids.xml'):
            continue
        text = open(path, encoding='utf-8').read()
        for kind, name in re.findall(r'<(string|color|style|dimen|array|string-array)\s+name="([^"]+)"', text):
            held.add((kind.replace('string-array', 'array'), name))
    else:
        held.add((folder, os.path.basename(path).split('.')[0]))

with open(os.path.join(res, 'values/ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(k for k in ids if k[0] == 'id'):
        out.write('    <item type="id" name="%s"/>\n' % name)
    out.write('</resources>\n')

with open(os.path.join(res, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(held):
        r_name = name.replace('.', '_')
        if (kind, r_name) in ids:
            out.write('    <public type="%s" name="%s" id="%s"/>\n' % (kind, name, ids[(kind, r_name)]))
    out.write('</resources>\n')
