import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Debian's aapt (v1) has no "navigation" resource type. src/main/res is staged for aapt with the graphs of navigation/
 * put in xml/ instead (NavInflater reads any xml resource), and R gets a class navigation
 * whose fields name the same numbers, so that R.navigation.x still compiles.
 * Usage: java build-tools/NavRes.java stage RES_DIR OUT_RES_DIR    (copies RES_DIR, navigation/*.xml into xml/)
 *        java build-tools/NavRes.java r RES_DIR R_JAVA             (adds class navigation to R.java)
 */
public class NavRes {
  public static void main(String[] args) throws IOException {
    Path nav = Paths.get(args[1], "navigation");
    List<Path> graphs = new ArrayList<>();
    if (Files.isDirectory(nav)) {
      try (Stream<Path> s = Files.list(nav)) { graphs = s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
    }
    if (args[0].equals("stage")) {
      Path res = Paths.get(args[1]), out = Paths.get(args[2]);
      List<Path> files;
      try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
      for (Path f : files) {
        Path rel = res.relativize(f);
        if (rel.startsWith("navigation")) rel = Paths.get("xml").resolve(rel.getFileName());
        Files.createDirectories(out.resolve(rel).getParent());
        Files.copy(f, out.resolve(rel), StandardCopyOption.REPLACE_EXISTING);
      }
      return;
    }
    Path r = Paths.get(args[2]);
    StringBuilder cls = new StringBuilder("    public static final class navigation {\n");
    for (Path g : graphs) {
      String name = g.getFileName().toString().replaceAll("\\.xml$", "");
      cls.append("        public static final int ").append(name).append(" = xml.").append(name).append(";\n");
    }
    String t = Files.readString(r);
    int end = t.lastIndexOf('}');
    Files.writeString(r, t.substring(0, end) + cls + "    }\n}\n");
  }
}
