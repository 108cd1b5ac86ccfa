#!/usr/bin/env python3
"""The Android part of the Maven build (Maven has no Android plugin here).

Usage: android_build.py <target dir> <framework-res.apk>
1. Copies src/main/java and stubs/sdk into <target>/build-src, less the files that
   build/excluded-sources.txt names (the files not built yet, one path or glob a line).
2. Unpacks each AAR of <target>/aar/main: its classes.jar and libs/*.jar into
   <target>/classes, its res/ into <target>/aar-res (with the aapt2-only syntax that
   Debian's aapt1 rejects rewritten); test-only AARs into <target>/test-classes.
3. Runs aapt over src/main/res and the AAR resources: <target>/resources.ap_, R of
   com.nortatra.news and, from each library's R.txt, the R of each library package.
4. Writes Robolectric's test_config.properties into <target>/test-config.
5. The slide app (com.landaria) as its own app: aapt2 over src/slide and the AAR resources, with the
   ids of the committed com/landaria/R.java as stable ids, giving <target>/slide-resources.ap_,
   the slide ids of each library R and <target>/slide-test-config.
With --slide-classes <target> (after compile): <target>/slide-classes, a copy of <target>/classes
whose library R classes carry the slide table's ids.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET, FRAMEWORK = sys.argv[1], sys.argv[-1]
APP_PACKAGE = 'com.nortatra.news'
# the project's own library packages whose code imports an R of its own
OWN_R_PACKAGES = ['com.nortatra.android.commonsdk', 'com.nortatra.android.commonres', 'io.galvafen.library.mvp',
                  'io.library.android.appupdater', 'com.handmark.pulltorefresh.library']
FRAMEWORK_API = 29


def copy_sources():
    out = os.path.join(TARGET, 'build-src')
    shutil.rmtree(out, ignore_errors=True)
    patterns = []
    with open(os.path.join(ROOT, 'build', 'excluded-sources.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                patterns.append(line)
    excluded = set()
    for p in patterns:
        excluded.update(os.path.relpath(x, ROOT) for x in glob.glob(os.path.join(ROOT, p), recursive=True))
    for base in ('src/main/java', 'stubs/sdk'):
        for d, _, files in os.walk(os.path.join(ROOT, base)):
            for name in files:
                src = os.path.join(d, name)
                rel = os.path.relpath(src, ROOT)
                if rel in excluded or not name.endswith(('.java', '.kt')):
                    continue
                dst = os.path.join(out, os.path.relpath(src, os.path.join(ROOT, base)))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(src, dst)


def macros_of(z):
    found = {}
    for n in z.namelist():
        if n.startswith('res/values') and n.endswith('.xml'):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode('utf-8')):
                found[m.group(1)] = m.group(2).strip()
    return found


def fix_values(text):
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<item name="android:(lStar|[a-zA-Z]+Bc?[^"]*BuildVariant)"[^>]*>[^<]*</item>', '', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<item name="[^"]+"[^>]*>\s*@android:color/system_[^<]*</item>', '', text)
    text = re.sub(r'<item name="[^"]+"[^>]*>\s*@android:(attr|style|dimen)/[^<]*\b(Material3|DeviceDefault\.Resources|textAppearanceMaterial|dialogCornerRadius)[^<]*</item>', '', text)
    text = re.sub(r'(<dimen name="[^"]+">)\s*\d+%\s*(</dimen>)', r'\g<1>0dp\2', text)

    def dedupe(m):
        seen, parts = set(), []
        for a in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)', m.group(2), flags=re.S):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name not in seen:
                seen.add(name)
                parts.append(a.group(0))
        return m.group(1) + '\n'.join(parts) + m.group(3)
    return re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', dedupe, text, flags=re.S)


def api_of(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return int(m.group(1)) if m else 0


def unpack_aars():
    classes = os.path.join(TARGET, 'classes')
    res_root = os.path.join(TARGET, 'aar-res')
    shutil.rmtree(res_root, ignore_errors=True)
    libs = []
    main = {os.path.basename(p) for p in glob.glob(os.path.join(TARGET, 'aar', 'main', '*.aar'))}
    for kind in ('main', 'test'):
        for aar in sorted(glob.glob(os.path.join(TARGET, 'aar', kind, '*.aar'))):
            if kind == 'test' and os.path.basename(aar) in main:
                continue
            dest = classes if kind == 'main' else os.path.join(TARGET, 'test-classes')
            os.makedirs(dest, exist_ok=True)
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        tmp = os.path.join(TARGET, 'aar-jar.tmp')
                        with open(tmp, 'wb') as f:
                            f.write(z.read(n))
                        with zipfile.ZipFile(tmp) as j:
                            for e in j.namelist():
                                if e.endswith(('.class', '.kotlin_module')) or (not e.endswith('/') and not e.startswith('META-INF/')):
                                    j.extract(e, dest)
                        os.remove(tmp)
                if kind != 'main':
                    continue
                manifest = z.read('AndroidManifest.xml').decode('utf-8')
                package = re.search(r'package="([^"]+)"', manifest).group(1)
                name = os.path.splitext(os.path.basename(aar))[0]
                rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in z.namelist() else ''
                res_dir = os.path.join(res_root, name)
                macros = macros_of(z)
                has_res = False
                for n in z.namelist():
                    if not n.startswith('res/') or n.endswith('/'):
                        continue
                    folder = n.split('/')[1]
                    if api_of(folder) > FRAMEWORK_API:
                        continue
                    data = z.read(n)
                    if n.endswith('.xml'):
                        text = data.decode('utf-8')
                        for _ in range(3):
                            text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                        if folder.startswith('values'):
                            text = fix_values(text)
                        else:
                            text = text.replace('"@id/', '"@+id/')
                        data = text.encode('utf-8')
                    path = os.path.join(res_dir, n)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(data)
                    has_res = True
                libs.append((package, rtxt, os.path.join(res_dir, 'res') if has_res else None))
    drop_undefined_attrs(glob.glob(os.path.join(res_root, '*', 'res', 'values*', '*.xml')))
    return libs


def drop_undefined_attrs(files):
    """aapt1 fails on a styleable that names an attr defined nowhere; aapt2 let it pass."""
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    defined = set()
    for text in texts.values():
        defined.update(re.findall(r'<attr\b[^>]*?name="([^"]+)"[^>]*?format=', text))
        defined.update(re.findall(r'<attr\b[^>]*?format="[^"]*"[^>]*?name="([^"]+)"', text))
        defined.update(re.findall(r'<attr\b[^>/]*?name="([^"]+)"[^>/]*>\s*(?:<!--.*?-->\s*)*<(?:enum|flag)', text, flags=re.S))
        top = re.sub(r'<declare-styleable\b.*?</declare-styleable>', '', text, flags=re.S)
        defined.update(re.findall(r'<attr\b[^>]*?name="([^"]+)"', top))
    for f, text in texts.items():
        new = re.sub(r'<declare-styleable\b.*?</declare-styleable>', lambda s: re.sub(
            r'<attr name="([^":]+)"\s*/>', lambda m: m.group(0) if m.group(1) in defined else '', s.group(0)),
            text, flags=re.S)
        if new != text:
            with open(f, 'w', encoding='utf-8') as out:
                out.write(new)


def run_aapt(libs):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    symbols = os.path.join(TARGET, 'r-symbols')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src/main/res')]
    for _, _, res in libs:
        if res:
            cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen, '--output-text-symbols', symbols, '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    ids = {}
    with open(os.path.join(symbols, 'R.txt')) as f:
        for line in f:
            kind, typ, name, value = line.rstrip('\n').split(' ', 3)
            ids[(typ, name)] = (kind, value)
    written = {APP_PACKAGE}
    for package, rtxt, _ in libs:
        if package in written:
            continue
        written.add(package)
        entries, lib_ids = [], dict(ids)
        styleable, members = None, []
        for line in rtxt.splitlines() + ['int[] styleable END { }']:
            parts = line.split(' ', 3)
            if len(parts) != 4:
                continue
            if parts[0] == 'int[]':
                if styleable:
                    entries += restyle(styleable, members, lib_ids)
                styleable, members = (parts[2], parts[3]), []
            elif parts[1] == 'styleable':
                members.append((parts[2], int(parts[3])))
            elif (parts[1], parts[2]) in ids:
                entries.append((parts[1], parts[2]))
        write_r(gen, package, entries, lib_ids)
    for package in OWN_R_PACKAGES:
        write_r(gen, package, list(ids), ids)


def restyle(styleable, members, ids):
    """A library's styleable with the attrs of this table: its android: attrs keep their ids (also
    those newer than the framework aapt links against, such as lStar), its own attrs take the
    table's ids; indices follow the sorted ids, as aapt sorts them."""
    name, array = styleable
    values = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', array)]
    attrs = []
    for member, index in members:
        attr = member[len(name) + 1:]
        if attr.startswith('android_'):
            attrs.append((values[index], member))
        elif ('attr', attr) in ids:
            attrs.append((int(ids[('attr', attr)][1], 16), member))
    attrs.sort()
    ids[('styleable', name)] = ('int[]', '{ %s }' % ', '.join('0x%08x' % a for a, _ in attrs))
    for i, (_, member) in enumerate(attrs):
        ids[('styleable', member)] = ('int', str(i))
    return [('styleable', name)] + [('styleable', m) for _, m in attrs]


def write_r(gen, package, entries, ids):
    by_type = {}
    for typ, name in entries:
        by_type.setdefault(typ, []).append(name)
    out = ['package %s;' % package, '', 'public final class R {']
    for typ in sorted(by_type):
        out.append('  public static final class %s {' % typ)
        for name in sorted(set(by_type[typ])):
            kind, value = ids[(typ, name)]
            out.append('    public static %s %s = %s;' % (kind.replace('[]', '[]'), name, value))
        out.append('  }')
    out.append('}')
    path = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(out) + '\n')


def test_config():
    d = os.path.join(TARGET, 'test-config', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


SLIDE_R = os.path.join(ROOT, 'src/main/java/com/landaria/R.java')


def run_slide(libs):
    """aapt1 wants attr as the first type, and R.java has anim there: this pass uses aapt2."""
    given = []
    text = open(SLIDE_R, encoding='utf-8').read()
    for typ, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', text, flags=re.S):
        for name, value in re.findall(r'public static int (\w+) = (0x[0-9a-fA-F]+|\d+);', body):
            given.append((typ, name, int(value, 0)))
    out = os.path.join(TARGET, 'slide-build')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(os.path.join(out, 'discarded-r'))
    package = re.search(r'package="([^"]+)"', open(os.path.join(ROOT, 'src/slide/AndroidManifest.xml')).read()).group(1)
    stable_ids = os.path.join(out, 'stable-ids.txt')
    with open(stable_ids, 'w') as f:
        f.writelines('%s:%s/%s = 0x%08x\n' % (package, typ, name, value) for typ, name, value in given)
    overlays = []
    # aapt2's later overlays win: the libraries in reverse, so the first wins as with aapt1, then the app
    for i, res in enumerate([res for _, _, res in reversed(libs) if res] + [os.path.join(ROOT, 'src/slide/res')]):
        flat = os.path.join(out, '%03d.zip' % i)
        subprocess.run(['aapt2', 'compile', '--legacy', '--dir', res, '-o', flat], check=True)
        overlays += ['-R', flat]
    symbols = os.path.join(TARGET, 'slide-symbols')
    os.makedirs(symbols, exist_ok=True)
    subprocess.run(['aapt2', 'link', '-o', os.path.join(TARGET, 'slide-resources.ap_'), '-I', FRAMEWORK,
                    '--manifest', os.path.join(ROOT, 'src/slide/AndroidManifest.xml'), '--stable-ids', stable_ids,
                    '--auto-add-overlay'] + overlays + ['-A', os.path.join(ROOT, 'src/slide/assets'),
                    '--java', os.path.join(out, 'discarded-r'), '--output-text-symbols', os.path.join(symbols, 'R.txt')],
                   check=True, stderr=subprocess.DEVNULL)
    ids = read_symbols(os.path.join(symbols, 'R.txt'))
    wrong = [(typ, name) for typ, name, value in given if (typ, name) in ids and int(ids[(typ, name)][1], 0) != value]
    if wrong:
        sys.exit('slide resources without their R.java ids: %s' % wrong[:10])
    gen = os.path.join(TARGET, 'slide-r-src')
    shutil.rmtree(gen, ignore_errors=True)
    written = {APP_PACKAGE, 'com.landaria'}
    for package, rtxt, _ in libs:
        if package not in written:
            written.add(package)
            entries = [tuple(l.split(' ', 3)[1:3]) for l in rtxt.splitlines() if len(l.split(' ', 3)) == 4]
            for typ, name in entries:
                # an android: attr newer than the framework used (android:lStar) reads the library's own attr
                alias = (typ, name.replace('_android_', '_', 1))
                if typ == 'styleable' and (typ, name) not in ids and '_android_' in name and alias in ids:
                    ids[(typ, name)] = ids[alias]
            write_r(gen, package, [e for e in entries if e in ids], ids)
    d = os.path.join(TARGET, 'slide-test-config', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/slide/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'slide-resources.ap_'))
        f.write('android_custom_package=com.landaria\n')


def read_symbols(path):
    ids = {}
    with open(path) as f:
        for line in f:
            kind, typ, name, value = line.rstrip('\n').split(' ', 3)
            ids[(typ, name)] = (kind, value)
    return ids


def slide_classes():
    classes, out = os.path.join(TARGET, 'classes'), os.path.join(TARGET, 'slide-classes')
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(classes, out, copy_function=os.link)
    sources = glob.glob(os.path.join(TARGET, 'slide-r-src', '**', 'R.java'), recursive=True)
    for src in sources:
        package_dir = os.path.join(out, os.path.relpath(os.path.dirname(src), os.path.join(TARGET, 'slide-r-src')))
        for old in glob.glob(os.path.join(package_dir, 'R.class')) + glob.glob(os.path.join(package_dir, 'R$*.class')):
            os.remove(old)
    if sources:
        subprocess.run(['javac', '-nowarn', '-d', out] + sources, check=True)


# Hidden (@SystemApi) framework methods that android-all holds but the public SDK an app compiles
# against does not; an app's own method of the same name (AppContext.getUser) clashes with them.
HIDDEN_API = {'android/content/Context.class': b'getUser', 'android/content/ContextWrapper.class': b'getUser'}


def drop_method(data, name):
    """The class file less its methods called name."""
    pos, pool, i = 10, {}, 1
    count = struct.unpack('>H', data[8:10])[0]
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            pool[i] = data[pos + 3:pos + 3 + length]
            pos += 3 + length
        else:
            pos += {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
        i += 2 if tag in (5, 6) else 1
    pos += 6
    pos += 2 + 2 * struct.unpack('>H', data[pos:pos + 2])[0]

    def members(pos):
        n, out = struct.unpack('>H', data[pos:pos + 2])[0], []
        pos += 2
        for _ in range(n):
            start = pos
            attributes = struct.unpack('>H', data[pos + 6:pos + 8])[0]
            pos += 8
            for _ in range(attributes):
                pos += 6 + struct.unpack('>I', data[pos + 2:pos + 6])[0]
            out.append((start, pos))
        return out, pos
    _, pos = members(pos)
    methods, end = members(pos)
    kept = [data[a:b] for a, b in methods if pool[struct.unpack('>H', data[a + 2:a + 4])[0]] != name]
    return data[:pos] + struct.pack('>H', len(kept)) + b''.join(kept) + data[end:]


def hide_system_api(undo=False):
    classes = os.path.join(TARGET, 'classes')
    jar = glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar'))[0]
    with zipfile.ZipFile(jar) as z:
        for entry, name in HIDDEN_API.items():
            path = os.path.join(classes, entry)
            if undo:
                if os.path.exists(path):
                    os.remove(path)
                continue
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(drop_method(z.read(entry), name))


if sys.argv[1] == '--slide-classes':
    TARGET = sys.argv[2]
    hide_system_api(undo=True)
    slide_classes()
    sys.exit(0)
copy_sources()
libs = unpack_aars()
run_aapt(libs)
hide_system_api()
test_config()
run_slide(libs)
