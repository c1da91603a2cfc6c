/*
 * Drives the example Android build end to end: each test copies build.gradle and settings.gradle
 * into its own directory, starts a SymbolsServer, and runs gradle as a separate process through
 * gradle(), which passes the plugin jars and the server's endpoint as -P properties. Tests then
 * check the exit code, the order of lines in the merged output, what the server recorded in
 * uploads() and the .bugtags.log written into the project. setUp must run before gradle() because
 * it sets both project and server, and tearDown stops the server after each test.
 */
package io.bugtags.gradle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

import symbols.SymbolsServer;

/**
 * Runs the example build (bugtags-gradle/example) in Debian's gradle with the plugin jar, each test
 * in a fresh copy of it, against a symbols server stand-in on 127.0.0.1.
 */
public class BugtagsPluginBuildTest {
    /**
     * Both paths come from system properties set by whatever launches the tests; if either is
     * missing, new File(null) throws NullPointerException and the class fails to initialise. The
     * parent of PLUGIN_LIBS also holds example-runs and gradle-home.
     */
    private static final File PLUGIN_LIBS = new File(System.getProperty("plugin.libs"));
    private static final File EXAMPLE = new File(System.getProperty("example.dir"));

    /**
     * Supplies the running method's name, which setUp uses as the directory name, so tests never
     * share a project and a test's files stay on disk until that same test runs again.
     */
    @Rule
    public TestName testName = new TestName();

    /**
     * Both are replaced in every setUp, and gradle() reads both.
     */
    private SymbolsServer server;
    private File project;

    /**
     * Result of one gradle process: its exit code and its stdout and stderr merged, with CRLF
     * turned into LF.
     */
    private static class Run {
        final int exitCode;
        final String output;

        Run(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    @Before
    public void setUp() throws IOException {
        server = new SymbolsServer(0);
        // Deleting first and then asserting mkdirs makes the test fail if anything from the
        // previous run could not be removed, because mkdirs returns false when the directory
        // already exists. Only the two build scripts are copied, so build/ and .bugtags.log always
        // start absent.
        project = new File(PLUGIN_LIBS.getParentFile(), "example-runs/" + testName.getMethodName());
        delete(project);
        assertTrue(project.mkdirs());
        for (String name : new String[]{"build.gradle", "settings.gradle"}) {
            Files.copy(new File(EXAMPLE, name).toPath(), new File(project, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dexTaskRunsBetweenInstrumentAndDeinstrument() throws Exception {
        Run run = gradle("transformClassesWithDexForRelease");

        // The output is the failure message, so a failing build prints the whole gradle log.
        assertEquals(run.output, 0, run.exitCode);
        assertInOrder(run.output,
                "RewriteAgent agentmain: debug=1;dummy=1;network=1;excludepackages=com.example.skip",
                "transformClassesWithDexForRelease ran",
                "RewriteAgent agentmain: deinstrument=1");
    }

    @Test
    public void variantExtOverridesTheNetworkOptions() throws Exception {
        Run run = gradle("transformClassesWithDexForRelease",
                "-PvariantTrackingNetwork=false", "-PvariantExcludePackages=com.example.other");

        assertEquals(run.output, 0, run.exitCode);
        // The expected text runs from dummy=1 straight into excludepackages, so network=1 must be
        // gone, and the trailing newline rules out anything after the package on that line.
        assertTrue(run.output, run.output.contains(
                "RewriteAgent agentmain: debug=1;dummy=1;excludepackages=com.example.other\n"));
    }

    @Test
    public void mappingIsUploadedFromTheFirstRunAndOnlyOnce() throws Exception {
        File log = new File(project, ".bugtags.log");
        File mapping = new File(project, "build/outputs/mapping/release/mapping.txt");

        Run first = gradle("packageRelease");
        assertEquals(first.output, 0, first.exitCode);
        assertTrue(log.isFile());
        assertInOrder(first.output, "Tracker upload!", "Tracker mapping upload succeed!", "Tracker append log!");
        assertEquals(1, server.uploads().size());
        SymbolsServer.Upload upload = server.uploads().get(0);
        assertEquals("example-app-key", upload.fields.get("app_key"));
        assertEquals("example-app-secret", upload.fields.get("secret_key"));
        assertEquals("1.0", upload.fields.get("version_name"));
        assertEquals("1", upload.fields.get("version_code"));
        assertEquals("mapping.txt", upload.fileName);
        assertTrue(Arrays.equals(Files.readAllBytes(mapping.toPath()), upload.file));
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(1, lines.size());
        // Only the prefix is checked: build type, the MD5 of the uploaded mapping, version name
        // and version code, each followed by "--->"; whatever comes after the last separator is
        // not compared.
        assertTrue(lines.get(0), lines.get(0).startsWith("Release--->" + md5(mapping) + "--->1.0--->1--->"));

        // A second build with unchanged inputs must report the duplicate, leave the upload count
        // at one and leave the log lines exactly as after the first run.
        Run second = gradle("packageRelease");
        assertEquals(second.output, 0, second.exitCode);
        assertTrue(second.output, second.output.contains("Tracker detect duplicated mapping file, ignore!"));
        assertEquals(1, server.uploads().size());
        assertEquals(lines, Files.readAllLines(log.toPath()));
    }

    @Test
    public void uploadIsSkippedWithoutKeyWhenDisabledAndWhenNotMinified() throws Exception {
        // With a log already there, a run that didn't skip would upload
        assertTrue(new File(project, ".bugtags.log").createNewFile());
        String[][] cases = {
                {"-PnoAppKey", "Tracker mapping upload need to config appKey and appSecret!"},
                {"-PnoMappingUpload", "Tracker upload disabled"},
                {"-PnoMinify", "Tracker upload minifyEnabled: false"},
        };
        // All cases run in the same project against the same server, so the final counts after the
        // loop cover every case together.
        for (String[] skip : cases) {
            Run run = gradle("packageRelease", skip[0]);
            assertEquals(run.output, 0, run.exitCode);
            assertTrue(skip[0] + "\n" + run.output, run.output.contains(skip[1]));
            // The upload task's path missing from the --info output shows that task never ran.
            assertFalse(skip[0] + "\n" + run.output, run.output.contains(":bugtagsUploadReleaseMapping"));
        }
        assertEquals(0, server.uploads().size());
        assertEquals(0, new File(project, ".bugtags.log").length());
    }

    @Test
    public void refusedUploadLogsTheFailureAndRecordsNothing() throws Exception {
        assertTrue(new File(project, ".bugtags.log").createNewFile());

        // The variant's secret overrides the extension's one, and the server refuses it
        Run run = gradle("packageRelease", "-PvariantAppSecret=another-secret");

        assertEquals(run.output, 0, run.exitCode);
        assertTrue(run.output, run.output.contains("Tracker mapping upload failed:app_key and secret_key do not match"));
        assertFalse(run.output, run.output.contains("Tracker append log!"));
        assertEquals(0, server.uploads().size());
        assertEquals(0, new File(project, ".bugtags.log").length());
    }

    @Test
    public void proguardConfigIsWrittenBeforeResourcesAreProcessed() throws Exception {
        Run run = gradle("processReleaseResources");

        assertEquals(run.output, 0, run.exitCode);
        assertInOrder(run.output, "processReleaseManifest ran", "Tracker add progurard config!",
                "processReleaseResources ran with ProGuard files [bugtags.pro]");
        // Compared exactly, trailing newline included.
        assertEquals("-keepattributes LineNumberTable,SourceFile\n", new String(Files.readAllBytes(
                new File(project, "build/intermediates/bugtags/bugtags.pro").toPath()), StandardCharsets.UTF_8));

        // The next build finds the file already there, and still adds it to the build type
        Run second = gradle("processReleaseResources");
        assertEquals(second.output, 0, second.exitCode);
        assertTrue(second.output, second.output.contains("processReleaseResources ran with ProGuard files [bugtags.pro]"));
    }

    @Test
    public void applyingBeforeTheAndroidPluginFails() throws Exception {
        // Its variants don't exist yet when the plugin looks for them
        Run run = gradle("help", "-PpluginFirst");

        assertTrue(run.output, run.exitCode != 0);
        assertTrue(run.output, run.output.contains("Must apply 'com.android.application' first!"));
    }

    private Run gradle(String task, String... options) throws Exception {
        // --no-daemon gives each run a fresh JVM, --info prints the lines the tests search for,
        // and the gradle user home is shared by all tests. The extra options go before the task
        // name.
        List<String> command = new ArrayList<>(Arrays.asList("gradle", "--no-daemon", "--info",
                "--gradle-user-home", new File(PLUGIN_LIBS.getParentFile(), "gradle-home").getPath(),
                "-PpluginLibs=" + PLUGIN_LIBS, "-Pendpoint=" + server.endpoint()));
        command.addAll(Arrays.asList(options));
        command.add(task);
        ProcessBuilder builder = new ProcessBuilder(command).directory(project).redirectErrorStream(true);
        // put replaces any inherited GRADLE_OPTS. jdk.attach.allowAttachSelf is the JDK property
        // that lets a JVM attach to itself.
        builder.environment().put("GRADLE_OPTS", "-Djdk.attach.allowAttachSelf=true");
        Process process = builder.start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The output is read to its end before waitFor, so gradle never blocks on a full pipe; the
        // read itself has no timeout, so the three-minute limit only starts once gradle has closed
        // its output.
        try (InputStream in = process.getInputStream()) {
            in.transferTo(output);
        }
        assertTrue("gradle did not finish", process.waitFor(3, TimeUnit.MINUTES));
        // Decoded as UTF-8 and normalised to LF so expectations written with \n also match on
        // Windows.
        return new Run(process.exitValue(), output.toString(StandardCharsets.UTF_8).replace("\r\n", "\n"));
    }

    /**
     * Each text is searched from just after the end of the previous match, so matches may not
     * overlap. For output "xabcd" and texts "ab", "cd", "ab" is found at 1, the search resumes at
     * 3 and "cd" is found at 3; texts "abc", "cd" would fail.
     */
    private static void assertInOrder(String output, String... texts) {
        int at = 0;
        for (String text : texts) {
            int found = output.indexOf(text, at);
            assertTrue("'" + text + "' after position " + at + " in\n" + output, found >= 0);
            at = found + text.length();
        }
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        // BigInteger(1, digest) reads the bytes as a positive number and %032x pads with leading
        // zeros, so a digest whose first byte is below 0x10 still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /**
     * Removes children before the directory itself, since File.delete does not remove a non-empty
     * directory. listFiles returns null for a plain or missing file, which ends the recursion; the
     * result of delete is ignored, and a failure shows up in setUp's mkdirs check.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
