#!/usr/bin/env python3
"""Finds the source files that compile now and rewrites build/excluded-sources.txt.

Usage: build/find_compiling.py [--build-dir DIR] [candidate glob ...]
Starts from the current list, takes the candidates (default: every file the list names) off it,
then compiles again and again, putting back each file that kotlinc or javac reports an error in,
until the build compiles. Lines of the list that end in '# keep' stay as they are.
"""
import glob, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'build', 'excluded-sources.txt')
args = sys.argv[1:]
build_dir = os.path.join(ROOT, 'target')
if args[:1] == ['--build-dir']:
    build_dir, args = os.path.abspath(args[1]), args[2:]

keep, listed = [], []
for line in open(LIST):
    s = line.strip()
    if not s or s.startswith('#'):
        continue
    (keep if s.endswith('# keep') else listed).append(s.split('#')[0].strip())


def expand(patterns):
    out = set()
    for p in patterns:
        out.update(os.path.relpath(x, ROOT) for x in glob.glob(os.path.join(ROOT, p), recursive=True) if os.path.isfile(x))
    return out


excluded = expand(listed)
candidates = expand(args) if args else set(excluded)
excluded -= candidates


def write():
    with open(LIST, 'w') as f:
        f.write('# Source files not built yet, one path or glob a line (build/android_build.py reads it;\n'
                '# build/find_compiling.py rewrites it; a line ending in "# keep" stays).\n')
        for k in keep:
            f.write(k + '  # keep\n')
        for x in sorted(excluded):
            f.write(x + '\n')


src = os.path.join(build_dir, 'build-src') + '/'
while True:
    write()
    r = subprocess.run(['mvn', '-o', '-B', 'clean', 'compile', '-Dbuild.dir=' + build_dir], cwd=ROOT,
                       capture_output=True, text=True)
    if r.returncode == 0:
        print('compiles; excluded:', len(excluded))
        break
    bad = set()
    errors = '\n'.join(l for l in r.stdout.splitlines() if l.startswith(('[ERROR]', 'e: ')))
    for m in re.finditer(re.escape(src) + r'([^\s:\[]+\.(?:kt|java))', errors):
        rel = m.group(1)
        for base in ('src/main/java', 'stubs/sdk'):
            if os.path.isfile(os.path.join(ROOT, base, rel)):
                bad.add(os.path.join(base, rel))
    bad -= excluded
    if not bad:
        print(r.stdout[-5000:])
        sys.exit('build fails, but names no file to take out')
    print('taking out', len(bad))
    excluded |= bad
