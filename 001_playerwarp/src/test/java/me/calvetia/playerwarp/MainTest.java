/*
 * Drives the 001 plugin end to end through stubs.Runner. Each test enables a fresh Main whose data
 * folder lies under a JUnit temp directory, feeds it console lines as player commands, and
 * compares the captured text with exact expected strings. Player messages and teleports land in
 * the shared out buffer, which said drains. Enable, update and disable lines are caught by a
 * handler on the PlayerWarp logger.
 */
package me.calvetia.playerwarp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.calvetia.playerwarp.API.PWlistener;
import me.calvetia.playerwarp.API.Events.PlayerWarpDeleteWarpEvent;
import me.calvetia.playerwarp.API.Events.PlayerWarpSetWarpEvent;
import me.calvetia.playerwarp.API.Events.PlayerWarpWarpEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import stubs.Runner;

/** The jobs of the 001 plugin, run through its own Main as the stand-in host runs them. */
class MainTest {
    /**
     * JUnit gives each test its own empty directory, so warps saved in one test never show up in
     * another.
     */
    @TempDir
    File dir;
    /**
     * Receives everything the stub server prints, because start hands it to Runner wrapped in an
     * autoflushing UTF-8 PrintStream.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Enables the plugin from 001's plugin.yml with the website replaced ("" leaves it out). */
    Runner start(String website) throws Exception {
        // Only this exact URL is swapped; if plugin.yml held another, replace would change nothing
        // and the test's website would be ignored.
        String yml = new String(getClass().getResourceAsStream("/plugin.yml").readAllBytes(), StandardCharsets.UTF_8)
                .replace("http://dev.bukkit.org/bukkit-plugins/playerwarp/", website);
        return new Runner(new PrintStream(out, true, "UTF-8"), getClass().getClassLoader(), yml, dir);
    }

    /** What was printed since the last call. */
    String said() {
        String s = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return s;
    }

    @Test
    void enableStartsMetricsChecksForUpdatesAndDisableIsLogged() throws Exception {
        HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The website ends with a slash and the feed answers at files.rss under it; the one item's
        // title ends in 1.0, which is why the expected log says up to date.
        feed.createContext("/files.rss", x -> {
            byte[] body = "<rss><item><title>PlayerWarp 1.0</title></item></rss>".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        feed.start();
        StringBuilder log = new StringBuilder();
        Handler handler = new Handler() {
            public void publish(LogRecord r) {
                log.append(r.getMessage()).append('\n');
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // Must be added before start, because onEnable logs at once; the stub's getLogger returns
        // the logger named after the plugin, PlayerWarp.
        Logger.getLogger("PlayerWarp").addHandler(handler);
        try {
            start("http://127.0.0.1:" + feed.getAddress().getPort() + "/").plugin.onDisable();
        } finally {
            // The logger is shared by the whole JVM, so the handler is removed and the feed
            // stopped even when start throws.
            Logger.getLogger("PlayerWarp").removeHandler(handler);
            feed.stop(0);
        }
        assertEquals("PlayerWarp has been enabled\nMetrics (stand-in, sends nothing) would report PlayerWarp 1.0\n"
                + "PlayerWarp is up to date.\nPlayerWarp has been disabled.\n", log.toString());
    }

    @Test
    void listSetAndDelOfTheOwnWarp() throws Exception {
        Runner host = start("");
        host.console("Steve /pwarp set");
        host.console("Alex /warp set");
        host.console("Alex /pwarp del");
        // Only this second del prints, since Alex's warp is already gone; the set lines and the
        // first del print nothing in this plugin.
        host.console("Alex /pwarp del");
        host.console("Steve /pwarp");
        assertEquals("[to Alex] You do not have set your PlayerWarp!\n[to Steve] The WarpListe:\n[to Steve] Warps: Steve, \n", said());
    }

    @Test
    void teleportGoesToTheWarpAndAnUnknownNameOnlyShowsTheList() throws Exception {
        Runner host = start("");
        host.console("Steve /pwarp set");
        // Steve joined first, so he stands at x 0 (10 times zero earlier players), and the
        // teleport line shows Alex moved to 0.0 64.0 0.0.
        host.console("Alex /pwarp Steve");
        host.console("Alex /pwarp Nobody");
        assertEquals("[Alex stands at world 0.0 64.0 0.0 yaw 0.0 pitch 0.0]\n"
                + "[to Alex] \u00a77You teleported to Steve's Warppoint!\n"
                + "[to Alex] The WarpListe:\n[to Alex] Warps: Steve, \n", said());
    }

    @Test
    void theAdminFormsNeedTheirAdminPermissions() throws Exception {
        Runner host = start("");
        host.console("Steve /pwarp set");
        host.console("Alex /pwarp set Bob");
        host.console("Alex /pwarp del Steve");
        // Every player now has playerwarp.admin.set, yet del Steve still leaves Steve's warp, so
        // that node alone does not permit deleting.
        host.server.defaultPermissions.add("playerwarp.admin.set");
        host.console("Alex /pwarp del Steve");
        Main plugin = (Main) host.plugin;
        assertEquals("[Steve]", plugin.getAPIManager().getWarp().getWarpNames().toString());
        // An op passes every permission check on the stub server.
        host.console("op Admin");
        host.console("Admin /pwarp set Bob");
        host.console("Admin /pwarp del Steve");
        assertEquals("[Bob]", plugin.getAPIManager().getWarp().getWarpNames().toString());
        host.console("Admin /pwarp del Steve");
        assertEquals("[to Admin] This Player Warp wasn't set!\n", said());
    }

    @Test
    void helpQuestionMarkAndAWrongCountOfArgumentsShowTheHelp() throws Exception {
        Runner host = start("");
        host.console("Steve /pwarp help");
        host.console("Steve /pwarp ?");
        host.console("Steve /pwarp list all");
        host.console("Steve /pwarp set a b");
        // help, ?, two arguments and three arguments each print the same two help lines, hence
        // four repeats.
        assertEquals("[to Steve] \u00a7bHelp: set, del\n[to Steve] \u00a7bWorking on a better version!\n".repeat(4), said());
    }

    @Test
    void warpsOutliveARestart() throws Exception {
        Runner first = start("");
        first.console("Steve /pwarp set");
        // The second start uses the same dir, so the new plugin reads the warp the first one left
        // on disk.
        first.plugin.onDisable();
        start("").console("Alex /pwarp");
        assertEquals("[to Alex] The WarpListe:\n[to Alex] Warps: Steve, \n", said());
    }

    @Test
    void aListenerRegisteredThroughMainIsToldOfEachSetDeleteAndTeleportAndCanCancelThem() throws Exception {
        Runner host = start("");
        StringBuilder events = new StringBuilder();
        ((Main) host.plugin).getAPIManager().getEventHandler().registerEvents(host.plugin, new PWlistener() {
            public void onPlayerWarpSetWarpEvent(PlayerWarpSetWarpEvent event) {
                events.append("set ");
            }

            public void onPlayerWarpDeleteWarpEvent(PlayerWarpDeleteWarpEvent event) {
                events.append("delete ");
                event.setCanceled(true);
            }

            public void onPlayerWarpWarpEvent(PlayerWarpWarpEvent event) {
                events.append("teleport ");
                // Canceling stops the teleport, so no stand-at line is printed.
                event.setCanceled(true);
            }
        });
        host.console("Steve /pwarp set");
        host.console("Alex /pwarp Steve");
        host.console("Steve /pwarp del");
        host.console("op Admin");
        host.console("Admin /pwarp set Bob");
        host.console("Admin /pwarp del Bob");
        // Steve's set, Alex's teleport, Steve's del, Admin's set and Admin's del each raise one
        // event, in command order.
        assertEquals("set teleport delete set delete ", events.toString());
        assertEquals("[Bob, Steve]", ((Main) host.plugin).getAPIManager().getWarp().getWarpNames().toString());
        // Neither the canceled actions nor the sets print any message.
        assertEquals("", said());
    }
}
