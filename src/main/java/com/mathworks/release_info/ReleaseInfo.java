package com.mathworks.release_info;

/**
 * Information about an actual MATLAB release.
 * 
 */
public interface ReleaseInfo {
    
    /**
     * Type of release.
     * 
     * 
     */
    public enum Status {
        /**
         * VersionInfoXmlBasedReleaseInfo only ever yields PRERELEASE or RELEASE, chosen from the
         * description text, so DEVELOPMENT comes only from other implementations.
         */
        DEVELOPMENT, PRERELEASE, RELEASE
    }
    
    /**
     * The <em>release family</em> (also known as "<em>release</em>") is the canonical name for a MATLAB release that has been
     * made available to customers. Examples are <code>R2009a</code> and <code>R2009b</code>.
     * 
     * @return The release family (main version).
     */
    public String getReleaseFamily();
    
    /**
     * Status can be <code>Development</code>, <code>Prerelease</code> or <code>Release</code>.
     * 
     * @return The current status.
     */
    public Status getStatus();
    
    /**
     * @return The current update level, e.g. 1, 2, 3 for <code>Update 1</code>, <code>Update 2</code>, etc.
     */
    public Integer getUpdateLevel();
    
    /**
     * Gets the <em>full</em> version of MATLAB, e.g. <code>7.12.0.635</code>. This is a number associated with a particular build.
     * 
     * @return The <em>full</em> version of MATLAB.
     */
    public String getVersion();
    
    /**
     * Build date.
     * 
     * @return The build date.
     */
    public String getDate();
    
}
