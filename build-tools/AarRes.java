import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Unpacks AARs for a Maven build and prepares their res/ for Debian's aapt v1 (Android 10) linking against
 * the API-29 framework-res.apk.
 * Usage: java build-tools/AarRes.java AAR_FILES_DIR CLASSES_DIR [OUT_DIR]
 *   AAR_FILES_DIR holds *.aar (maven-dependency-plugin copy-dependencies, includeTypes=aar).
 *   CLASSES_DIR receives the contents of each AAR's classes.jar and libs/*.jar (e.g. target/classes).
 *   With OUT_DIR:
 *   OUT_DIR/<lib>/res   sanitized copy of each res/ (written fresh)
 *   OUT_DIR/aapt-res-args.txt   "-S dir -S dir ..."
 *   OUT_DIR/extra-packages.txt  "pkg:pkg:..." (the package of every AAR, for aapt --extra-packages)
 * Rewrites what AGP/aapt2-made AARs contain but aapt v1 rejects:
 *   <id name=x/> -> <item type="id" name=x/>; <macro> definitions inlined into @macro/ references;
 *   <dimen>30%</dimen> -> <item type="dimen">; format= on redeclared android: attrs dropped;
 *   @id/x -> @+id/x outside values (aapt v1 has no forward id references);
 *   resource dirs qualified -v30 and up dropped (they need framework resources newer than API 29);
 *   android:lStar (API 31) in a declare-styleable -> local attr android_lStar, same R field name;
 *   an attr that two libraries declare with different formats gets the union of the formats in both.
 */
public class AarRes {
  static final int MAX_API = 29;
  static final List<String> NEWER_FRAMEWORK_ATTRS = List.of("lStar");
  static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
  static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(?:$|-)");
  static final Pattern ATTR_FORMAT = Pattern.compile("<attr format=\"([^\"]+)\" name=\"([^\":]+)\"");
  static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

  public static void main(String[] args) throws IOException {
    Path aarFiles = Paths.get(args[0]), classes = Paths.get(args[1]);
    Path aars = aarFiles.resolveSibling(aarFiles.getFileName() + "-unpacked");
    deleteTree(aars);
    Files.createDirectories(classes);
    List<Path> aarList;
    try (Stream<Path> s = Files.list(aarFiles)) { aarList = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    int jars = 0;
    for (Path aar : aarList) {
      Path dir = aars.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      unzip(aar, dir);
      List<Path> inner;
      try (Stream<Path> s = Files.walk(dir, 2)) {
        inner = s.filter(p -> p.getFileName().toString().equals("classes.jar")
            || (p.getParent().getFileName().toString().equals("libs") && p.toString().endsWith(".jar"))).collect(Collectors.toList());
      }
      for (Path j : inner) { unzip(j, classes); collectRReferences(j); jars++; }
    }
    System.out.printf("AarRes: %d AARs unpacked, %d jars extracted into %s%n", aarList.size(), jars, classes);
    if (args.length < 3) return;
    Path out = Paths.get(args[2]);
    deleteTree(out);
    Files.createDirectories(out);
    Map<String, String> macros = new HashMap<>();
    Map<String, Set<String>> attrFormats = new HashMap<>();
    Map<Path, String> xml = new LinkedHashMap<>();
    List<String> resArgs = new ArrayList<>();
    TreeSet<String> packages = new TreeSet<>();
    List<Path> libs;
    try (Stream<Path> s = Files.list(aars)) { libs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    for (Path lib : libs) {
      Path manifest = lib.resolve("AndroidManifest.xml");
      if (Files.exists(manifest)) {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        // an R class is only needed for a library package that some library code reads
        // (a match may start with the constant's length byte when that is a letter or digit: "6com/...")
        if (m.find() && rPackagesRead.stream().anyMatch(r -> r.equals(m.group(1))
            || r.length() == m.group(1).length() + 1 && r.endsWith(m.group(1)))) packages.add(m.group(1));
      }
      Path res = lib.resolve("res");
      if (!Files.isDirectory(res)) continue;
      Path dstRes = out.resolve(lib.getFileName()).resolve("res");
      resArgs.add("-S " + dstRes);
      List<Path> files;
      try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
      for (Path f : files) {
        String dir = f.getParent().getFileName().toString();
        Matcher q = VERSION_QUALIFIER.matcher(dir);
        if (q.find() && Integer.parseInt(q.group(1)) > MAX_API) continue;
        Path dst = dstRes.resolve(res.relativize(f));
        Files.createDirectories(dst.getParent());
        if (!f.toString().endsWith(".xml")) { Files.copy(f, dst); continue; }
        String t = Files.readString(f, StandardCharsets.UTF_8);
        Matcher m = MACRO.matcher(t);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
        Matcher a = ATTR_FORMAT.matcher(t);
        while (a.find()) attrFormats.computeIfAbsent(a.group(2), k -> new TreeSet<>()).addAll(List.of(a.group(1).split("\\|")));
        xml.put(dst, t);
      }
    }
    for (Map.Entry<Path, String> e : xml.entrySet()) {
      String t = e.getValue();
      t = t.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
      t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
      t = ATTR_FORMAT.matcher(t).replaceAll(r -> Matcher.quoteReplacement("<attr format=\""
          + String.join("|", attrFormats.get(r.group(2))) + "\" name=\"" + r.group(2) + "\""));
      t = t.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
      t = t.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
      for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
        t = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t)
            .replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
      }
      t = t.replaceAll("<dimen name=\"([^\"]+)\">\\s*([-0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
      for (String a : NEWER_FRAMEWORK_ATTRS) {
        t = t.replaceAll("<attr name=\"android:" + a + "\"\\s*/>", "<attr name=\"android_" + a + "\" format=\"float\"/>");
      }
      if (!e.getKey().getParent().getFileName().toString().startsWith("values")) {
        t = t.replace("\"@id/", "\"@+id/");
      }
      Files.writeString(e.getKey(), t, StandardCharsets.UTF_8);
    }
    Files.writeString(out.resolve("aapt-res-args.txt"), String.join(" ", resArgs));
    Files.writeString(out.resolve("extra-packages.txt"), String.join(":", packages));
    System.out.printf("AarRes: %d libraries with res, %d xml files, %d macros inlined, %d packages%n",
        resArgs.size(), xml.size(), macros.size(), packages.size());
  }

  static final Pattern R_REF = Pattern.compile("([A-Za-z0-9_/]+)/R\\$[a-z]+");
  static final Set<String> rPackagesRead = new HashSet<>();

  static void collectRReferences(Path jar) throws IOException {
    try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(Files.newInputStream(jar))) {
      for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (!e.getName().endsWith(".class")) continue;
        Matcher m = R_REF.matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
        while (m.find()) rPackagesRead.add(m.group(1).replace('/', '.'));
      }
    }
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(Files.newInputStream(zip))) {
      for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path p = dest.resolve(e.getName()).normalize();
        if (!p.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(p); continue; }
        if (e.getName().equals("META-INF/MANIFEST.MF") && !zip.toString().endsWith(".aar")) continue;
        Files.createDirectories(p.getParent());
        Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
