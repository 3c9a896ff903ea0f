#!/usr/bin/env python3
"""Build steps that Maven has no plug-in for.

  prepare.py libs OUT  unpacks the AARs that build/libs copied, merges their classes into
                   target/aar-classes.jar and copies their resources, rewritten for Debian's aapt
                   (API-29 framework), into target/aar-res/.
  prepare.py app OUT   copies src/main/java to target/src less the files named in not-built.txt,
                   links the resources with aapt into R.java (the app's package and every AAR's)
                   and target/resources.ap_, and writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
APP_ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
APP_PACKAGE = 'com.fingerread.app'


# AARs built on the old support library: the served Jetifier rewrites them to AndroidX first.
JETIFY = ('ucrop',)


def jetified(aar):
    """The AAR to unpack: for one named in JETIFY, its copy rewritten to AndroidX by
    build/Jetify.java with the Jetifier jars that build/libs copied to target/jetifier."""
    source = os.path.join(AARS, aar)
    if aar[:-4] not in JETIFY:
        return source
    dest = os.path.join(T, 'jetified', aar)
    if not os.path.exists(dest) or os.path.getmtime(dest) < os.path.getmtime(source):
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        subprocess.run(['java', '-cp', os.path.join(T, 'jetifier', '*'), os.path.join(ROOT, 'build', 'Jetify.java'),
                        source, dest], check=True)
    return dest


def libs():
    unpacked = os.path.join(T, 'aar')
    shutil.rmtree(unpacked, ignore_errors=True)
    shutil.rmtree(os.path.join(T, 'aar-res'), ignore_errors=True)
    seen = set()
    with zipfile.ZipFile(os.path.join(T, 'aar-classes.jar.tmp'), 'w', zipfile.ZIP_DEFLATED) as out:
        for aar in sorted(os.listdir(AARS)):
            name = aar[:-4]
            dest = os.path.join(unpacked, name)
            with zipfile.ZipFile(jetified(aar)) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, 'classes.jar')]
            libdir = os.path.join(dest, 'libs')
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in sorted(os.listdir(libdir)) if j.endswith('.jar')]
            for jar in jars:
                if not os.path.exists(jar):
                    continue
                with zipfile.ZipFile(jar) as z:
                    for entry in z.infolist():
                        # META-INF is dropped but for Kotlin's module files, without which the
                        # AARs' top-level and extension functions are not found.
                        meta = entry.filename.startswith('META-INF/') and not entry.filename.endswith('.kotlin_module')
                        if entry.filename in seen or entry.is_dir() or meta:
                            continue
                        seen.add(entry.filename)
                        out.writestr(entry, z.read(entry))
            if os.path.isdir(os.path.join(dest, 'res')):
                copy_res(os.path.join(dest, 'res'), os.path.join(T, 'aar-res', name))
    os.replace(os.path.join(T, 'aar-classes.jar.tmp'), os.path.join(T, 'aar-classes.jar'))


def above_29(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return m is not None and int(m.group(1)) > 29


def copy_res(src, dest):
    """Copies one AAR's res/, rewriting what aapt v1 rejects against the API-29 framework."""
    macros = {}
    for folder in sorted(os.listdir(src)):
        if above_29(folder):
            continue
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            if folder.startswith('values') and f.endswith('.xml'):
                text = open(path, encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
    for folder in sorted(os.listdir(src)):
        if above_29(folder):
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            target = os.path.join(dest, folder, f)
            if not f.endswith('.xml'):
                shutil.copyfile(path, target)
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            for _ in range(3):
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            if not folder.startswith('values'):
                text = text.replace('"@id/', '"@+id/')
            with open(target, 'w', encoding='utf-8') as out:
                out.write(text)


def excluded():
    """not-built.txt (or the file that NOT_BUILT names): one path (file or folder, under
    src/main/java) a line; '#' starts a comment."""
    paths = []
    for line in open(os.environ.get('NOT_BUILT', os.path.join(ROOT, 'not-built.txt')), encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            paths.append(line.rstrip('/'))
    return paths


def copy_sources():
    src = os.path.join(ROOT, 'src', 'main', 'java')
    dest = os.path.join(T, 'src')
    shutil.rmtree(dest, ignore_errors=True)
    skip = excluded()
    for folder, _, files in os.walk(src):
        rel_folder = os.path.relpath(folder, src)
        for f in files:
            rel = os.path.normpath(os.path.join(rel_folder, f))
            if any(rel == p or rel.startswith(p + '/') for p in skip):
                continue
            os.makedirs(os.path.join(dest, rel_folder), exist_ok=True)
            shutil.copyfile(os.path.join(folder, f), os.path.join(dest, rel))


def read_r(text):
    """{(type, name): Java initializer} from an R.java that aapt wrote."""
    values, kind = {}, None
    for m in re.finditer(r'public static final class (\w+) \{|public static final int(\[\])? (\w+)\s*=\s*([^;]+);', text):
        if m.group(1):
            kind = m.group(1)
        else:
            values[(kind, m.group(3))] = ('int[]' if m.group(2) else 'int', m.group(4).strip())
    return values


def write_library_r(gen, package, rtxt, values):
    classes = {}
    for line in rtxt.splitlines():
        parts = line.split(' ', 3)
        if len(parts) < 3:
            continue
        kind, name = parts[1], parts[2]
        value = values.get((kind, name))
        if value is None and name == 'ColorStateListItem_android_lStar':
            # androidx.core reads this index; the API-29 framework has no android:lStar, so it
            # points at the library's own lStar attribute.
            value = values.get((kind, 'ColorStateListItem_lStar'))
        if value is not None:
            classes.setdefault(kind, []).append('        public static %s %s = %s;' % (value[0], name, value[1]))
    path = os.path.join(gen, *package.split('.'))
    if os.path.exists(os.path.join(path, 'R.java')):
        return
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'R.java'), 'w', encoding='utf-8') as out:
        out.write('package %s;\n\npublic final class R {\n' % package)
        for kind, fields in classes.items():
            out.write('    public static final class %s {\n%s\n    }\n' % (kind, '\n'.join(fields)))
        out.write('}\n')


def link_resources():
    res_root = os.path.join(T, 'aar-res')
    manifests, res_dirs = {}, []
    for name in sorted(os.listdir(os.path.join(T, 'aar'))):
        manifest = os.path.join(T, 'aar', name, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            manifests[name] = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        if os.path.isdir(os.path.join(res_root, name)):
            res_dirs.append(os.path.join(res_root, name))
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK]
    if os.path.isdir(APP_RES):
        cmd += ['-S', APP_RES]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    app_r = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    values = read_r(open(app_r, encoding='utf-8').read())
    # Each library's R holds the names of its R.txt, with the ids linked above (as AGP does).
    for name in sorted(os.listdir(os.path.join(T, 'aar'))):
        rtxt = os.path.join(T, 'aar', name, 'R.txt')
        if os.path.exists(rtxt) and manifests.get(name):
            write_library_r(gen, manifests[name], open(rtxt, encoding='utf-8').read(), values)
    # R classes that the app's own code imports from other packages hold the app's names.
    text = open(app_r, encoding='utf-8').read()
    for package in ('resources', 'group.deny.ad.maxad'):
        os.makedirs(os.path.join(gen, *package.split('.')), exist_ok=True)
        with open(os.path.join(gen, *package.split('.'), 'R.java'), 'w', encoding='utf-8') as out:
            out.write(text.replace('package %s;' % APP_PACKAGE, 'package %s;' % package, 1))
    config = os.path.join(T, 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as out:
        out.write('android_merged_manifest=%s\n' % MANIFEST)
        out.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        out.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    T = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(ROOT, 'target')
    AARS = os.path.join(T, 'aars')
    os.makedirs(T, exist_ok=True)
    if sys.argv[1] == 'libs':
        libs()
    else:
        copy_sources()
        link_resources()
