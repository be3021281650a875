package edu.uga.cs.pgmhd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.stream.Stream;

/** Writes the inputs that the uga tests need and captures what the code prints. */
public class TestFiles {

  /** A scan element; precursor is the precursorMz element or null, peaks are m/z and intensity pairs. */
  public static String scan(int num, int msLevel, String precursor, float... peaks) {
    ByteBuffer buffer = ByteBuffer.allocate(peaks.length * 4);
    for (float value : peaks) {
      buffer.putFloat(value);
    }
    return "<scan num=\"" + num + "\" msLevel=\"" + msLevel + "\" peaksCount=\"" + peaks.length / 2
        + "\" polarity=\"+\" retentionTime=\"PT" + num + "S\">"
        + (precursor == null ? "" : precursor)
        + "<peaks precision=\"32\" byteOrder=\"network\" contentType=\"m/z-int\" compressionType=\"none\""
        + " compressedLen=\"0\">" + Base64.getEncoder().encodeToString(buffer.array()) + "</peaks></scan>\n";
  }

  public static File mzXml(File file, String... scans) throws IOException {
    Files.writeString(file.toPath(), "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
        + "<mzXML xmlns=\"http://sashimi.sourceforge.net/schema_revision/mzXML_3.2\"><msRun scanCount=\""
        + scans.length + "\">\n" + String.join("", scans) + "</msRun></mzXML>\n");
    return file;
  }

  /** Copies the example inputs of uga into the folder, at the same relative paths. */
  public static void copyExamples(File folder) throws IOException {
    for (String name : new String[] {"xls", "annotations/zip", "annotations/mzxml"}) {
      try (Stream<Path> paths = Files.walk(Path.of(name))) {
        for (Path path : (Iterable<Path>) paths::iterator) {
          Path target = folder.toPath().resolve(path);
          Files.createDirectories(target.getParent());
          Files.copy(path, target);
        }
      }
    }
  }

  /** Runs the program's main in a new JVM started in the folder, as a user starts it; returns its output. */
  public static String run(Class<?> program, File folder) throws Exception {
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), program.getName()).directory(folder).redirectErrorStream(true).start();
    String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    process.waitFor();
    return out;
  }

  /** What the action prints on standard output. */
  public static String stdout(Runnable action) {
    PrintStream old = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true));
    try {
      action.run();
    } finally {
      System.setOut(old);
    }
    return buffer.toString();
  }
}
