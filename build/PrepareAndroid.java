/*
 * Turns the library AARs into inputs a plain Java build can use, before compiling. main lists the
 * .aar files in the build folder's aars directory, unpacks their jars into classes, collects each
 * manifest's package, and copies allowed res entries into aar-res. It then adds one -S per library
 * to a single aapt command. mendResources must run after all copying and before aapt.
 * writeLibraryRs needs the app's R.java that aapt writes, so it runs last. aar-res is wiped first
 * because the plain Files.copy into it would fail on files left from an earlier run.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven before compiling: unpacks each AAR's classes into the classes folder,
 * copies its res (mended for Debian's aapt v1), runs aapt over the app's and the libraries' res to
 * make R and the resource apk that Robolectric reads, and writes an R for each library package.
 * Arguments: the project folder, the build folder, the framework-res.apk to link against.
 */
public class PrepareAndroid {
    static final String APP_PACKAGE = "com.obdevia.apkextractor";
    /**
     * Captures N from a -vN qualifier that ends the folder name or is followed by another
     * qualifier, e.g. drawable-v21 gives 21 and values-v31-land gives 31.
     */
    static final Pattern API_FOLDER = Pattern.compile("-v(\\d+)(-|$)");
    /**
     * [^<]* stops at the first '<', so only macros whose body has no nested tag on one line are
     * found.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        Path classes = target.resolve("classes");
        Path libRes = target.resolve("aar-res");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(gen);
        deleteTree(libRes);

        // The app's own res is the first -S, ahead of every library folder added in the loop.
        // --auto-add-overlay lets the library folders add names the app does not define.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--non-constant-id", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[2], "-S", base.resolve("src/main/res").toString()));
        // Sorted and deduplicated, so two AARs naming the same package yield one R.
        TreeSet<String> packages = new TreeSet<>();
        List<Path> aars;
        try (Stream<Path> files = Files.list(target.resolve("aars"))) {
            // Sorted so the extraction order and the -S order repeat across runs; a later jar's
            // class file overwrites an earlier one of the same name.
            aars = files.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            // e.g. core.aar copies to aar-res/core, and entries keep their res/ prefix, giving
            // aar-res/core/res.
            Path res = libRes.resolve(aar.getFileName().toString().replace(".aar", ""));
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry entry : zip.stream().toList()) {
                    String name = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unzipJar(zip.getInputStream(entry), classes);
                    } else if (name.equals("AndroidManifest.xml")) {
                        // Only the first package attribute counts; a manifest without one adds no
                        // package.
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) {
                            packages.add(m.group(1));
                        }
                    } else if (name.startsWith("res/") && !newerFramework(name.split("/")[1])) {
                        Path out = res.resolve(name);
                        Files.createDirectories(out.getParent());
                        Files.copy(zip.getInputStream(entry), out);
                    }
                }
            }
            // An AAR with no res, or with only API 30+ folders, adds no -S.
            if (Files.isDirectory(res.resolve("res"))) {
                command.add("-S");
                command.add(res.resolve("res").toString());
            }
        }
        // Macros are gathered across all libraries, so one library may use a macro defined in
        // another; this only works once everything is copied.
        mendResources(libRes);
        command.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        // A non-zero exit stops the build before writeLibraryRs reads an R.java that may be
        // missing.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        writeLibraryRs(gen, packages);
    }

    /** Resource folders for API 30 and later need a newer framework than Debian's. */
    static boolean newerFramework(String folder) {
        // values-v30 gives true, values-v29 false, and plain values (no match) false.
        Matcher m = API_FOLDER.matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    static void unzipJar(InputStream in, Path classes) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                String name = e.getName();
                // .kotlin_module files are kept so Kotlin code compiled against these classes can
                // resolve the libraries' top-level declarations.
                if (e.isDirectory() || (name.startsWith("META-INF/") && !name.endsWith(".kotlin_module"))) {
                    continue;
                }
                Path out = classes.resolve(name);
                Files.createDirectories(out.getParent());
                // ZipInputStream ends reads at the current entry, so only that entry's bytes are
                // copied.
                Files.copy(jar, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites what aapt v1 cannot read: id tags, macros, formats on android attrs, fractions, lStar. */
    static void mendResources(Path libRes) throws IOException {
        List<Path> xmls;
        try (Stream<Path> files = Files.walk(libRes)) {
            xmls = files.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        // put overwrites, so a macro name defined twice keeps the last body read.
        Map<String, String> macros = new LinkedHashMap<>();
        for (Path xml : xmls) {
            Matcher m = MACRO.matcher(Files.readString(xml));
            while (m.find()) {
                // <macro name="x"> ?attr/y </macro> maps "@macro/x" to "?attr/y".
                macros.put("@macro/" + m.group(1), m.group(2).trim());
            }
        }
        for (Path xml : xmls) {
            String text = Files.readString(xml);
            String mended = text;
            for (Map.Entry<String, String> macro : macros.entrySet()) {
                // Matching only before '<' or a closing quote keeps "@macro/a" from replacing part
                // of "@macro/ab".
                mended = mended.replace(macro.getKey() + "<", macro.getValue() + "<")
                        .replace(macro.getKey() + "\"", macro.getValue() + "\"");
            }
            // Covers qualified folders too, such as values-night.
            if (xml.getParent().getFileName().toString().startsWith("values")) {
                // Definitions are dropped only after their uses were inlined above. <dimen
                // name="d">50%</dimen> becomes a fraction-format dimen item.
                mended = mended.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                        .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>")
                        .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            } else {
                // Outside values, @id references become @+id so the id is created where it is
                // used.
                mended = mended.replace("\"@id/", "\"@+id/").replace(" android:lStar=", " lStar=");
            }
            // Unchanged files are not rewritten.
            if (!mended.equals(text)) {
                Files.writeString(xml, mended);
            }
        }
    }

    /** The app's R inner classes are opened up, and each library package gets an R of subclasses. */
    static void writeLibraryRs(Path gen, TreeSet<String> packages) throws IOException {
        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // The inner classes must be non-final for the library R classes to extend them.
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        StringBuilder inner = new StringBuilder();
        while (m.find()) {
            // Each line reads like "public static final class id extends
            // com.obdevia.apkextractor.R.id {}", so a library's R.id.x reaches the app's inherited
            // static field.
            inner.append("    public static final class ").append(m.group(1)).append(" extends ")
                    .append(APP_PACKAGE).append(".R.").append(m.group(1)).append(" {}\n");
        }
        // Keeps the app's own R from being overwritten by a stub.
        packages.remove(APP_PACKAGE);
        for (String pkg : packages) {
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, "package " + pkg + ";\n\npublic final class R {\n" + inner + "}\n");
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order deletes a/b/c before a/b, so each directory is empty when deleted.
            for (Path p : files.sorted(java.util.Comparator.reverseOrder()).toList()) {
                Files.delete(p);
            }
        }
    }
}
