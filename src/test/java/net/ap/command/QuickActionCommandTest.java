/*
 * Runs the client once per test with several /quick_action lines and checks the chat feedback for
 * add, remove, equip, list and tab suggestions, including red error lines built by
 * StartedClient.error. It also checks the JSON left in quick_actions/quick_actions.json and
 * options.json. Each test gets its own temporary game directory.
 */
package net.ap.command;

import static net.ap.StartedClient.colored;
import static net.ap.StartedClient.error;
import static net.ap.StartedClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QuickActionCommandTest {
    /**
     * Colour of list headers; colored splits it into 87, 255 and 225 for the 24-bit escape.
     */
    private static final int HEADER = 0x57FFE1;

    @TempDir
    Path gameDir;

    /**
     * Read after run returns, which waits for the process to exit, so the file holds the final
     * saved state.
     */
    private String savedActions() throws Exception {
        return Files.readString(gameDir.resolve("quick_actions/quick_actions.json"));
    }

    @Test
    void addBindsTheRestOfTheLineAndSaves() throws Exception {
        // Everything after the trigger, spaces included, is bound as one command and saved as a
        // one-element list.
        String out = run(gameDir, "/quick_action add general join say hi there");

        assertTrue(out.contains("Bound command \"say hi there\" to trigger \"join\" in set \"general\""), out);
        assertEquals("{\"general\":{\"join\":[\"say hi there\"]}}", savedActions());
    }

    @Test
    void quotedSetAndTriggerKeepTheirSpaces() throws Exception {
        // Each quoted phrase is read as one argument without its quotes; the command is the rest
        // of the line.
        String out = run(gameDir, "/quick_action add \"my set\" \"good game\" /say gg",
                         "/quick_action list \"my set\" \"good game\"");

        assertTrue(out.contains("Bound command \"/say gg\" to trigger \"good game\" in set \"my set\""), out);
        assertTrue(out.contains("- \"/say gg\""), out);
    }

    @Test
    void removeSetDropsItOnceThenReportsItMissing() throws Exception {
        String out = run(gameDir, "/quick_action add pvp gg good game", "/quick_action remove pvp",
                         "/quick_action remove pvp");

        assertTrue(out.contains("Removed all commands from set \"pvp\""), out);
        assertTrue(out.contains(error("Set \"pvp\" not found")), out);
        // Removing the only set leaves an empty object on disk rather than no file.
        assertEquals("{}", savedActions());
    }

    @Test
    void removeTriggerAndItsErrors() throws Exception {
        String out = run(gameDir, "/quick_action add pvp gg good game", "/quick_action add pvp hi hello",
                         "/quick_action remove pvp gg", "/quick_action remove pvp gg", "/quick_action remove pve gg");

        assertTrue(out.contains("Removed all commands from trigger \"gg\" from set \"pvp\""), out);
        // Removing a whole trigger reports a missing trigger without naming the set; removing one
        // command (below) names it.
        assertTrue(out.contains(error("Trigger \"gg\" not found")), out);
        assertTrue(out.contains(error("Set \"pve\" not found")), out);
        assertEquals("{\"pvp\":{\"hi\":[\"hello\"]}}", savedActions());
    }

    @Test
    void removeCommandTakesOneCopyAndKeepsTheTrigger() throws Exception {
        // The same command added twice is stored twice; removing it takes one copy, so the trigger
        // and one "good game" remain.
        String out = run(gameDir, "/quick_action add pvp gg good game", "/quick_action add pvp gg good game",
                         "/quick_action remove pvp gg good game", "/quick_action remove pvp gg wp",
                         "/quick_action remove pvp hi good game", "/quick_action remove pve gg good game");

        assertTrue(out.contains("Removed command \"good game\" from trigger \"gg\" from set \"pvp\""), out);
        assertTrue(out.contains(error("Command \"wp\" not found in trigger \"gg\" in set \"pvp\"")), out);
        assertTrue(out.contains(error("Trigger \"hi\" not found in set \"pvp\"")), out);
        assertTrue(out.contains(error("Set \"pve\" not found")), out);
        assertEquals("{\"pvp\":{\"gg\":[\"good game\"]}}", savedActions());
    }

    @Test
    void equipSavesTheSetAndRefusesGeneralOrAMissingSet() throws Exception {
        String out = run(gameDir, "/quick_action add pvp gg good game", "/quick_action equip general",
                         "/quick_action equip pve", "/quick_action equip pvp");

        assertTrue(out.contains(error("Cannot equip general as it is always equipped")), out);
        assertTrue(out.contains(error("Set \"pve\" does not exist")), out);
        assertTrue(out.contains("Equipped set \"pvp\""), out);
        // Only the last successful equip is saved; the refused ones write nothing.
        assertEquals("{\"equipped\":\"pvp\"}", Files.readString(gameDir.resolve("quick_actions/options.json")));
    }

    @Test
    void listSetShowsAColouredHeaderThenItsTriggers() throws Exception {
        String out = run(gameDir, "/quick_action add pvp gg good game", "/quick_action add pvp hi hello",
                         "/quick_action list pvp", "/quick_action list pve");

        assertTrue(out.contains(colored(HEADER, "---- Triggers in set: \"pvp\" ----")), out);
        assertTrue(out.contains("- \"gg\"") && out.contains("- \"hi\""), out);
        // Listing a set shows trigger names only, never their commands.
        assertFalse(out.contains("- \"good game\""), out);
        assertTrue(out.contains(error("Set \"pve\" not found")), out);
    }

    @Test
    void listTriggerShowsItsCommandsInOrder() throws Exception {
        String out = run(gameDir, "/quick_action add pvp gg good game", "/quick_action add pvp gg /dance",
                         "/quick_action list pvp gg", "/quick_action list pvp hi");

        // Commands follow the header directly, one "- " line each, in the order they were added.
        assertTrue(out.contains(colored(HEADER, "---- Commands in trigger: \"gg\" | in set: \"pvp\" ----")
                                + "\n- \"good game\"\n- \"/dance\"\n"), out);
        assertTrue(out.contains(error("Trigger \"hi\" not found in set \"pvp\"")), out);
    }

    @Test
    void suggestionsOfferGeneralOnlyWhenAdding() throws Exception {
        // A tab after the trailing space asks for completions of the next word, printed as a
        // "[suggestions]" line.
        String out = run(gameDir, "/quick_action add pvp gg good game", "/quick_action add \t",
                         "/quick_action remove \t", "/quick_action equip \t", "/quick_action list \t");

        assertTrue(out.contains("[suggestions] general, pvp\n"), out);
        // The remove, equip and list lines must each print only "pvp", so the count is exactly 3.
        assertEquals(3, out.split("\\[suggestions] pvp\n", -1).length - 1, out);
    }
}
