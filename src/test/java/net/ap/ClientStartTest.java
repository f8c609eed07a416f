/*
 * Starts the client in its own process on a temporary game directory, types lines into its chat
 * and checks what it prints and saves. The cases cover loading saved files at start, keeping state
 * across two starts, and what a typed trigger sends in place of the message.
 */
package net.ap;

import static net.ap.StartedClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientStartTest {
    /**
     * JUnit gives each test method a fresh directory, and every run within one test shares it, so
     * a second run sees the files the first one wrote.
     */
    @TempDir
    Path gameDir;

    @Test
    void startLoadsTheSavedActionsAndEquippedSet() throws Exception {
        Path folder = Files.createDirectories(gameDir.resolve("quick_actions"));
        // Written before the client starts and in the layout it reads, so the later output can
        // only come from loading these files.
        Files.writeString(folder.resolve("quick_actions.json"), "{\"pvp\":{\"gg\":[\"good game\"]}}");
        Files.writeString(folder.resolve("options.json"), "{\"equipped\":\"pvp\"}");

        String out = run(gameDir, "/quick_action list pvp gg", "gg");

        assertTrue(out.contains("- \"good game\""), out);
        assertTrue(out.contains("[sent chat] good game"), out);
    }

    @Test
    void savedStateSurvivesARestart() throws Exception {
        run(gameDir, "/quick_action add pvp gg good game", "/quick_action equip pvp");

        String out = run(gameDir, "/quick_action list pvp", "gg");

        assertTrue(out.contains("- \"gg\""), out);
        assertTrue(out.contains("[sent chat] good game"), out);
    }

    @Test
    void triggerRunsGeneralThenTheEquippedSetInsteadOfTheMessage() throws Exception {
        String out = run(gameDir, "/quick_action add general hi hello there", "/quick_action add general hi /spawn",
                         "/quick_action add pvp hi /dance", "/quick_action equip pvp", "hi", "hello");

        // The expected order is general's actions as added, then the equipped set's. Text goes out
        // as chat and lines starting with "/" as commands; "hello" is no trigger, so it is sent as
        // typed.
        assertTrue(out.contains("[sent chat] hello there\n[sent command] /spawn\n[sent command] /dance\n"), out);
        assertFalse(out.contains("[sent chat] hi\n"), out);
        assertTrue(out.contains("[sent chat] hello\n"), out);
    }

    @Test
    void usingATriggerLeavesGeneralsStoredActionsAlone() throws Exception {
        String out = run(gameDir, "/quick_action add general hi hello there", "/quick_action add pvp hi /dance",
                         "/quick_action equip pvp", "hi", "hi", "/quick_action list general hi");

        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts matches:
        // the two typed "hi" lines give 2.
        assertEquals(2, out.split("\\[sent command] /dance\n", -1).length - 1, out);
        // Checks that general's list, printed last, still holds only "hello there" after pvp's
        // action ran twice.
        assertTrue(out.endsWith("- \"hello there\"\n"), out);
        assertTrue(Files.readString(gameDir.resolve("quick_actions/quick_actions.json")).contains("\"general\":{\"hi\":[\"hello there\"]}"));
    }

    @Test
    void aTextActionThatIsItselfATriggerGoesOutOnce() throws Exception {
        String out = run(gameDir, "/quick_action add general hi yo", "/quick_action add general yo hi", "hi",
                         "/quick_action add general hey go", "/quick_action add general go /home", "hey");

        // "hi" sends "yo", which is itself a trigger, and "hey" sends "go", which triggers
        // "/home". Exactly two chat lines and no command show that sent text is not expanded
        // again.
        assertEquals(2, out.split("\\[sent chat] ", -1).length - 1, out);
        assertTrue(out.contains("[sent chat] yo\n"), out);
        assertTrue(out.contains("[sent chat] go\n"), out);
        assertFalse(out.contains("[sent command]"), out);
    }
}
