package net.ap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * Starts the client as the README does, in its own process on the test class path, types the given lines into its
 * chat box and returns what it printed.
 */
public final class StartedClient {
    public static String run(Path gameDir, String... lines) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                                             System.getProperty("java.class.path"),
                                             "net.fabricmc.loader.launch.Launcher", "--gameDir", gameDir.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        try (Writer chatBox = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                chatBox.write(line + "\n");
            }
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    /**
     * A line as the chat shows it in the given colour, as errors (red) and list headers are shown.
     */
    public static String colored(int rgb, String text) {
        return "\u001B[38;2;%d;%d;%dm%s\u001B[0m".formatted(rgb >> 16, rgb >> 8 & 0xFF, rgb & 0xFF, text);
    }

    public static String error(String text) {
        return colored(0xFF5555, text);
    }
}
