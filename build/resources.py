#!/usr/bin/env python3
"""Links the app's Android resources for Robolectric with Debian's aapt (API 29 framework).

Run by Maven in generate-sources (after dependency:build-classpath wrote target/aars.txt):
  1. unpacks every AAR: classes.jar and libs/*.jar into target/classes, res/ into target/aar/<name>/res
     (folders for API 30+ dropped, and the rewrites Debian's aapt needs);
  2. copies src/main/res to target/app-res (navigation/ becomes transition/, since aapt lacks that type),
     declares every @+id up front and pins the app's ids to the hand-kept R.java through a public.xml;
  3. links everything into target/resources.ap_ and writes the library R classes from the final table;
  4. fails if any linked app id differs from R.java;
  5. writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.environ.get('RES_TARGET') or os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_R = os.path.join(BASE, 'src/main/java/ru/fendafen/uppa/R.java')
APP_RES = os.path.join(BASE, 'src/main/res')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
# Resource folders of the project's own libraries: (package, folder), linked like an AAR's res.
OWN_LIBS = [('ru.alrotia.JCSP', os.path.join(BASE, 'src/main/jcsp-res'))]

HIGH_API = re.compile(r'-v(3\d|[4-9]\d)$|-v(3\d|[4-9]\d)-')


def read(p):
    with open(p, encoding='utf-8') as f:
        return f.read()


def write(p, s):
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, 'w', encoding='utf-8') as f:
        f.write(s)


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # inside declare-styleable, android: attrs may not redefine a format
    text = re.sub(r'(<attr\b[^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]+")', r'\1\2', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def copy_res(src, dst, rename_navigation=False):
    os.makedirs(dst, exist_ok=True)
    for d in sorted(os.listdir(src)):
        sd = os.path.join(src, d)
        if not os.path.isdir(sd) or HIGH_API.search(d):
            continue
        dd = d
        if rename_navigation and d.split('-')[0] == 'navigation':
            dd = 'transition' + d[len('navigation'):]
        os.makedirs(os.path.join(dst, dd), exist_ok=True)
        for f in os.listdir(sd):
            sp, dp = os.path.join(sd, f), os.path.join(dst, dd, f)
            if f.endswith('.xml'):
                text = read(sp)
                if d.startswith('values'):
                    text = fix_values(text)
                if rename_navigation:
                    text = text.replace('@navigation/', '@transition/')
                write(dp, text)
            else:
                shutil.copyfile(sp, dp)


def parse_app_r():
    """type -> {field: value} of the hand-kept R.java (styleable left out)."""
    out, cur = {}, None
    for line in read(APP_R).splitlines():
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cur = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+) = (-?\d+);', line)
        if m and cur != 'styleable':
            out.setdefault(cur, {})[m.group(1)] = int(m.group(2))
    return out


def defined_resources(res):
    """(type, java name) -> xml name, for the resources the res folder defines, and all @+id names."""
    found, ids = {}, set()
    for d in os.listdir(res):
        typ = d.split('-')[0]
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            text = read(p) if f.endswith('.xml') else ''
            ids.update(re.findall(r'@\+id/([\w.]+)', text))
            if typ != 'values':
                name = f.split('.')[0]
                found[(typ, name)] = name
                continue
            for tag, attrs in re.findall(r'<([\w-]+)\b([^>]*)>', text):
                nm = re.search(r'\bname="([^"]+)"', attrs)
                if not nm or tag in ('attr', 'public', 'enum', 'flag') or ':' in nm.group(1):
                    continue
                t = {'string-array': 'array', 'integer-array': 'array', 'item': None,
                     'declare-styleable': None}.get(tag, tag)
                if tag == 'item':
                    ty = re.search(r'\btype="([^"]+)"', attrs)
                    t = ty.group(1) if ty else None
                if t in ('string', 'color', 'dimen', 'array', 'style', 'id', 'bool', 'integer', 'plurals'):
                    found[(t, nm.group(1).replace('.', '_'))] = nm.group(1)
    for i in ids:
        found[('id', i)] = i
    return found, ids


def main():
    if not os.path.exists(FRAMEWORK):
        sys.exit('missing ' + FRAMEWORK + ': apt-get install aapt android-framework-res')
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    shutil.rmtree(os.path.join(T, 'aar'), ignore_errors=True)
    libs = []  # (package, res dir, R.txt text)
    for aar in [l.strip() for l in read(os.path.join(T, 'aars.txt')).split(os.pathsep) if l.strip()]:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, 'aar', name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in ['classes.jar'] + ['libs/' + j for j in (os.listdir(os.path.join(out, 'libs'))
                                                          if os.path.isdir(os.path.join(out, 'libs')) else [])]:
            jp = os.path.join(out, jar)
            if os.path.exists(jp):
                with zipfile.ZipFile(jp) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
        pkg = re.search(r'package="([^"]+)"', read(os.path.join(out, 'AndroidManifest.xml'))).group(1)
        rtxt = read(os.path.join(out, 'R.txt')) if os.path.exists(os.path.join(out, 'R.txt')) else ''
        res = None
        if os.path.isdir(os.path.join(out, 'res')):
            res = os.path.join(out, 'res-fixed')
            copy_res(os.path.join(out, 'res'), res)
        libs.append((pkg, res, rtxt))

    # the app's res, and the project's own library res folders
    app = os.path.join(T, 'app-res')
    shutil.rmtree(app, ignore_errors=True)
    os.makedirs(app)
    if os.path.isdir(APP_RES):
        copy_res(APP_RES, app, rename_navigation=True)
    own = []
    for pkg, folder in OWN_LIBS:
        if os.path.isdir(folder):
            dst = os.path.join(T, 'own-res', pkg)
            shutil.rmtree(dst, ignore_errors=True)
            copy_res(folder, dst)
            own.append((pkg, dst))

    app_r = parse_app_r()
    if 'navigation' in app_r:
        app_r['transition'] = app_r.pop('navigation')
    # aapt reserves type 1 for attr, where R.java has anim: anim ids cannot be pinned
    unpinned = app_r.pop('anim', {})
    found, _ = defined_resources(app)
    all_ids = set()
    for _, res, _ in libs:
        if res:
            for root, _, files in os.walk(res):
                for f in files:
                    if f.endswith('.xml'):
                        all_ids.update(re.findall(r'@\+?id/([\w.]+)', read(os.path.join(root, f))))
    for _, dst in own:
        all_ids.update(defined_resources(dst)[1])
    all_ids.update(n for (t, n) in found if t == 'id')
    ids_xml = ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(all_ids))
    write(os.path.join(app, 'values', 'zz_declared_ids.xml'), '<resources>\n' + ids_xml + '</resources>\n')
    public, missing = [], []
    for typ, fields in app_r.items():
        for field, value in fields.items():
            xml_name = found.get((typ, field))
            if xml_name is None and typ == 'id' and field in all_ids:
                xml_name = field
            if xml_name is None:
                missing.append('%s/%s' % (typ, field))
                continue
            public.append('  <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, xml_name, value))
    write(os.path.join(app, 'values', 'public.xml'), '<resources>\n' + ''.join(sorted(public)) + '</resources>\n')
    if missing:
        print('resources.py: %d names of R.java have no resource yet: %s' % (len(missing), ' '.join(missing)))
        sys.stdout.flush()

    rdir = os.path.join(T, 'aapt-r')
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-S', app]
    for _, dst in own:
        cmd += ['-S', dst]
    for _, res, _ in libs:
        if res:
            cmd += ['-S', res]
    if os.path.isdir(os.path.join(BASE, 'src/main/assets')):
        cmd += ['-A', os.path.join(BASE, 'src/main/assets')]
    cmd += ['-I', FRAMEWORK, '-J', rdir, '--output-text-symbols', rdir, '-F', os.path.join(T, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)

    final = {}  # (type, name) -> R.txt line
    for line in read(os.path.join(rdir, 'R.txt')).splitlines():
        parts = line.split(' ', 3)
        final[(parts[1], parts[2])] = line
    bad = []
    for typ, fields in app_r.items():
        for field, value in fields.items():
            line = final.get((typ, field))
            if line and int(line.split(' ')[3], 16) != value:
                bad.append('%s/%s: R.java %d, linked %s' % (typ, field, value, line.split(' ')[3]))
    if bad:
        sys.exit('linked ids differ from R.java:\n' + '\n'.join(bad))
    for field in unpinned:
        if ('anim', field) in final:
            print('resources.py: anim/%s linked at %s, not at R.java\'s id (aapt keeps type 1 for attr)'
                  % (field, final[('anim', field)].split(' ')[3]))

    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    own_rtxt = []
    for pkg, dst in own:
        names, _ = defined_resources(dst)
        own_rtxt.append((pkg, ''.join('int %s %s 0\n' % k for k in names)))
    done = set()
    for pkg, _, rtxt in [(p, None, t) for p, t in own_rtxt] + libs:
        if not rtxt.strip() or pkg in done or pkg == 'ru.fendafen.uppa':
            continue
        done.add(pkg)
        types = {}
        for line in rtxt.splitlines():
            parts = line.split(' ', 3)
            if len(parts) < 3:
                continue
            key = (parts[1], parts[2])
            if key in final:
                f = final[key].split(' ', 3)
                types.setdefault(parts[1], []).append('    public static %s%s %s = %s;\n' % (
                    'final ' if f[0] == 'int' else '', f[0], parts[2], f[3]))
        body = ''.join('  public static final class %s {\n%s  }\n' % (t, ''.join(v)) for t, v in sorted(types.items()))
        write(os.path.join(gen, pkg.replace('.', '/'), 'R.java'),
              'package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))

    write(os.path.join(classes, 'com/android/tools/test_config.properties'),
          'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=ru.fendafen.uppa\n'
          % (os.path.join(T, 'resources.ap_'), MANIFEST))


if __name__ == '__main__':
    main()
