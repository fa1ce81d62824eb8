/*
 * Runs the 002 plugin through stubs.Runner and checks what players are told, the broadcast, the
 * warps held by Main.getWarp, the config file written on enable, and the update check's log lines.
 * A handler on the PlayerWarp logger records level and message; it is added before each test and
 * removed after it. serveFeed starts a local RSS feed, which stop shuts down. The stub server's
 * output collects in one buffer that said drains, so tests call said() to drop setup output before
 * the lines they compare.
 */
package me.calvetia.playerwarp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import stubs.Runner;

/** The jobs of the 002 plugin, run as the stand-in host runs them. */
class MainTest {
    /**
     * The static reference keeps this logger, and the handler added to it, from being garbage
     * collected before the plugin's getLogger asks for the same name.
     */
    static final Logger LOG = Logger.getLogger("PlayerWarp");
    @TempDir
    File dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final StringBuilder log = new StringBuilder();
    final Handler handler = new Handler() {
        public void publish(LogRecord r) {
            // Level before message lets assertions tell INFO lines from WARNING lines.
            log.append(r.getLevel()).append(' ').append(r.getMessage()).append('\n');
        }

        public void flush() {
        }

        public void close() {
        }
    };
    HttpServer feed;

    @BeforeEach
    void listen() {
        // Added before the test body so the lines logged during start, inside onEnable, are
        // caught.
        LOG.addHandler(handler);
    }

    @AfterEach
    void stop() {
        LOG.removeHandler(handler);
        if (feed != null) {
            feed.stop(0);
        }
    }

    /** Enables the plugin from its plugin.yml with the website replaced ("" leaves it out). */
    Runner start(String website) throws Exception {
        String yml = new String(getClass().getResourceAsStream("/plugin.yml").readAllBytes(), StandardCharsets.UTF_8)
                .replace("http://dev.bukkit.org/bukkit-plugins/playerwarp/", website);
        return new Runner(new PrintStream(out, true, "UTF-8"), getClass().getClassLoader(), yml, dir);
    }

    /** A local feed whose newest file has that title; the website to reach it. */
    String serveFeed(String title) throws Exception {
        feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feed.createContext("/files.rss", x -> {
            // AutoUpdater takes the title inside the first item only, so the channel title and the
            // older 0.1 item must not change the result.
            byte[] body = ("<rss><channel><title>Files</title><item><title>" + title + "</title></item>"
                    + "<item><title>PlayerWarp 0.1</title></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        feed.start();
        // Ends with a slash because AutoUpdater appends files.rss straight to the website.
        return "http://127.0.0.1:" + feed.getAddress().getPort() + "/";
    }

    /** What was printed since the last call. */
    String said() {
        String s = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return s;
    }

    /**
     * The stub Location has no equals, so positions are compared as text: world name, x, y, z, yaw
     * and pitch.
     */
    static void assertAt(Location expected, Location actual) {
        assertEquals(expected.toString(), actual.toString());
    }

    @Test
    void enableWritesConfigStartsMetricsChecksForUpdatesAndLoadsWarps() throws Exception {
        // The Metrics line shows the version is 1.0, and AutoUpdater logs up to date because the
        // feed title ends with it.
        Runner host = start(serveFeed("PlayerWarp 1.0"));
        assertTrue(new File(dir, "PlayerWarp/config.yml").isFile());
        assertTrue(log.toString().contains("INFO Metrics (stand-in, sends nothing) would report PlayerWarp 1.0"), log::toString);
        assertTrue(log.toString().contains("INFO PlayerWarp is up to date."), log::toString);
        // A new temp folder has no warps.properties, so the store starts empty.
        assertEquals(0, ((Main) host.plugin).getWarp().getWarpNames().size());
    }

    @Test
    void enableWithTheUpdateCheckerOffSaysSo() throws Exception {
        new File(dir, "PlayerWarp").mkdirs();
        // With config.yml already there, saveDefaultConfig keeps it and getConfig reads
        // update_checker as false.
        Files.writeString(new File(dir, "PlayerWarp/config.yml").toPath(), "update_checker: false\n");
        start(serveFeed("PlayerWarp 2.0"));
        // The two notices are separate records, so a newline and the second level tag sit between
        // them.
        assertTrue(log.toString().contains("You disabled the Update Checker ;(\nINFO To be up to date please enable"), log::toString);
        // The feed offers 2.0, so the absence of update text shows no check ran.
        assertFalse(log.toString().contains("update is available"));
    }

    @Test
    void listShowsTheWarps() throws Exception {
        Runner host = start("");
        host.console("Steve /pwarp set");
        host.console("Alex /warp set");
        said();
        host.console("Steve /pwarp");
        // Alex is listed before Steve even though Steve set first, matching the sorted order of
        // Warp.getWarpNames.
        assertEquals("[to Steve] The WarpListe:\n[to Steve] Warps: Alex, Steve, \n", said());
    }

    @Test
    void setStoresTheWarpWhereThePlayerStandsAndBroadcasts() throws Exception {
        Runner host = start("");
        // Alex joins first, so Steve is the second player and stands at x 10; the stored warp must
        // be that spot.
        host.console("Alex /pwarp");
        host.console("Steve /pwarp set");
        String s = said();
        assertTrue(s.contains("[to Steve] \u00a7e[PlayerWarp] \u00a76Warp succesfully set!"), s);
        assertTrue(s.contains("[Broadcast] \u00a7e[PlayerWarp] \u00a76\u00a7nSteve\u00a7r\u00a76 did set his PlayerWarp!"
                + " Warp to it with '/warp Steve'!"), s);
        assertAt(host.server.join("Steve").getLocation(), ((Main) host.plugin).getWarp().getWarp("Steve"));
    }

    @Test
    void delDeletesTheOwnWarpOnce() throws Exception {
        Runner host = start("");
        host.console("Steve /pwarp set");
        said();
        host.console("Steve /pwarp del");
        // The second del finds nothing and gets the red not-set message.
        host.console("Steve /pwarp del");
        assertEquals("[to Steve] \u00a7e[PlayerWarp] \u00a76You deleted your PlayerWarp!\n"
                + "[to Steve] \u00a7e[PlayerWarp] \u00a7cYou do not have set your PlayerWarp!\n", said());
    }

    @Test
    void teleportGoesToTheWarpAndAnUnknownNameShowsTheList() throws Exception {
        Runner host = start("");
        host.console("Steve /pwarp set");
        host.console("Alex /pwarp Steve");
        assertAt(host.server.join("Steve").getLocation(), host.server.join("Alex").getLocation());
        // endsWith skips the set message and the broadcast printed earlier.
        assertTrue(said().endsWith("[to Alex] \u00a7e[PlayerWarp] \u00a76You teleported to Steve's Warppoint!\n"));
        host.console("Alex /pwarp Nobody");
        assertEquals("[to Alex] \u00a7eThe WarpListe:\n[to Alex] \u00a7eWarps: \u00a76Steve, \n", said());
    }

    @Test
    void anOperatorSetsAndDeletesTheWarpsOfOthers() throws Exception {
        Runner host = start("");
        host.console("op Admin");
        host.console("Admin /pwarp set Bob");
        assertAt(host.server.join("Admin").getLocation(), ((Main) host.plugin).getWarp().getWarp("Bob"));
        host.console("Admin /pwarp del Bob");
        host.console("Admin /pwarp del Bob");
        assertEquals("[to Admin] \u00a7e[PlayerWarp] \u00a76You set the PlayerWarp for \u00a7nBob\u00a7r\u00a76!\n"
                + "[to Admin] \u00a7e[PlayerWarp] \u00a76You deleted the PlayerWarp for Bob!\n"
                + "[to Admin] \u00a7e[PlayerWarp] \u00a7cThis Player Warp wasn't set!\n", said());
    }

    @Test
    void helpQuestionMarkAndAWrongCountOfArgumentsShowTheHelp() throws Exception {
        Runner host = start("");
        host.console("Steve /pwarp help");
        host.console("Steve /pwarp ?");
        host.console("Steve /pwarp set a b");
        host.console("Steve /pwarp list all");
        String help = "[to Steve] \u00a7e[PlayerWarp] \u00a76The Commands:  /pwarp set; /pwarp del\n";
        // Each of the four lines prints the one help line, so four copies are expected.
        assertEquals(help.repeat(4), said());
    }

    @Test
    void aPlayerWithoutThePermissionIsRefused() throws Exception {
        Runner host = start("");
        host.console("Steve /pwarp set");
        said();
        // Alex is not an op and holds only the permissions plugin.yml declares with default: true.
        host.console("Alex /pwarp set Bob");
        host.console("Alex /pwarp del Steve");
        String sorry = "[to Alex] \u00a7e[PlayerWarp] \u00a7cI'm sorry but you don't have the Permission!\n";
        assertEquals(sorry + sorry, said());
        assertEquals("[Steve]", ((Main) host.plugin).getWarp().getWarpNames().toString());
    }

    @Test
    void warpsOutliveARestart() throws Exception {
        Runner first = start("");
        // Alex joins first, so Steve stands at x 10 when he sets his warp.
        first.console("Alex /pwarp");
        first.console("Steve /pwarp set");
        first.plugin.onDisable();
        Runner second = start("");
        second.console("Alex /pwarp Steve");
        // The two runners have separate Server and World objects, so only the text form, which
        // carries the world's name, can match across them.
        assertAt(first.server.join("Steve").getLocation(), second.server.join("Alex").getLocation());
    }

    @Test
    void theUpdateCheckReportsANewerVersionAndLogsAFailure() throws Exception {
        String website = serveFeed("PlayerWarp 2.0");
        start(website);
        assertTrue(log.toString().contains("INFO An update is available: PlayerWarp 2.0, get it at " + website), log::toString);
        // No context serves /missing/files.rss, so the local server answers 404 and
        // HttpURLConnection throws FileNotFoundException, which AutoUpdater logs as a warning.
        start(website + "missing/");
        assertTrue(log.toString().contains("WARNING The update check failed: java.io.FileNotFoundException"), log::toString);
    }

    @Test
    void disableIsLogged() throws Exception {
        start("").plugin.onDisable();
        // Disable logs last, so its line ends the log.
        assertTrue(log.toString().endsWith("INFO PlayerWarp has been disabled.\n"), log::toString);
    }
}
