/*
 * JUnit tests that build VersionInfo.xml content from one template and check how it is read. The
 * content is either parsed directly from an in-memory stream or written into a new temporary
 * folder and loaded through ReleaseInfoUtils.getReleaseInfo. The tests cover parsed fields, error
 * messages for missing or malformed files, external DTD handling, and the comparison and
 * description helpers. The TemporaryFolder rule gives each test its own folders and removes them
 * afterwards.
 */
package com.mathworks.release_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReleaseInfoTest {
    
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    
    /**
     * Only the release and description vary between calls; the version, date and checksum stay
     * fixed.
     */
    private static String xml(final String release, final String description) {
        return "<version_info><version>7.8.0.347</version><release>" + release + "</release><description>"
                + description + "</description><date>12-Jun-2009 10:15:30</date><checksum>5</checksum></version_info>";
    }
    
    private static ReleaseInfo read(final String xml) throws IOException {
        // Skips the folder lookup by handing the UTF-8 bytes straight to the XML-based reader.
        return new VersionInfoXmlBasedReleaseInfo(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }
    
    /**
     * Each call makes a new empty subfolder, so one test can hold several release folders side by
     * side.
     */
    private File releaseDir(final String xml) throws IOException {
        File dir = folder.newFolder();
        Files.write(new File(dir, "VersionInfo.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return dir;
    }
    
    /**
     * The fail call throws an AssertionError rather than an IOException, so it escapes the catch
     * and the test fails if loading succeeds.
     */
    private void assertReadFails(final String xml, final String message) throws IOException {
        try {
            ReleaseInfoUtils.getReleaseInfo(releaseDir(xml).getPath());
            fail("expected IOException");
        }
        catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }
    
    @Test
    public void readsReleaseFromRootFolder() throws IOException {
        ReleaseInfo info = ReleaseInfoUtils.getReleaseInfo(releaseDir(xml("R2009a", "R2009a Update 2")).getPath());
        assertEquals("R2009a", info.getReleaseFamily());
        assertEquals("7.8.0.347", info.getVersion());
        assertEquals("12-Jun-2009 10:15:30", info.getDate());
        // The description "R2009a Update 2" is expected to give RELEASE status and update level 2.
        assertEquals(ReleaseInfo.Status.RELEASE, info.getStatus());
        assertEquals(Integer.valueOf(2), info.getUpdateLevel());
    }
    
    @Test
    public void readsPrereleaseFromStream() throws IOException {
        ReleaseInfo info = read(xml("R2009b", "R2009b Prerelease"));
        assertEquals("R2009b", info.getReleaseFamily());
        assertEquals(ReleaseInfo.Status.PRERELEASE, info.getStatus());
        // A prerelease whose description has no Update part is expected to report level 0.
        assertEquals(Integer.valueOf(0), info.getUpdateLevel());
    }
    
    @Test
    public void missingFileOrDirectoryInItsPlaceIsNotFound() throws IOException {
        File dir = folder.newFolder();
        // On the first pass no VersionInfo.xml exists. On the second pass a directory of that name
        // stands in its place. Both must raise FileNotFoundException with the full expected path
        // in its message.
        for (boolean asDirectory : new boolean[] { false, true }) {
            if (asDirectory) {
                new File(dir, "VersionInfo.xml").mkdir();
            }
            try {
                ReleaseInfoUtils.getReleaseInfo(dir.getPath());
                fail("expected FileNotFoundException");
            }
            catch (FileNotFoundException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(new File(dir, "VersionInfo.xml").getPath()));
            }
        }
    }
    
    @Test
    public void badXmlAndMissingTagFail() throws IOException {
        assertReadFails("<version_info><version>", "Could not read VersionInfo.xml");
        // Removing the date element must produce an error whose message quotes the missing tag
        // name.
        assertReadFails(xml("R2009a", "R2009a").replace("<date>12-Jun-2009 10:15:30</date>", ""), "\"date\"");
    }
    
    @Test
    public void externalDtdIsNotFetched() throws IOException {
        // The DTD URI points at a file that is never created, so the read succeeds only if the
        // reader does not load it.
        File dtd = new File(folder.getRoot(), "missing.dtd");
        ReleaseInfo info = read("<!DOCTYPE version_info SYSTEM \"" + dtd.toURI() + "\">" + xml("R2009a", "R2009a"));
        assertEquals("R2009a", info.getReleaseFamily());
    }
    
    @Test
    public void sameReleaseIgnoresCase() throws IOException {
        // "r2009A Update 1" must match "R2009a": the family is compared without case, and the
        // update level is not compared.
        assertTrue(ReleaseInfoUtils.sameRelease(read(xml("R2009a", "R2009a")), read(xml("r2009A", "r2009A Update 1"))));
        assertFalse(ReleaseInfoUtils.sameRelease(read(xml("R2009a", "R2009a")), read(xml("R2009b", "R2009b"))));
    }
    
    @Test
    public void sameUpdateLevelComparesFamilyStatusAndLevel() throws IOException {
        // There are three cases: an identical release, the same level marked Prerelease, and the
        // same family with level 2 instead of 200.
        ReleaseInfo release = read(xml("R2009a", "R2009a Update 200"));
        assertTrue(ReleaseInfoUtils.sameUpdateLevel(release, read(xml("R2009a", "R2009a Update 200"))));
        assertFalse(ReleaseInfoUtils.sameUpdateLevel(release, read(xml("R2009a", "R2009a Prerelease Update 200"))));
        assertFalse(ReleaseInfoUtils.sameUpdateLevel(release, read(xml("R2009a", "R2009a Update 2"))));
    }
    
    @Test
    public void describesRelease() throws IOException {
        assertEquals("R2009a", ReleaseInfoUtils.getReleaseDescription(read(xml("R2009a", "R2009a"))));
        // The expected form is the family followed by the Prerelease and Update parts, joined by
        // underscores; a plain release gives just the family.
        assertEquals("R2009a_Prerelease_Update_2",
                ReleaseInfoUtils.getReleaseDescription(read(xml("R2009a", "R2009a Prerelease Update 2"))));
    }
}
