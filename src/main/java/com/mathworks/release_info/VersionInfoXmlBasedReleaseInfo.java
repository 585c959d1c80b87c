package com.mathworks.release_info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * All values are read and derived once during construction, so a missing tag or a badly formed
 * number fails the constructor instead of leaving fields unset.
 */
public class VersionInfoXmlBasedReleaseInfo implements ReleaseInfo {
    
    /**
     * Constructor.
     * 
     * @param versionInfoFile A <code>VersionInfo.xml</code> file.
     * @throws IOException If an IO error occurs.
     */
    public VersionInfoXmlBasedReleaseInfo(final File versionInfoFile) throws IOException {
        // Checked first so a missing path or a directory is reported with its path.
        if (!versionInfoFile.exists() || versionInfoFile.isDirectory()) {
            throw new FileNotFoundException("File does not exist: " + versionInfoFile.toString());
        }
        this.xmlStream = new FileInputStream(versionInfoFile);
        
        try {
            VersionInfoXmlBasedReleaseInfo_common();
        }
        finally {
            this.xmlStream.close();
        }
    }
    
    /**
     * Constructor.
     * 
     * @param xmlStream An input stream providing XML.
     * @throws IOException If an IO error occurs.
     */
    public VersionInfoXmlBasedReleaseInfo(final InputStream xmlStream) throws IOException {
        this.xmlStream = xmlStream;
        
        VersionInfoXmlBasedReleaseInfo_common();
    }
    
    /**
     * Called from the constructors.
     * 
     * @throws IOException If an IO error occurs.
     */
    private void VersionInfoXmlBasedReleaseInfo_common() throws IOException {
        // Order matters: deriveInformation reads description and version, which parseXmlFile fills
        // in.
        parseXmlFile();
        deriveInformation();
    }
    
    /**
     * Reads in the XML.
     * 
     * @throws IOException If an IO error occurs.
     */
    private void parseXmlFile() throws IOException {
        
        // Parse VersionInfo.xml file.
        try {
            SAXBuilder saxBuilder = new SAXBuilder();
            // Do not resolve external entities or load external DTDs.
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = saxBuilder.build(xmlStream);
            this.rootElement = document.getRootElement();
            if (this.rootElement == null) {
                throw new IOException("Failed to read VersionInfo.xml.");
            }
            
            // Retrieve version information.
            this.version = getValue("version");
            this.release = getValue("release");
            this.description = getValue("description");
            this.date = getValue("date");
            this.checksum = getValue("checksum");
        }
        catch (JDOMException e) {
            // Parse errors become IOException so the constructors only have to declare
            // IOException.
            throw new IOException("Could not read VersionInfo.xml.");
        }
        catch (IOException ioe) {
            // IO errors pass through unchanged rather than being wrapped.
            throw ioe;
        }
    }
    
    /**
     * Gets the value of the given XML tag.
     * 
     * @param key Tag.
     * @return The associated value.
     * @throws IOException If the tag does not exist.
     */
    private String getValue(final String key) throws IOException {
        // getChildText is null only when the child element is absent; an empty element gives ""
        // and is accepted.
        String result = rootElement.getChildText(key);
        if (result == null) {
            throw new IOException("Failed to read \"" + key + "\" in VersionInfo.xml.");
        }
        return result;
    }
    
    /**
     * Derives status, update level and build from the description and from the version.
     */
    private void deriveInformation() {
        
        // Status.
        if (description.contains("Prerelease")) {
            // Any description containing "Prerelease" counts; any other description counts as
            // RELEASE.
            this.status = Status.PRERELEASE;
        }
        else {
            this.status = Status.RELEASE;
        }
        
        // Update level.
        if (description.contains("Update")) {
            // Takes the text after the last "Update ", e.g. "R2007b Update 2" gives 2; trailing
            // text after the number makes Integer.valueOf throw NumberFormatException.
            this.updateLevel = Integer.valueOf(description.substring(description.lastIndexOf("Update ")
                    + "Update ".length()));
        }
        
        // Build.
        this.build = Integer.valueOf(version.substring(version.lastIndexOf(".") + 1));
    }
    
    @Override
    public String getReleaseFamily() {
        return release;
    }
    
    @Override
    public Status getStatus() {
        return status;
    }
    
    @Override
    public String getVersion() {
        return version;
    }
    
    @Override
    public Integer getUpdateLevel() {
        // Never null here: stays 0 when the description has no "Update".
        return updateLevel;
    }
    
    @Override
    public String getDate() {
        return date;
    }
    
    
    /** Input stream containing VersionInfo.xml content **/
    private InputStream xmlStream;
    
    /** Document root element **/
    private Element rootElement;
    
    
    private String version; // e.g. "7.5.0.123"
    private String release; // e.g. "R2007b"
    private String description = ""; // e.g. "R2007b Update 2"
    private String date; // e.g. "22-Nov-2007 13:50:50"
    private String checksum; // e.g. "5"
    
    
    /** The update level that this version of MATLAB is at **/
    private Integer updateLevel = 0; // e.g. "1" (0 if Update is not in the description, else 1-n)
    
    /** Release status **/
    public ReleaseInfo.Status status; // Development/Prerelease/Release
    
    
    /** The build number, taken from the last part of the version; not used elsewhere */
    private Integer build;
}
