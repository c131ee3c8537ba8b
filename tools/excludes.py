#!/usr/bin/env python3
"""Finds the largest set of sources that compiles and writes the others into
pom.xml's compiler excludes (between the BEGIN/END EXCLUDES comments).

Runs javac (as tools/check.sh does, R made by aapt into a temp dir) over every
source of src/main/java and stubs/java, drops each file that has an error, and
repeats until the rest compiles. Needs one `mvn generate-sources` run first.
usage: tools/excludes.py [--dry-run]
"""
import os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
roots = ["src/main/java", "stubs/java"]
tmp = tempfile.mkdtemp()

def run(cmd, **kw):
    return subprocess.run(cmd, shell=True, capture_output=True, text=True, **kw)

r = run(f"bash tools/check.sh --r {tmp}")
if r.returncode:
    sys.exit("aapt failed:\n" + r.stdout + r.stderr)
rfiles = run(f"find {tmp}/r -name '*.java'").stdout.split()
cp = open("target/jar.classpath").read().strip() + ":target/classes"
files = sorted(os.path.join(p, f) for r_ in roots for p, _, fs in os.walk(r_)
               for f in fs if f.endswith(".java"))
live = set(files)
while True:
    with open(f"{tmp}/files", "w") as fh:
        fh.write("\n".join(sorted(live) + rfiles))
    r = run(f"javac -nowarn -proc:none -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -encoding UTF-8 "
            f"-d {tmp}/out -cp '{cp}' @{tmp}/files")
    bad = {os.path.normpath(m) for m in re.findall(r"^(\S+\.java):\d+: error:", r.stdout + r.stderr, re.M)}
    bad &= live
    print(f"{len(live)} files, {len(bad)} with errors", flush=True)
    if not bad:
        if r.returncode:
            sys.exit("javac failed without file errors:\n" + (r.stdout + r.stderr)[-3000:])
        break
    live -= bad
excluded = sorted(set(files) - live)
def rel(f):
    for r_ in roots:
        if f.startswith(r_ + "/"):
            return f[len(r_) + 1:]
    return f
lines = "".join(f"              <exclude>{rel(f)}</exclude>\n" for f in excluded)
print(f"compiles: {len(live)}; excluded: {len(excluded)}")
if "--dry-run" not in sys.argv:
    pom = open("pom.xml").read()
    pom = re.sub(r"(<!-- BEGIN EXCLUDES[^\n]*\n).*?(\s*<!-- END EXCLUDES)", lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
    open("pom.xml", "w").write(pom)
