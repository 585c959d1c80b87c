package com.mathworks.release_info;

import java.io.File;
import java.io.IOException;

/**
 * Static helpers that call the getters directly, so each ReleaseInfo passed in needs non-null
 * release family and update level.
 */
public class ReleaseInfoUtils {
    
    /**
     * Determines whether two releases are the same.
     * 
     * @param release1 first release info
     * @param release2 second release info
     * @return <code>true</code> if release family of both release infos is equal
     */
    public static boolean sameRelease(final ReleaseInfo release1, final ReleaseInfo release2) {
        // Case is ignored, so "R2009a" and "r2009a" match; status and update level are not
        // compared here.
        return release1.getReleaseFamily().equalsIgnoreCase(release2.getReleaseFamily());
    }
    
    /**
     * Determines whether two releases are the same, with respect to update level, release state, and name.
     * 
     * @param release1 first release info
     * @param release2 second release info
     * @return <code>true</code> if both release infos have the same name, status, and update level
     */
    public static boolean sameUpdateLevel(final ReleaseInfo release1, final ReleaseInfo release2) {
        // Enum constants can be compared with ==, but update levels are Integer objects and need
        // equals, since == compares references.
        return ReleaseInfoUtils.sameRelease(release1, release2)
                && release1.getStatus() == release2.getStatus()
                && release1.getUpdateLevel().equals(release2.getUpdateLevel());
    }
    
    /**
     * Gets a <code>ReleaseInfo</code> object describing a release of MATLAB (as found in the given root folder).
     * 
     * @param releaseDir - root folder of the MATLAB release.
     * @return A <code>ReleaseInfo</code> object associated with the given MATLAB release.
     * @throws IOException - On errors.
     */
    public static ReleaseInfo getReleaseInfo(String releaseDir) throws IOException {
        
        // For root "/opt/matlab" this gives "/opt/matlab/VersionInfo.xml".
        File file = new File(releaseDir + File.separator + VERSION_INFO_FILE_NAME);
        
        // A missing file or a directory gives FileNotFoundException; unreadable XML or a missing
        // tag gives IOException.
        return new VersionInfoXmlBasedReleaseInfo(file);
    }
    
    /**
     * Gets a description of a release: the release family, followed by <code>_Prerelease</code> if it is not a
     * final release and by <code>_Update_</code> and the update level if that level is not 0.
     * 
     * @param releaseInfo - a <code>ReleaseInfo</code> object describing a release.
     * @return A description of the release.
     */
    public static String getReleaseDescription(ReleaseInfo releaseInfo) {
        String description = releaseInfo.getReleaseFamily();
        // Both DEVELOPMENT and PRERELEASE get the "_Prerelease" suffix.
        if (releaseInfo.getStatus() != ReleaseInfo.Status.RELEASE) {
            description += "_Prerelease";
        }
        // Example: R2009a with status PRERELEASE and update level 2 gives
        // "R2009a_Prerelease_Update_2"; a RELEASE with level 0 gives just "R2009a".
        if (releaseInfo.getUpdateLevel() != 0) {
            description += "_Update_" + releaseInfo.getUpdateLevel();
        }
        return description;
    }
    
    
    /**
     * Public and not final, so reassigning it changes the path used by every later getReleaseInfo
     * call.
     */
    public static String VERSION_INFO_FILE_NAME = "VersionInfo.xml";
}
