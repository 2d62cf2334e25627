/*
 * Runs the plug-in end to end in a separate JVM: each test types a console script on stdin, then
 * matches the printed text and the config.yml left in its folder. Each chat, title or sound a
 * player receives prints as one line, so expected strings join several lines to fix their order.
 * Every start must be closed by finish, which appends stop and asserts exit code 0; run pairs the
 * two when no pause is needed mid-session.
 */
package com.solvarel.alertbr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the stand-in server on target/classes in a fresh folder and types a console session.
class broadcasterTest {

    /**
     * JUnit gives each test its own empty directory, used as the server's working directory, so
     * every test starts with no config.yml and cannot see another test's changes.
     */
    @TempDir
    Path folder;

    /**
     * Runs the test JVM's own java binary in the temporary folder, so the relative plugins/ path
     * lands there, and merges stderr into stdout so stack traces show in the returned text.
     */
    private Process start() throws Exception {
        String stubs = Paths.get(JavaPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        return new ProcessBuilder(java, "-jar", stubs, Paths.get("target", "classes").toAbsolutePath().toString()).directory(this.folder.toFile()).redirectErrorStream(true).start();
    }

    private String finish(Process server, String session) throws Exception {
        // The session must end with a newline, or stop joins its last command: "alert hi" would
        // become "alert histop".
        server.getOutputStream().write((session + "stop\n").getBytes(StandardCharsets.UTF_8));
        server.getOutputStream().close();
        // Reading to end of stream before waitFor keeps the server from blocking on a full output
        // pipe.
        String output = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, server.waitFor());
        return output;
    }

    private String run(String session) throws Exception {
        return this.finish(this.start(), session);
    }

    private String config() throws Exception {
        return Files.readString(this.folder.resolve("plugins/AlertBR/config.yml"));
    }

    @Test
    void enablingWritesTheDefaultConfig() throws Exception {
        // The server prints this line from plugin.yml's name and version before onEnable, so an
        // empty session shows that nothing was printed ahead of it.
        assertTrue(this.run("").startsWith("Enabling AlertBR v1.0\n"));
        assertTrue(this.config().contains("sound: ENTITY_PLAYER_LEVELUP\n"));
        assertTrue(this.config().contains("alertperm: alertbr.alert\n"));
    }

    @Test
    void alertBroadcastsToEveryoneWithTheSound() throws Exception {
        String output = this.run("join Ana alertbr.alert\njoin Bia\nalert hello world\nas Ana alert hi\n");
        String hello = "§8[§cAlert§8] §f hello world";
        String sounds = "[Ana] sound: ENTITY_PLAYER_LEVELUP\n[Bia] sound: ENTITY_PLAYER_LEVELUP\n";
        // Expected order per alert: each player's chat line in join order, then the console's copy
        // from broadcastMessage, then each player's sound.
        assertTrue(output.contains("[Ana] chat: " + hello + "\n[Bia] chat: " + hello + "\n" + hello + "\n" + sounds));
        assertTrue(output.contains("[Bia] chat: §8[§cAlert§8] §f hi\n§8[§cAlert§8] §f hi\n" + sounds));
        assertFalse(output.contains("/alert <message>"));
    }

    @Test
    void alertReloadPicksUpAHandEdit() throws Exception {
        Process server = this.start();
        server.getOutputStream().write("alert ready\n".getBytes(StandardCharsets.UTF_8));
        server.getOutputStream().flush();
        BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        // Blocks until the alert comes back, which the server can only handle after onEnable, so
        // the config file exists before it is edited below.
        while (!output.readLine().contains("ready")) {
        }
        // The lower-case name tests case handling: the sound played after reload is still expected
        // as BLOCK_ANVIL_LAND.
        Files.writeString(this.folder.resolve("plugins/AlertBR/config.yml"), this.config().replace("ENTITY_PLAYER_LEVELUP", "block_anvil_land"));
        String after = this.finish(server, "join Ana\nalert reload\nalert hi\n");
        assertTrue(after.contains("§aAlertBR config reloaded.\n"));
        assertTrue(after.contains("[Ana] sound: BLOCK_ANVIL_LAND\n"));
    }

    @Test
    void talertShowsTheTitleWithTheSound() throws Exception {
        String output = this.run("join Ana alertbr.alert\ntalert big news\nas Ana talert hi\n");
        // A title line reads title | subtitle (fadeIn/stay/fadeOut): the title prefix, "§e "
        // before the message, and 10, 70 and 20 ticks.
        assertTrue(output.contains("[Ana] title: §c§lALERT | §e big news (10/70/20)\n[Ana] sound: ENTITY_PLAYER_LEVELUP\n"));
        assertTrue(output.contains("[Ana] title: §c§lALERT | §e hi (10/70/20)\n[Ana] sound: ENTITY_PLAYER_LEVELUP\n"));
        assertFalse(output.contains("/talert <message>"));
    }

    @Test
    void alertsoundChangesTheNextSound() throws Exception {
        // The console's PLING is overridden by Ana's lower-case name, and NO_SUCH_SOUND leaves
        // BLOCK_ANVIL_LAND in place, as the sound played for alert hi shows.
        String output = this.run("join Ana alertbr.admin\nalertsound BLOCK_NOTE_BLOCK_PLING\nas Ana alertsound block_anvil_land\nalertsound NO_SUCH_SOUND\nalert hi\n");
        // The leading newline makes the console's reply match at the start of a line rather than
        // inside a player's chat line.
        assertTrue(output.contains("\n§aAlert sound changed to: BLOCK_NOTE_BLOCK_PLING\n[Ana] chat: §aAlert sound changed to: BLOCK_ANVIL_LAND\n"));
        assertTrue(output.contains("[Ana] sound: BLOCK_ANVIL_LAND\n"));
        assertTrue(this.config().contains("sound: BLOCK_ANVIL_LAND\n"));
    }

    @Test
    void alertprefixChangesTheNextAlert() throws Exception {
        // & codes are translated in the reply, &2 becoming §2, but the config keeps the raw text;
        // YAML quotes it because a leading & marks an anchor.
        String output = this.run("join Ana alertbr.admin\nas Ana alertprefix &2[Old]\nalertprefix &6[News]\nalert hi\n");
        assertTrue(output.contains("[Ana] chat: §aAlert prefix changed to: §2[Old]\n§aAlert prefix changed to: §6[News]\n"));
        assertTrue(output.contains("[Ana] chat: §6[News] §f hi\n"));
        assertTrue(this.config().contains("Prefix: '&6[News]'\n"));
    }

    @Test
    void talertprefixChangesTheNextTitle() throws Exception {
        String output = this.run("join Ana alertbr.admin\ntalertprefix &2OLD\nas Ana talertprefix &bHEADS-UP\ntalert hi\n");
        assertTrue(output.contains("\n§aTitle prefix changed to: §2OLD\n[Ana] chat: §aTitle prefix changed to: §bHEADS-UP\n"));
        assertTrue(output.contains("[Ana] title: §bHEADS-UP | §e hi (10/70/20)\n"));
        assertTrue(this.config().contains("titleprefix: '&bHEADS-UP'\n"));
    }

    @Test
    void alertcolorChangesTheNextAlert() throws Exception {
        String output = this.run("join Ana alertbr.admin\nas Ana alertcolor &2\nalertcolor &d\nalert hi\n");
        assertTrue(output.contains("[Ana] chat: §aAlert colour changed to: §2O\n§aAlert colour changed to: §dO\n"));
        assertTrue(output.contains("[Ana] chat: §8[§cAlert§8] §d hi\n"));
        assertTrue(this.config().contains("ChatColour: '&d'\n"));
    }

    @Test
    void aPlayerWithoutThePermissionChangesNothing() throws Exception {
        // Ana holds no permission and Bia lacks alertbr.admin, so Ana's six commands and Bia's
        // alertsound give seven refusals.
        String output = this.run("join Bia alertbr.alert alertbr.reload\njoin Ana\nas Ana alert ZZZ\nas Ana talert ZZZ\nas Ana alertsound ZZZ\n"
                + "as Ana alertprefix ZZZ\nas Ana talertprefix ZZZ\nas Ana alertcolor ZZZ\nas Bia alertsound ZZZ\n");
        // A limit of -1 keeps trailing empty strings, so the part count minus one counts every
        // match, even one at the very end.
        assertEquals(7, output.split("chat: §cYou do not have permission to do that.\n", -1).length - 1);
        assertFalse(output.contains("ZZZ"));
        assertFalse(this.config().contains("ZZZ"));
    }

    @Test
    void aCommandWithNoArgumentAnswersItsUsage() throws Exception {
        // Ana holds both permissions, so each reply is the usage text, not a refusal.
        String output = this.run("join Ana alertbr.alert alertbr.admin\nalert\nas Ana talert\nalertsound\nas Ana alertprefix\ntalertprefix\nas Ana alertcolor\n");
        assertTrue(output.contains("\n§cUsage: /alert <message> or /alert reload\n"));
        assertTrue(output.contains("[Ana] chat: §cUsage: /talert <message>\n"));
        assertTrue(output.contains("\n§cUsage: /alertsound <SOUND_NAME>\n"));
        assertTrue(output.contains("[Ana] chat: §cUsage: /alertprefix <prefix>\n"));
        assertTrue(output.contains("\n§cUsage: /talertprefix <prefix>\n"));
        assertTrue(output.contains("[Ana] chat: §cUsage: /alertcolor <&code>\n"));
    }

    @Test
    void reloadNeedsTheReloadPermission() throws Exception {
        String output = this.run("join Ana alertbr.alert\njoin Bia alertbr.alert alertbr.reload\nas Ana alert reload\nas Bia alert reload\n");
        assertTrue(output.contains("[Ana] chat: §cYou do not have permission to do that.\n"));
        assertFalse(output.contains("§f reload"));
        assertEquals(1, output.split("chat: §aAlertBR config reloaded.\n", -1).length - 1);
        assertTrue(output.contains("[Bia] chat: §aAlertBR config reloaded.\n"));
    }
}
