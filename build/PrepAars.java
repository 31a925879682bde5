/*
 * Unpacks each listed AAR into target/aar/<name> and copies its class jars into an output folder.
 * It then hands the AARs' res folders and manifest packages to a single aapt run. main reads both
 * lists and sends each AAR through unpack; unpack unzips it, calls fixResources and copies the
 * jars. Only AARs in the main list contribute resources and packages. A .done marker in each
 * unpacked folder lets later builds skip the unzip and the rewrite, but the jars are copied into
 * the class folder on every run.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (generate-sources): Maven puts no AAR on a class path, so this unpacks each AAR that
 * dependency:build-classpath listed, copies its classes into the output folders and runs Debian's
 * aapt over the app's resources and the AARs' resources to make R and the resource package that
 * Robolectric reads.
 * Args: basedir mainAarList testAarList
 */
public class PrepAars {
    /**
     * Passed to aapt as -I so that android: attributes and styles in the resources resolve against
     * the platform's own resource package.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        List<String> main = read(Paths.get(args[1]));
        List<String> test = new ArrayList<>(read(Paths.get(args[2])));
        // An AAR named in both lists is handled only as a main one, so test-classes receives only
        // the test-only AARs.
        test.removeAll(main);
        List<String> resDirs = new ArrayList<>();
        // A LinkedHashSet keeps manifest order and lists each package once when several AARs share
        // one.
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : main) unpack(target, Paths.get(aar), target.resolve("classes"), resDirs, packages);
        // The nulls make unpack skip both the res folder and the manifest, so test-only AARs never
        // reach aapt.
        for (String aar : test) unpack(target, Paths.get(aar), target.resolve("test-classes"), null, null);

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // The app's own res comes first, and aapt prefers the first -S folder on a clash, so the
        // app can override library resources; --auto-add-overlay lets the later folders add names
        // the app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // The app's own package is dropped so it is not listed again in --extra-packages when an
        // AAR declares the same one.
        packages.remove("com.valdetix.app");
        // Joined with ':', so packages a.b and c.d give "a.b:c.d"; with none left, the option is
        // left out.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to the build log through inheritIO, and a non-zero exit stops the
        // build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static List<String> read(Path list) throws IOException {
        List<String> out = new ArrayList<>();
        // A missing list file counts as no AARs; an empty one also yields nothing, since its
        // single "" piece does not end in ".aar".
        if (!Files.exists(list)) return out;
        for (String s : Files.readString(list).trim().split(File.pathSeparator))
            if (s.endsWith(".aar")) out.add(s);
        return out;
    }

    static void unpack(Path target, Path aar, Path classes, List<String> resDirs, Set<String> packages) throws IOException {
        // Strips only a final ".aar", so lib-1.0.aar unpacks into target/aar/lib-1.0.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        // The marker is created only after the unzip and the rewrite both finish, so an
        // interrupted run is unpacked again on the next build.
        if (!Files.exists(dir.resolve(".done"))) {
            unzip(Files.newInputStream(aar), dir, null);
            fixResources(dir.resolve("res"));
            Files.createFile(dir.resolve(".done"));
        }
        Files.createDirectories(classes);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { ds.forEach(jars::add); }
        // META-INF/ is skipped so the jars' manifests and signature files do not land in the class
        // output; with REPLACE_EXISTING, a later jar's class overwrites an earlier one of the same
        // name.
        for (Path jar : jars) unzip(Files.newInputStream(jar), classes, "META-INF/");
        if (resDirs != null && Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
        if (packages != null) {
            // Throws if the AAR has no AndroidManifest.xml; only the first package="..." match is
            // kept.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
    }

    static void unzip(InputStream in, Path dir, String skipPrefix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) continue;
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parent folders are created because a zip need not carry directory entries ahead
                // of its files.
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt v1 refuses two forms that newer AARs use; rewrite them into forms it reads. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        // Only XML files lying directly in values, values-xx and similar folders are rewritten.
        try (var s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")).toList(); }
        for (Path f : files) {
            String text = Files.readString(f);
            // For example, <id name="x"/> becomes <item type="id" name="x"/>, and <attr
            // format="string" name="android:text" loses its format, whichever of the two
            // attributes comes first.
            String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                    .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
            // Unchanged files are not rewritten.
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }
}
