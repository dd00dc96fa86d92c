#!/usr/bin/env python3
"""Keeps build/excluded-sources.txt: the files under src/main/java (and, prefixed stubs/, the stand-ins
in stubs/ that lean on them) that javac or kotlinc still reject.

Compiles with Maven (README's JAVA_HOME) and adds each file that an error names to the list, again and
again, until the build compiles. With --fresh it starts from an empty list, so that every file that
compiles now leaves the list.
Usage: build/exclusions.py [--fresh] [--build-dir DIR]
"""
import argparse, os, pathlib, re, subprocess, sys

ROOT = pathlib.Path(__file__).resolve().parent.parent
LIST = ROOT / 'build' / 'excluded-sources.txt'
NAMED = re.compile(r'included-(src|stubs)/([^\s:\[\]]+?\.(?:java|kt))\b')


def read():
    if not LIST.exists():
        return set()
    return {l.strip() for l in LIST.read_text().splitlines() if l.strip() and not l.startswith('#')}


def write(paths):
    LIST.write_text(''.join(p + '\n' for p in sorted(paths)))


def compile_once(build_dir):
    cmd = ['mvn', '-o', '-B', 'compile', f'-Dbuild.dir={build_dir}']
    out = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True).stdout
    return 'BUILD SUCCESS' in out, out


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--fresh', action='store_true')
    ap.add_argument('--build-dir', default=str(ROOT / 'target'))
    args = ap.parse_args()
    excluded = set() if args.fresh else read()
    sources = {str(p.relative_to(ROOT / 'src/main/java')) for p in (ROOT / 'src/main/java').rglob('*') if p.suffix in ('.java', '.kt')}
    sources |= {str(p.relative_to(ROOT)) for p in (ROOT / 'stubs').rglob('*') if p.suffix in ('.java', '.kt')}
    excluded &= sources
    write(excluded)
    for round_ in range(1, 200):
        ok, out = compile_once(args.build_dir)
        if ok:
            print(f'round {round_}: compiles; {len(excluded)} files excluded')
            return 0
        errors = [l for l in out.splitlines() if l.startswith('[ERROR]') or l.startswith('e: ')]
        named = {('stubs/' if m.group(1) == 'stubs' else '') + m.group(2) for l in errors for m in NAMED.finditer(l)} & sources
        new = named - excluded
        if not new:
            print('\n'.join(errors[:80]))
            print(f'round {round_}: errors outside the excludable sources; stopped', file=sys.stderr)
            return 1
        excluded |= new
        write(excluded)
        print(f'round {round_}: +{len(new)}, {len(excluded)} excluded', flush=True)
    return 1


if __name__ == '__main__':
    sys.exit(main())
