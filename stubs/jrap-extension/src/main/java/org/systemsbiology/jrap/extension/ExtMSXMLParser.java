/*
 * Stand-in for the jrap extension's mzXML parser: the members that MzXmlReader calls. The file is
 * parsed by msftbx on first use, so a file that cannot be parsed fails in getScanCount or rap.
 */
package org.systemsbiology.jrap.extension;

import java.util.TreeMap;

import umich.ms.datatypes.LCMSData;
import umich.ms.datatypes.LCMSDataSubset;
import umich.ms.datatypes.scan.IScan;
import umich.ms.fileio.exceptions.FileParsingException;
import umich.ms.fileio.filetypes.mzxml.MZXMLFile;

public class ExtMSXMLParser {

    private final String fileName;
    private TreeMap<Integer, IScan> scans;

    public ExtMSXMLParser(String fileName) {
        this.fileName = fileName;
    }

    public int getScanCount() {
        return scans().size();
    }

    /** The scan with the given scan number, or null if the file has none. */
    public ExtScan rap(int scanNumber) {
        IScan scan = scans().get(scanNumber);
        return scan == null ? null : new ExtScan(scan);
    }

    private TreeMap<Integer, IScan> scans() {
        if (scans == null) {
            try {
                LCMSData data = new LCMSData(new MZXMLFile(fileName));
                data.load(LCMSDataSubset.WHOLE_RUN, this);
                scans = data.getScans().getMapNum2scan();
            } catch (FileParsingException e) {
                throw new IllegalStateException("Cannot parse mzXML file " + fileName, e);
            }
        }
        return scans;
    }
}
