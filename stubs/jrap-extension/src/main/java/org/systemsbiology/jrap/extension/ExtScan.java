/* Stand-in for the jrap extension's scan: the members that MzXmlReader calls, read from an msftbx scan. */
package org.systemsbiology.jrap.extension;

import umich.ms.datatypes.scan.IScan;
import umich.ms.datatypes.scan.props.Polarity;
import umich.ms.datatypes.scan.props.PrecursorInfo;
import umich.ms.datatypes.spectrum.ISpectrum;
import umich.ms.fileio.exceptions.FileParsingException;

public class ExtScan {

    private final IScan scan;

    ExtScan(IScan scan) {
        this.scan = scan;
    }

    public int getMsLevel() {
        return scan.getMsLevel();
    }

    public int getNum() {
        return scan.getNum();
    }

    /** "+" or "-". */
    public String getPolarity() {
        return scan.getPolarity() == Polarity.POSITIVE ? "+" : "-";
    }

    public float getLowMz() {
        return scan.getScanMzWindowLower() == null ? -1 : scan.getScanMzWindowLower().floatValue();
    }

    public float getHighMz() {
        return scan.getScanMzWindowUpper() == null ? -1 : scan.getScanMzWindowUpper().floatValue();
    }

    public String getActivationMethod() {
        PrecursorInfo precursor = scan.getPrecursor();
        return precursor == null || precursor.getActivationInfo() == null ? null
                : precursor.getActivationInfo().getActivationMethod();
    }

    /** In seconds, as the mzXML file gives it. */
    public double getDoubleRetentionTime() {
        return scan.getRt() == null ? -1 : scan.getRt() * 60;
    }

    /** -1 if the scan names no precursor scan. */
    public int getPrecursorScanNum() {
        PrecursorInfo precursor = scan.getPrecursor();
        return precursor == null || precursor.getParentScanNum() == null ? -1 : precursor.getParentScanNum();
    }

    /** -1 if the precursor charge is not given. */
    public int getPrecursorCharge() {
        PrecursorInfo precursor = scan.getPrecursor();
        return precursor == null || precursor.getCharge() == null ? -1 : precursor.getCharge();
    }

    public float getPrecursorMz() {
        PrecursorInfo precursor = scan.getPrecursor();
        return precursor == null || precursor.getMzTarget() == null ? -1 : precursor.getMzTarget().floatValue();
    }

    public float getPrecursorIntensity() {
        PrecursorInfo precursor = scan.getPrecursor();
        return precursor == null || precursor.getIntensity() == null ? 0 : precursor.getIntensity().floatValue();
    }

    /** Row 0 holds the m/z values, row 1 the intensities. */
    public float[][] getMassIntensityList() {
        try {
            ISpectrum spectrum = scan.getSpectrum() != null ? scan.getSpectrum() : scan.fetchSpectrum();
            double[] mzs = spectrum.getMZs();
            double[] intensities = spectrum.getIntensities();
            float[][] list = new float[2][mzs.length];
            for (int i = 0; i < mzs.length; i++) {
                list[0][i] = (float) mzs[i];
                list[1][i] = (float) intensities[i];
            }
            return list;
        } catch (FileParsingException e) {
            throw new IllegalStateException("Cannot read the spectrum of scan " + scan.getNum(), e);
        }
    }
}
