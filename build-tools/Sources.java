import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Copies the first commit's sources into the build, less the files that README.md's section
 * "Left out of the build" names (one line each: "- `path` reason", the path under src/main/java).
 * Usage: java build-tools/Sources.java README.md SRC_DIR OUT_DIR
 */
public class Sources {
  public static void main(String[] args) throws IOException {
    Path readme = Paths.get(args[0]), src = Paths.get(args[1]), out = Paths.get(args[2]);
    Set<String> leftOut = new HashSet<>();
    boolean inSection = false;
    for (String line : Files.readAllLines(readme)) {
      if (line.startsWith("## ")) inSection = line.startsWith("## Left out of the build");
      else if (inSection && line.startsWith("- `")) leftOut.add(line.substring(3, line.indexOf('`', 3)));
    }
    if (Files.exists(out)) {
      try (Stream<Path> s = Files.walk(out)) {
        for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
      }
    }
    List<Path> files;
    try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    int copied = 0;
    for (Path f : files) {
      String rel = src.relativize(f).toString().replace('\\', '/');
      if (leftOut.contains(rel)) continue;
      Path dst = out.resolve(rel);
      Files.createDirectories(dst.getParent());
      Files.copy(f, dst);
      copied++;
    }
    System.out.printf("Sources: %d files in the build, %d left out%n", copied, leftOut.size());
  }
}
