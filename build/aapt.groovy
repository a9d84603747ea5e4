// Runs in generate-sources via gmavenplus-plugin (execute goal, resolution scope test).
// 1. explodes classes.jar (+ libs/*.jar) of every AAR dependency onto the class path
//    (compile/runtime/provided AARs -> target/classes, test-scope AARs -> target/test-classes)
// 2. extracts res/ + R.txt + manifest package of each non-test AAR into target/aar/<name>/
// 3. runs Debian's aapt (v1): app res + AAR res as overlays -> R.java for the app package,
//    every AAR package (whose R.txt is not empty) and extra own packages; resource package resources.ap_
// 4. adds target/generated-sources/aapt as a compile source root
// 5. writes com/android/tools/test_config.properties into target/test-classes for Robolectric
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory

long t0 = System.currentTimeMillis()
def p = project.properties
File buildDir = new File(project.build.directory)
File classesDir = new File(project.build.outputDirectory)
File testClassesDir = new File(project.build.testOutputDirectory)
File aarRoot = new File(buildDir, 'aar')
File genDir = new File(buildDir, 'generated-sources/aapt')
File apkOut = new File(buildDir, 'robolectric/resources.ap_')
File manifest = new File(p['android.manifest'])
File appRes = new File(p['android.res'])
File appAssets = new File(p['android.assets'])
File framework = new File(p['android.framework'])
String aaptExe = p['android.aapt'] ?: 'aapt'
List<String> extraOwn = (p['android.extraOwnPackages'] ?: '').split(':').findAll { it }

// groovy-xml is not on the plugin class path (only org.apache.groovy:groovy): use the JDK DOM parser
def manifestPackage = { InputStream is ->
    DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).documentElement.getAttribute('package')
}
def copyStream = { InputStream is, File f ->
    f.parentFile.mkdirs()
    f.withOutputStream { os -> os << is }
}
// explode a jar (given as stream) into dir, skipping META-INF and directories
def explodeJar = { InputStream jarStream, File dest ->
    int n = 0
    new ZipInputStream(jarStream).withCloseable { zis ->
        def e
        while ((e = zis.nextEntry) != null) {
            if (e.directory || e.name.startsWith('META-INF/')) continue
            File f = new File(dest, e.name)
            f.parentFile.mkdirs()
            f.withOutputStream { os -> os << zis }   // copies current entry only
            n++
        }
    }
    n
}

def libs = []   // [name, pkg, resDir, rTxt] for non-test AARs, in Maven's dependency order
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    boolean testOnly = a.scope == 'test'
    File dest = testOnly ? testClassesDir : classesDir
    String name = "${a.groupId}_${a.artifactId}-${a.version}"
    File outDir = new File(aarRoot, name)
    int classes = 0
    String pkg = null
    new ZipFile(a.file).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.name == 'classes.jar' || (e.name.startsWith('libs/') && e.name.endsWith('.jar'))) {
                classes += explodeJar(zf.getInputStream(e), dest)
            } else if (e.name == 'AndroidManifest.xml') {
                pkg = manifestPackage(zf.getInputStream(e))
            } else if (!testOnly && !e.directory && (e.name.startsWith('res/') || e.name == 'R.txt')) {
                copyStream(zf.getInputStream(e), new File(outDir, e.name))
            }
        }
    }
    log.info("aar ${a.groupId}:${a.artifactId}:${a.version} (${a.scope}) pkg=${pkg} classes=${classes} -> ${dest.name}")
    if (!testOnly) {
        File res = new File(outDir, 'res')
        File rTxt = new File(outDir, 'R.txt')
        libs << [name: name, pkg: pkg,
                 res: (res.directory && res.list().length > 0) ? res : null,
                 hasR: rTxt.file && rTxt.length() > 0]
    }
}

// ---- aapt ----
genDir.mkdirs()
apkOut.parentFile.mkdirs()
def appPkg = manifest.withInputStream { manifestPackage(it) }
def extraPkgs = (libs.findAll { it.hasR && it.pkg }.collect { it.pkg } + extraOwn)
        .unique().findAll { it != appPkg }
def cmd = [aaptExe, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path,
           '-I', framework.path,
           '-S', appRes.path]
libs.findAll { it.res }.each { cmd += ['-S', it.res.path] }
if (appAssets.directory) cmd += ['-A', appAssets.path]
cmd += ['-J', genDir.path, '--extra-packages', extraPkgs.join(':'), '-F', apkOut.path]
log.info("aapt: " + cmd.join(' '))
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def out = proc.inputStream.text
int rc = proc.waitFor()
if (out.trim()) log.info("aapt output:\n" + out)
if (rc != 0) throw new IllegalStateException("aapt failed with exit code ${rc}:\n${out}")

project.addCompileSourceRoot(genDir.path)

// ---- Robolectric build-system API file ----
File cfg = new File(testClassesDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def cfgProps = new Properties()
cfgProps['android_merged_manifest'] = manifest.absolutePath   // read by Robolectric 4.18.1
cfgProps['android_resource_apk'] = apkOut.absolutePath        // read by Robolectric 4.18.1
cfgProps['android_custom_package'] = appPkg                   // read by Robolectric 4.18.1
cfg.withOutputStream { cfgProps.store(it, 'generated by build/aapt.groovy') }
log.info("aapt step done in ${System.currentTimeMillis() - t0} ms; extra packages: ${extraPkgs}")
