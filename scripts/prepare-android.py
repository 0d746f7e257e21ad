#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied, puts their classes on the class path and runs aapt.

Called by exec-maven-plugin in generate-sources with the project's base directory.
- target/aars/*.aar       -> classes.jar (and libs/*.jar) unpacked into target/classes
- target/test-aars/*.aar  -> classes.jar unpacked into target/test-classes
- aapt v1 builds R.java (target/generated-sources/r) and target/android/resources.ap_
"""
import glob, io, os, re, subprocess, sys, zipfile

base = sys.argv[1] if len(sys.argv) > 1 else "."
target = os.path.join(base, "target")
exploded = os.path.join(target, "exploded-aars")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith(".class") or (not name.endswith("/") and not name.startswith("META-INF/")):
                out = os.path.join(dest, name)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(jar.read(name))


def explode(aar, dest_classes):
    name = os.path.splitext(os.path.basename(aar))[0]
    out = os.path.join(exploded, name)
    packages, mentions = None, b""
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry.startswith("res/") and not entry.endswith("/"):
                path = os.path.join(out, entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                data = z.read(entry)
                if entry.startswith("res/values") and entry.endswith(".xml"):
                    # aapt v1 does not know <id name="x"/> in values files
                    data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', data)
                with open(path, "wb") as f:
                    f.write(data)
            elif entry == "AndroidManifest.xml":
                m = re.search(rb'package="([^"]+)"', z.read(entry))
                packages = m.group(1).decode() if m else None
            elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                data = z.read(entry)
                mentions += data if entry == "classes.jar" else b""
                unpack_jar(data, dest_classes)
    res = os.path.join(out, "res")
    uses_r = False
    if packages and mentions:
        with zipfile.ZipFile(io.BytesIO(mentions)) as jar:
            needle = (packages.replace(".", "/") + "/R$").encode()
            uses_r = any(needle in jar.read(n) for n in jar.namelist() if n.endswith(".class"))
    return (res if os.path.isdir(res) else None), packages, uses_r


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    res_dirs, extra = [], []
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        res, pkg, uses_r = explode(aar, classes)
        if res:
            res_dirs.append(res)
        if uses_r and pkg not in extra:
            extra.append(pkg)
    for aar in sorted(glob.glob(os.path.join(target, "test-aars", "*.aar"))):
        explode(aar, test_classes)
    gen = os.path.join(target, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    os.makedirs(os.path.join(target, "android"), exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(base, "src/main/res")]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-J", gen, "--extra-packages", ":".join(extra),
            "-F", os.path.join(target, "android", "resources.ap_")]
    subprocess.run(cmd, check=True)


if __name__ == "__main__":
    main()
