"""Unpacks the AARs that Maven copied to target/aars, runs aapt over the app's and the libraries'
resources, and writes the file through which Robolectric finds the resource table."""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
# Packages whose sources use an unqualified R, beside the app's own and the libraries'.
OWN_PACKAGES = ["com.meldalor.breathingexercises"]
# Its R is checked in with fixed ids (see res/values/public.xml).
CHECKED_IN_R = "androidx.cardview"


def unpack_classes(aar, into):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                jar = os.path.join(TARGET, "jar.tmp")
                with open(jar, "wb") as out:
                    out.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if entry != "META-INF/MANIFEST.MF" and not entry.endswith("/"):
                            j.extract(entry, into)
                os.remove(jar)


def patch_res(res):
    """Rewrites library resources that aapt v1 cannot read."""
    macros = {}
    macro_re = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            macros.update(dict(macro_re.findall(f.read())))
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = original = f.read()
        text = macro_re.sub("", text)
        while "@macro/" in text:
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            text = re.sub(r"<id name=", '<item type="id" name=', text)
            text = text.replace("</id>", "</item>")
            text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r"<attr \1", text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        else:
            text = text.replace('"@id/', '"@+id/')
        if text != original:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def main():
    res_dirs, packages = [], []
    classes = {"compile": "classes", "runtime": "classes", "test": "test-classes"}
    for scope, out in classes.items():
        for aar in sorted(glob.glob(os.path.join(TARGET, "aars", scope, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            dest = os.path.join(TARGET, "aar-res", name)
            stamp = os.path.join(dest, ".done")
            if not os.path.exists(stamp):
                shutil.rmtree(dest, ignore_errors=True)
                os.makedirs(dest)
                unpack_classes(aar, os.path.join(TARGET, out))
                with zipfile.ZipFile(aar) as z:
                    for entry in z.namelist():
                        if entry.startswith("res/") or entry in ("AndroidManifest.xml", "R.txt"):
                            z.extract(entry, dest)
                if os.path.isdir(os.path.join(dest, "res")):
                    patch_res(os.path.join(dest, "res"))
                open(stamp, "w").close()
            if os.path.isdir(os.path.join(dest, "res")):
                res_dirs.append(os.path.join(dest, "res"))
            r_txt = os.path.join(dest, "R.txt")
            if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
                with open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8") as f:
                    package = re.search(r'package="([^"]+)"', f.read()).group(1)
                if package != CHECKED_IN_R and package not in packages:
                    packages.append(package)

    assets = os.path.join(TARGET, "assets")
    os.makedirs(assets, exist_ok=True)
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(TARGET, "app.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--max-res-version", "30",
               "-M", MANIFEST, "-I", FRAMEWORK, "-S", os.path.join(BASE, "src/main/res")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-A", assets, "--extra-packages", ":".join(packages + OWN_PACKAGES),
                "-J", r_dir, "-F", apk]
    if subprocess.call(command) != 0:
        sys.exit("aapt failed")

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                % (apk, MANIFEST, assets))


main()
